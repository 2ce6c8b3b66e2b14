/*
 * Overrides the one-argument loadUrl, so every such call, from any class, goes to the
 * header-taking overload with the map from MyApp.buildParams.
 */
package names.xalwan.com.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import names.xalwan.com.MyApp;

/**
 * A WebView whose every page load sends the app's language, package and version as headers.
 */
public class CustomWebView extends WebView {

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url, MyApp.buildParams());
    }
}
