/*
 * Drives a page's progress bar from the load start and finish callbacks, and decides for each
 * clicked link whether the web view loads it itself. Non-web schemes go to ViewIntentFallback, and
 * links to another host open in a Custom Tab. Same-host links load in place, after the
 * interstitial is shown when one is loaded and the URL contains "+ad".
 */
package names.xalwan.com.webview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.browser.customtabs.CustomTabsIntent;

import com.google.android.gms.ads.InterstitialAd;

import names.xalwan.com.CustomTabLauncher;
import names.xalwan.com.ViewIntentFallback;

/**
 * Shows the progress bar while a page loads, opens links that leave the site in a Custom Tab and
 * shows the interstitial for links that contain "+ad".
 */
public class PageWebViewClient extends WebViewClient {
    private final Activity activity;
    private final ProgressBar progressBar;
    private final InterstitialAd interstitialAd;

    public PageWebViewClient(Activity activity, ProgressBar progressBar, InterstitialAd interstitialAd) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        // Any scheme other than http or https is handed to ViewIntentFallback and the click is
        // consumed.
        if (!"http".equals(uri.getScheme()) && !"https".equals(uri.getScheme())) {
            new ViewIntentFallback().onFallback(activity, uri);
            return true;
        }
        // Before any page has loaded, the current URL is null, so the host check is skipped and
        // the link loads in place.
        String currentHost = view.getUrl() == null ? null : Uri.parse(view.getUrl()).getHost();
        if (currentHost != null && !currentHost.equals(uri.getHost())) {
            CustomTabLauncher.openCustomTab(activity, new CustomTabsIntent.Builder().build(), uri,
                    new ViewIntentFallback());
            return true;
        }
        // The ad is optional: a null interstitial, as NoBackActivity passes, or one not yet loaded
        // lets the link load without it.
        if (url.contains("+ad") && interstitialAd != null && interstitialAd.isLoaded())
            interstitialAd.show();
        // False lets the web view load the URL itself.
        return false;
    }
}
