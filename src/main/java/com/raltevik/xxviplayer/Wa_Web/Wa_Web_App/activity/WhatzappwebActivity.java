/*
 * Loads one page into a WebView set up like a desktop browser. JavaScript and DOM storage are on,
 * the user agent is replaced and links stay inside the view.
 */
package com.raltevik.xxviplayer.Wa_Web.Wa_Web_App.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.raltevik.xxviplayer.R;

/**
 * Shows the chat app's web client. The page serves its client only to desktop browsers, so the
 * WebView sends a desktop Chrome user agent.
 */
public class WhatzappwebActivity extends AppCompatActivity {
    static final String WEB_URL = "https://web.whatsapp.com/";
    static final String DESKTOP_AGENT = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 "
            + "(KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36";

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatzappweb);

        webView = findViewById(R.id.web_chat);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Gives the page localStorage and sessionStorage, which are off by default in a WebView.
        settings.setDomStorageEnabled(true);
        // Replaces the whole default agent string, so the page sees no mobile WebView marker.
        settings.setUserAgentString(DESKTOP_AGENT);
        // A plain WebViewClient keeps navigation inside this view instead of handing links to
        // another browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(WEB_URL);
    }
}
