/*
 * Rebuilds the list of styled copies of the text on every edit and copies a tapped line to the
 * clipboard. style maps each ASCII letter and digit by its offset from the first code point of the
 * style in STYLES. Where a block leaves a slot unused, it swaps in the substitute listed in HOLES.
 * Every other character passes through unchanged.
 */
package com.raltevik.xxviplayer.Wa_Web.Wa_Web_App.activity.stylishfonts;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.raltevik.xxviplayer.R;

import java.util.ArrayList;

/**
 * Lists the typed text in Unicode letter styles; tapping a line copies it.
 */
public class StylishFontsActivity extends AppCompatActivity {

    // Code points of A, a and 0 in each style; 0 leaves digits plain. Order: bold, italic,
    // script, double-struck, monospace, circled.
    private static final int[][] STYLES = {
            {0x1D400, 0x1D41A, 0x1D7CE},
            {0x1D434, 0x1D44E, 0},
            {0x1D49C, 0x1D4B6, 0},
            {0x1D538, 0x1D552, 0x1D7D8},
            {0x1D670, 0x1D68A, 0x1D7F6},
            {0x24B6, 0x24D0, 0x245F}
    };

    // Characters whose slot is reserved in their block, each followed by the character used
    // instead (mostly from Letterlike Symbols).
    private static final String[] HOLES = {
            "",
            "h\u210E",
            "B\u212CE\u2130F\u2131H\u210BI\u2110L\u2112M\u2133R\u211Be\u212Fg\u210Ao\u2134",
            "C\u2102H\u210DN\u2115P\u2119Q\u211AR\u211DZ\u2124",
            "",
            "0\u24EA"
    };

    EditText edtText;
    ListView listFonts;
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stylish_fonts);

        edtText = findViewById(R.id.edt_font_text);
        listFonts = findViewById(R.id.list_fonts);
        // Starts empty; afterTextChanged fills it with one line per style.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listFonts.setAdapter(adapter);

        edtText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // The list is cleared first, so emptying the field also empties the list.
                adapter.clear();
                if (s.length() > 0) {
                    for (int i = 0; i < STYLES.length; i++) {
                        // List position i holds style i, in the order of STYLES.
                        adapter.add(style(s.toString(), i));
                    }
                }
            }
        });

        listFonts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies the styled line at the tapped position, not the plain input.
                clipboard.setPrimaryClip(ClipData.newPlainText("text", adapter.getItem(position)));
                Toast.makeText(StylishFontsActivity.this, R.string.chat_copied, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * s indexes STYLES and HOLES together, so it must be 0 to 5; text is walked one UTF-16 char at
     * a time.
     */
    static String style(String text, int s) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            int code = 0;
            if (c >= 'A' && c <= 'Z') {
                // Offset from the style's A: bold 'C' becomes 0x1D400 + 2 = 0x1D402.
                code = STYLES[s][0] + c - 'A';
            } else if (c >= 'a' && c <= 'z') {
                code = STYLES[s][1] + c - 'a';
            } else if (c >= '0' && c <= '9' && STYLES[s][2] != 0) {
                // Applies only when the style has a digit base, so italic and script keep plain
                // digits; circled '1' becomes 0x245F + 1 = 0x2460.
                code = STYLES[s][2] + c - '0';
            }
            // Only mapped characters are looked up. The substitutes are all non-ASCII, so indexOf
            // can match only the ASCII key, and the char after it is the replacement. In script,
            // 'B' is found at 0 and the char at 1 replaces it.
            int hole = code == 0 ? -1 : HOLES[s].indexOf(c);
            if (hole >= 0) {
                out.append(HOLES[s].charAt(hole + 1));
            } else if (code != 0) {
                // Code points above 0xFFFF are written as two UTF-16 chars, so a bold word is
                // twice as long in chars as its input.
                out.appendCodePoint(code);
            } else {
                // Spaces, punctuation, non-ASCII chars and digits without a digit base are kept as
                // typed.
                out.append(c);
            }
        }
        return out.toString();
    }
}
