/*
 * Hosts a single page from the "openURL" extra in its own CustomWebView with JavaScript on, and
 * shows the layout's progress bar while the page loads.
 */
package names.xalwan.com.activities;

import android.os.Bundle;

import names.xalwan.com.BaseActivity;
import names.xalwan.com.R;
import names.xalwan.com.webview.CustomWebView;
import names.xalwan.com.webview.PageWebViewClient;

/**
 * Shows the "openURL" extra in a web view of its own; back closes it.
 */
public class NoBackActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_back);
        CustomWebView webView = findViewById(R.id.NoBackActivity_webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // No interstitial is passed, so links containing "+ad" never show an ad here; other links
        // still follow PageWebViewClient's scheme and host rules.
        webView.setWebViewClient(new PageWebViewClient(this, findViewById(R.id.progressBar), null));
        webView.loadUrl(getIntent().getStringExtra("openURL"));
    }
}
