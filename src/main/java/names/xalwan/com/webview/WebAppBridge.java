/*
 * Exposes methods that the page calls from JavaScript. They start an image upload from the gallery
 * or the camera, toggle the loading dialog and show the interstitial. The upload methods first
 * hand the size, upload URL, image id and crop flag to the BridgeListener, so the listener holds
 * them when the picker or camera result returns under request code 101 or 100. The static helpers
 * resize a bitmap either to fit inside or to fill a target size.
 */
package names.xalwan.com.webview;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.android.gms.ads.InterstitialAd;

import names.xalwan.com.helpers.LoadingDialog;

/**
 * The page's "Android" object: image upload requests, the loading dialog and the interstitial.
 * Calls come from the page's thread, so the UI work is posted to the web view.
 */
public class WebAppBridge {
    private final Context context;
    private final WebView webView;
    private final LoadingDialog loadingDialog;
    private final InterstitialAd interstitialAd;
    private final BridgeListener listener;

    /**
     * Receives the upload parameters before any picker opens, and for a camera capture also the
     * content URI the photo is to be written to.
     */
    public interface BridgeListener {
        void onUploadRequest(int imageWidth, int imageHeight, String uploadUrl, String imageId, boolean useCrop);

        void onCaptureUri(Uri uri);
    }

    public WebAppBridge(Context context, WebView webView, LoadingDialog loadingDialog,
                        InterstitialAd interstitialAd, BridgeListener listener) {
        this.context = context;
        this.webView = webView;
        this.loadingDialog = loadingDialog;
        this.interstitialAd = interstitialAd;
        this.listener = listener;
    }

    /** The bitmap scaled to fit inside width x height, keeping its ratio. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // The smaller axis ratio makes both sides fit. A 200x100 bitmap into 50x50 gives min(0.25,
        // 0.5) = 0.25, so the result is 50x25.
        float ratio = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        // Math.max keeps each side at least 1 pixel, because a very thin source could round to 0,
        // which createScaledBitmap rejects.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
    }

    /** The bitmap scaled to fill width x height, its centre cut out. */
    public static Bitmap cropBitmap(Bitmap bitmap, int width, int height) {
        // The larger axis ratio makes both sides cover the target. A 200x100 bitmap into 50x40
        // gives max(0.25, 0.4) = 0.4, which scales it to 80x40.
        float ratio = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        // Math.max stops rounding from leaving a side one pixel short of the target, which would
        // push the crop rectangle outside the scaled bitmap.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(width, Math.round(bitmap.getWidth() * ratio)),
                Math.max(height, Math.round(bitmap.getHeight() * ratio)), true);
        // The offsets centre the cut. For 80x40 cropped to 50x40, it starts at x = (80 - 50) / 2 =
        // 15 and y = 0.
        return Bitmap.createBitmap(scaled, (scaled.getWidth() - width) / 2, (scaled.getHeight() - height) / 2,
                width, height);
    }

    @JavascriptInterface
    public void pickImage(final int width, final int height, final String uploadUrl, final String imageId,
                          final boolean crop) {
        // Posting runs the listener call and the activity start in order on the web view's UI
        // thread.
        webView.post(new Runnable() {
            @Override
            public void run() {
                // The parameters are stored before the gallery opens, so the handler for request
                // 101 can use them when the result comes back.
                listener.onUploadRequest(width, height, uploadUrl, imageId, crop);
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                ((Activity) context).startActivityForResult(intent, 101);
            }
        });
    }

    @JavascriptInterface
    public void captureImage(final int width, final int height, final String uploadUrl, final String imageId,
                             final boolean crop) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                listener.onUploadRequest(width, height, uploadUrl, imageId, crop);
                // An empty ContentValues row in the external images collection gives the camera a
                // place to write.
                Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new ContentValues());
                // The URI goes to the listener before the camera starts, so the handler for
                // request 100 knows where to read the photo.
                listener.onCaptureUri(uri);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                ((Activity) context).startActivityForResult(intent, 100);
            }
        });
    }

    @JavascriptInterface
    public void showLoading(final String text) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                loadingDialog.showLoading(text);
            }
        });
    }

    @JavascriptInterface
    public void hideLoading() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                loadingDialog.hideLoading();
            }
        });
    }

    @JavascriptInterface
    public void showInterstitial() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                // Only a loaded interstitial is shown; otherwise the call does nothing.
                if (interstitialAd != null && interstitialAd.isLoaded())
                    interstitialAd.show();
            }
        });
    }
}
