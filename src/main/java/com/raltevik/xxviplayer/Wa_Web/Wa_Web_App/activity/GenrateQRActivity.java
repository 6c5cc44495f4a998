/*
 * Turns the typed text into a QR image when the button is pressed. ZXing encodes the text to a bit
 * matrix, which is copied pixel by pixel into a bitmap for the image view. Empty text and encoding
 * errors end in a toast instead.
 */
package com.raltevik.xxviplayer.Wa_Web.Wa_Web_App.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.raltevik.xxviplayer.R;

import java.util.Collections;

public class GenrateQRActivity extends AppCompatActivity {
    EditText edtQrText;
    Button btnGenerate;
    ImageView imgQr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_genrate_qr);

        edtQrText = findViewById(R.id.edt_qr_text);
        btnGenerate = findViewById(R.id.btn_generate);
        imgQr = findViewById(R.id.img_qr);
        btnGenerate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                generate(edtQrText.getText().toString());
            }
        });
    }

    /**
     * Runs on the main thread at each press, and a successful result replaces the previous image.
     */
    void generate(String text) {
        // Only the empty string is refused; text made only of spaces is still encoded.
        if (text.isEmpty()) {
            Toast.makeText(this, R.string.chat_enter_text, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // UTF-8 so that text outside Latin-1 survives the round trip.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 512, 512,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            // The size is taken from the matrix and not from the 512 requested, because the
            // encoder may return a larger matrix.
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major order: pixel (x, y) is stored at y * width + x, so in a 512-wide
                    // matrix (3, 2) lands at index 1027.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            // createBitmap copies the array into a new immutable bitmap.
            imgQr.setImageBitmap(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888));
        } catch (WriterException e) {
            // Raised when the encoder cannot fit the text; its message is shown unchanged.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
