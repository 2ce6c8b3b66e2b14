/*
 * Robolectric tests of what a page can make MainActivity do. They cover links handled by its web
 * view client and downloads. They cover the JavaScript bridge's loading dialog and interstitial,
 * and bitmap sizing. They also cover image uploads posted to a local HTTP server, whose reply
 * either reaches the page or shows as a toast.
 */
package names.xalwan.com.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsService;

import com.google.android.gms.ads.InterstitialAd;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import names.xalwan.com.R;
import names.xalwan.com.webview.WebAppBridge;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class PageTest extends ScreenTest {

    /**
     * Asks the installed web view client whether it takes over the URL; true means the web view
     * will not load it itself.
     */
    private boolean click(String url) {
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        return client.shouldOverrideUrlLoading(activity.webView, url);
    }

    @Test
    public void noBackAdLinkOpensNoBackActivityAfterTheLoadedAdOrAtOnce() throws Exception {
        start();
        // The link contains both "noBack" and "+ad".
        String link = "http://localhost:8080/story?noBack+ad";
        assertTrue(click(link));
        // The click is consumed, and nothing is started while the interstitial is showing.
        assertNull("the ad shows first", started());
        // Idling lets the ad close, after which NoBackActivity starts with the link as its
        // "openURL" extra.
        idle();
        Intent opened = started();
        assertEquals(NoBackActivity.class.getName(), opened.getComponent().getClassName());
        // Building that activity from the started intent shows that it loads the same link.
        NoBackActivity noBack = Robolectric.buildActivity(NoBackActivity.class, opened).setup().get();
        assertEquals(link, shadowOf((android.webkit.WebView) noBack.findViewById(R.id.NoBackActivity_webView)).getLastLoadedUrl());

        ((InterstitialAd) field(activity, "interstitialAd")).show();
        click(link);
        assertEquals(link, started().getStringExtra("openURL"));
    }

    @Test
    public void linksLeavingTheSiteOpenInACustomTabBrowserElseInActionView() {
        start();
        // Its host differs from localhost, so it counts as leaving the site.
        String link = "https://other.example.org/page";
        assertTrue(click(link));
        // With no Custom Tabs browser installed, the link falls back to a plain ACTION_VIEW with
        // no package set.
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(link, view.getDataString());
        assertNull(view.getPackage());
        assertFalse("same site stays", click("http://localhost:8080/other"));

        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.browser";
        // The browser is registered against BrowserResolver's probe URL, and the service entry
        // makes it answer the Custom Tabs action, so it qualifies.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")), browser);
        ResolveInfo service = new ResolveInfo();
        service.serviceInfo = new ServiceInfo();
        service.serviceInfo.packageName = "com.browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).setPackage("com.browser"), service);
        click(link);
        Intent tab = started();
        // The intent is now pinned to that browser's package.
        assertEquals("com.browser", tab.getPackage());
        assertEquals(link, tab.getDataString());
    }

    @Test
    public void downloadAsksForPermissionsOrEnqueuesTheRequest() {
        start();
        shadowOf(activity.webView).getDownloadListener().onDownloadStart("http://localhost:8080/f/list.pdf", "", "", "application/pdf", 10);
        // Without the three permissions, a download asks for them under request code 1050.
        assertEquals(1050, shadowOf(activity).getLastRequestedPermission().requestCode);

        // These are the same three permissions that PermissionHelper checks; once they are held,
        // the request goes to DownloadManager and a toast confirms it.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(activity.webView).getDownloadListener().onDownloadStart("http://localhost:8080/f/list.pdf", "", "", "application/pdf", 10);
        DownloadManager dm = (DownloadManager) activity.getSystemService(DownloadManager.class);
        assertEquals(1, shadowOf(dm).getRequestCount());
        assertEquals(activity.getString(R.string.downloadBegin), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageShowsAndHidesLoadingAndShowsTheInterstitial() throws Exception {
        start();
        // The bridge's showLoading opens the loading dialog with the page's text, and hideLoading
        // closes it.
        js("showLoading", "Wait");
        assertTrue(dialog().isShowing());
        assertEquals("Wait", ((TextView) dialog().findViewById(R.id.loadingText)).getText());
        js("hideLoading");
        assertFalse(dialog().isShowing());
        InterstitialAd interstitial = (InterstitialAd) field(activity, "interstitialAd");
        call("showInterstitial");
        // showInterstitial posts its work to the web view, so one looper task has to run before
        // the ad counts as shown.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertFalse("shown", interstitial.isLoaded());
    }

    @Test
    public void bitmapsAreScaledToFitOrCroppedToFill() {
        Bitmap wide = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // Fitting 200x100 into 50x50 uses ratio 0.25, which gives 50x25.
        Bitmap scaled = WebAppBridge.scaleBitmap(wide, 50, 50);
        assertEquals(50, scaled.getWidth());
        assertEquals(25, scaled.getHeight());
        // Filling 50x40 scales to 80x40 with ratio 0.4, then takes the centre 50x40.
        Bitmap cropped = WebAppBridge.cropBitmap(wide, 50, 40);
        assertEquals(50, cropped.getWidth());
        assertEquals(40, cropped.getHeight());
    }

    /**
     * Encodes a blank 300x200 bitmap as JPEG, to serve as image content behind a content URI.
     */
    private static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }

    /**
     * Set by the test before each upload and read by the server's handler thread.
     */
    private static String reply;
    /**
     * Holds the last request body the server received.
     */
    private static String received;

    /**
     * Polls up to 100 times, 50 ms apart (about 5 s), while the dialog is showing, idling the
     * looper each time so that work posted back to the main thread can run.
     */
    private void awaitUpload() throws Exception {
        for (int i = 0; i < 100 && dialog().isShowing(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    @Test
    public void pickedAndCapturedImagesArePostedAndTheAnswerReachesThePage() throws Exception {
        // Port 0 lets the system choose a free port, which is read back to build the upload URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Records the request body and answers 200 with the current reply.
        server.createContext("/upload", exchange -> {
            received = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String uploadUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/upload";
        try {
            start();
            reply = "{\"success\":true,\"data\":\"http://localhost:8080/i/1.jpg\"}";
            // Requests a gallery pick of a 100x100 uncropped image with id 7.
            js("pickImage", 100, 100, uploadUrl, "7", false);
            ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
            assertEquals(101, pick.requestCode);
            Uri picked = Uri.parse("content://media/external/images/media/5");
            shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg()));
            // -1 is RESULT_OK, and the picked URI comes back as the result's data.
            shadowOf(activity).receiveResult(pick.intent, -1, new Intent().setData(picked));
            awaitUpload();
            // The request body starts with img=.
            assertTrue(received.startsWith("img="));
            // A successful reply calls the page's loadImage with the id and the returned URL, with
            // the slashes written as \/.
            assertEquals("Javascript:loadImage({\"id\":\"7\",\"url\":\"http:\\/\\/localhost:8080\\/i\\/1.jpg\"})", loaded());

            // A failed reply's msg is shown to the user as a toast.
            reply = "{\"success\":false,\"msg\":\"Too big\"}";
            js("captureImage", 50, 50, uploadUrl, "8", true);
            ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(100, capture.requestCode);
            // The camera writes to the URI the bridge put in EXTRA_OUTPUT, so the result arrives
            // with null data and the image is read from that URI.
            Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            shadowOf(activity.getContentResolver()).registerInputStream(output, new ByteArrayInputStream(jpeg()));
            shadowOf(activity).receiveResult(capture.intent, -1, null);
            awaitUpload();
            assertEquals("Too big", ShadowToast.getTextOfLatestToast());
        } finally {
            // With the server stopped, the next upload cannot connect.
            server.stop(0);
        }
        js("pickImage", 100, 100, uploadUrl, "9", false);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        Uri picked = Uri.parse("content://media/external/images/media/6");
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg()));
        shadowOf(activity).receiveResult(pick.intent, -1, new Intent().setData(picked));
        awaitUpload();
        // A failed upload shows the loadingImageError string.
        assertEquals(activity.getString(R.string.loadingImageError), ShadowToast.getTextOfLatestToast());
    }
}
