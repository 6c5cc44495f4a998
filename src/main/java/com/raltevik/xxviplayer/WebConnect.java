/*
 * Turns the text in a box into a URL and opens it in a new browser window of the given activity.
 */
package com.raltevik.xxviplayer;

import android.net.Uri;
import android.util.Patterns;
import android.widget.EditText;

public class WebConnect {
    private EditText textBox;
    private All_Downloader activity;

    public WebConnect(EditText textBox, All_Downloader activity) {
        this.textBox = textBox;
        this.activity = activity;
    }

    public void connect() {
        String query = this.textBox.getText().toString();
        String url;

        if(Patterns.WEB_URL.matcher(query).matches()) {
            if(!query.startsWith("http")) {
                query = "http://"+query;
            }
            url = query;
        } else {
            url = "https://google.com/search?q="+Uri.encode(query);
        }
        this.activity.getBrowserManager().newWindow(url);
    }
}
