/*
 * Opens the page inside its own WebView, under a title bar with a back button that closes the
 * screen.
 */
package com.garnovik.gametool.base;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.garnovik.gametool.R;

/**
 * Shows a web page: the extra "type" is the title, the extra "url" the page.
 */
public class BaseWebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_webview);
        TextView titleText = findViewById(R.id.web_title);
        ImageView backButton = findViewById(R.id.web_back);
        WebView webView = findViewById(R.id.webview);
        titleText.setText(getIntent().getStringExtra("type"));
        backButton.setOnClickListener(v -> finish());
        // Without a WebViewClient, tapping a link would hand the page to an external browser; this
        // keeps navigation inside the view.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
