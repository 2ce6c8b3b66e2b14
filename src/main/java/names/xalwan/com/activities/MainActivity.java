/*
 * Runs a web app inside a WebView and connects it to native features: it loads a start address,
 * exposes a JavaScript bridge named "Android", and reports results back by calling page functions
 * through javascript: URLs. The page asks for an image through the bridge, which stores the target
 * size, upload address and element id; onActivityResult then loads the picture, crops or scales
 * it, and uploadImage posts it. Facebook and Google logins also start from the bridge and end in
 * page callbacks. Interstitial, banner, drawer, back-button and notification handling share the
 * same webView and interstitialAd fields, which onCreate fills in a fixed order.
 */
package names.xalwan.com.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;

import es.dmoral.toasty.Toasty;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import names.xalwan.com.BaseActivity;
import names.xalwan.com.MyApp;
import names.xalwan.com.MessageHelper;
import names.xalwan.com.R;
import names.xalwan.com.SpeechHelper;
import names.xalwan.com.helpers.LoadingDialog;
import names.xalwan.com.helpers.PermissionHelper;
import names.xalwan.com.helpers.PushDialog;
import names.xalwan.com.webview.CustomWebView;
import names.xalwan.com.webview.PageWebViewClient;
import names.xalwan.com.webview.WebAppBridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single screen that also serves as the drawer's item listener; the inner classes read and write
 * its fields directly, so those fields are only valid once onCreate has run.
 */
public class MainActivity extends  BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    static {
        // The native methods below are bound to this library, so it must be loaded before
        // MainAppKey is called on the next line.
        System.loadLibrary("native-lib"); // to load library
        try {
            // The native key is Base64 text; decoding it to UTF-8 gives the start address, which
            // is stored once per class load in the shared static field. If decoding throws,
            // currentUrl stays null.
            currentUrl = new String(Base64.decode(MainAppKey(), Base64.DEFAULT), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each native method returns Base64 text that callers decode to UTF-8 before use; MainAppKey
     * is static because the static initializer calls it before any instance exists.
     */
    public static native String MainAppKey();
    private native String adAppKey();
    private native String adInterKey();
    public  native String ContactKey();
    public  native String MoreAppKey();
    public  native String PravicyKey();


    private ProgressBar progressBar;
    private Toolbar toolbar;
    /**
     * Package-private so the anonymous and inner classes can call loadUrl on it.
     */
    CustomWebView webView;
    /**
     * Stays null if initAds failed before creating it, which is why callers check for null before
     * showing it.
     */
    private InterstitialAd interstitialAd;
    /**
     * Holds a "noBack+ad" link while the interstitial is on screen; onAdClosed opens it and then
     * resets the field to an empty string.
     */
    private String pendingUrl;
    private Dialog heartDialog;

    /**
     * Static, so when setupWebView overwrites it with an openURL extra, later instances in the
     * same process start from that address rather than the decoded key.
     */
    private static String currentUrl;


    /**
     * useCrop, imageWidth, imageHeight, uploadUrl and imageId are written by the bridge's
     * onUploadRequest and read later in onActivityResult and uploadImage, so the page must request
     * an upload before the picture comes back.
     */
    private boolean useCrop = false;
    private int imageWidth;
    private int imageHeight;
    /**
     * Set through the bridge's onCaptureUri; only the request-code-100 branch of onActivityResult
     * reads it.
     */
    private Uri imageUri;
    private String uploadUrl;
    private String imageId;
    /**
     * Recreated on every Facebook login; onActivityResult forwards results to it once it is
     * non-null.
     */
    private CallbackManager facebookCallbackManager;
    private AdView bannerAd;
    private LoadingDialog loadingDialog;
    private GoogleSignInClient googleSignInClient;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Counts swipe refreshes over the activity's whole life.
     */
    private int refreshCount = 0;
    private PushDialog pushDialog;
    SpeechHelper speechHelper = null;


    /**
     * Picks the unit as the integer part of log base 1024 of the size. Example: 1,572,864 bytes
     * gives log10 about 6.197 divided by about 3.010, so units is 2, and 1,572,864 / 1024² = 1.5,
     * printed as "1.5 ميغابايت". Any size of zero or less returns the zero string straight away.
     */
    public static String formatBytes(long bytes) { //حساب البايت بالميغابايت أو غيغابايت
        if (bytes <= 0) return " 0 بايت ";
        int units = (int) (Math.log10(bytes) / Math.log10(1024));
        DecimalFormat dec = new DecimalFormat("#,##0.#");
        return dec.format(bytes / Math.pow(1024, units)) + " " + new String[]{"بايت", "كيلوبايت", "ميغابايت", "جيغابايت", "تيرابايت"}[units];
    }

    /**
     * Compresses the bitmap to JPEG, Base64-encodes it and posts it as form field "img" to the
     * uploadUrl given by the page. The server must answer JSON with "success" plus either "data"
     * (the image URL) or "msg". Volley delivers both listeners on the main thread, so the toasts
     * and the webView call need no thread switch.
     */
    private void uploadImage(Bitmap bitmap) {
        loadingDialog.showLoading(getResources().getText(R.string.loadingImage).toString());

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // A quality of 50 keeps the posted payload small at the cost of detail.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        byte[] imageBytes = baos.toByteArray();
        final String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);

        StringRequest request = new StringRequest(Request.Method.POST, uploadUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    // A missing "success" or "data" key throws JSONException, which ends in the
                    // generic upload-error toast.
                    if (jsonResponse.getBoolean("success")) {
                        String imageUrl = jsonResponse.getString("data");
                        JSONObject json = new JSONObject();
                        json.put("id", imageId);
                        json.put("url", imageUrl);
                        // The JSONObject's text is a valid JavaScript object literal, so loadImage
                        // receives {id, url}, and the id tells the page which element asked for
                        // the picture.
                        webView.loadUrl("Javascript:loadImage(" + json + ")");
                    } else {
                        Toasty.error(MainActivity.this, jsonResponse.getString("msg"), Toast.LENGTH_SHORT, true).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toasty.error(MainActivity.this, R.string.loadingImageError, Toast.LENGTH_SHORT, true).show();
                }
                // Runs after both the try and catch paths, so the loading dialog is hidden
                // whichever way a successful HTTP response is handled.
                loadingDialog.hideLoading();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                loadingDialog.hideLoading();
                Toasty.error(MainActivity.this, R.string.loadingImageError, Toast.LENGTH_SHORT, true).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("img", encodedImage);
                return params;
            }
        };
        // A new request queue is created for every upload rather than shared.
        Volley.newRequestQueue(this).add(request);
    }

    /**
     * Registered under the name "Android" in setupWebView. The listener passed to the base class
     * copies the page's upload request into the activity fields that onActivityResult reads.
     * webView, loadingDialog and interstitialAd are read at construction, so onCreate must set
     * them before setupWebView builds this object.
     */
    private class JsInterface extends WebAppBridge {


        public JsInterface(Context context) {
            super(context, webView, loadingDialog, interstitialAd, new WebAppBridge.BridgeListener() {
                @Override
                public void onUploadRequest(int imageWidth, int imageHeight, String uploadUrl, String imageId, boolean useCrop) {
                    MainActivity.this.imageWidth = imageWidth;
                    MainActivity.this.imageHeight = imageHeight;
                    MainActivity.this.uploadUrl = uploadUrl;
                    MainActivity.this.imageId = imageId;
                    MainActivity.this.useCrop = useCrop;
                }

                @Override
                public void onCaptureUri(Uri uri) {
                    imageUri = uri;
                }
            });
        }

        /**
         * Bridge methods run on a WebView background thread, so the login, which starts an
         * activity and later touches the webView, is posted to the UI thread.
         */
        @JavascriptInterface
        public void FBlogin() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loginWithFacebook();
                }
            });

        }

        @JavascriptInterface
        public void GoogleLogin() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    loginWithGoogle();
                }
            });

        }


    }

    /**
     * Logs out of the SDK first, so every call performs a new login, and registers a new callback
     * manager, which onActivityResult feeds the result into. After a successful login, a Graph
     * "me" request fetches the profile. Only a profile with an email reaches the page, through
     * FacebookLogin(userId, name, email, 'null').
     */
    private void loginWithFacebook() {
        LoginManager.getInstance().logOut();
        facebookCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(facebookCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(final LoginResult result) {
                        GraphRequest request =
                                GraphRequest.newMeRequest(result.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(final JSONObject object, GraphResponse response) {
                                        try {
                                            // The Graph callback receives a null object when the
                                            // request failed.
                                            if (object == null) {
                                                Toasty.error(MainActivity.this, getString(R.string.loginError), Toast.LENGTH_SHORT, true).show();
                                                return;
                                            }
                                            if (!object.has("email")) {
                                                Toasty.error(MainActivity.this, getString(R.string.emailRequired), Toast.LENGTH_SHORT, true).show();
                                                return;
                                            }
                                            // values are quoted so that they cannot break out of the script
                                            webView.loadUrl("javascript:FacebookLogin(" + JSONObject.quote(String.valueOf(result.getAccessToken().getUserId())) + "," +
                                                    JSONObject.quote(object.getString("name")) + "," +
                                                    JSONObject.quote(object.getString("email")) + ",'null')");


                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });


                        Bundle params = new Bundle();
                        params.putString("fields", "id,name,email,birthday");
                        request.setParameters(params);

                        // Runs in the background; onCompleted is called when the profile arrives.
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        Toasty.error(MainActivity.this, getResources().getString(R.string.loginError), Toast.LENGTH_SHORT, true).show();
                    }

                    @Override
                    public void onError(FacebookException error) {
                        error.printStackTrace();
                        Toasty.error(MainActivity.this, getResources().getString(R.string.loginError), Toast.LENGTH_SHORT, true).show();
                    }
                });

        // Starts the login activity; its result comes back through onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(this,
                Arrays.asList("email", "public_profile", "user_birthday"));
    }

    /**
     * Asks for an ID token for the server client id held in resources, plus the email. Request
     * code 25 must match the check in onActivityResult that routes the result to
     * handleGoogleSignIn.
     */
    private void loginWithGoogle() {
        final int RC_SIGN_IN = 25;
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        builder.requestIdToken(getString(R.string.server_client_id));
        builder.requestEmail();

        final GoogleSignInOptions signInOptions = builder.build();
        googleSignInClient = GoogleSignIn.getClient(this, signInOptions);
        Intent signInIntent = googleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * getResult throws ApiException when sign-in failed or was cancelled. Only a non-null account
     * reaches GmailLogin, and every other path falls through to the error toast. String.valueOf
     * turns a missing name or photo into the text "null" before it is quoted.
     */
    private void handleGoogleSignIn(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            if (account != null) {
                // values are quoted so that they cannot break out of the script
                webView.loadUrl("javascript:GmailLogin(" + JSONObject.quote(String.valueOf(account.getId())) + "," +
                        JSONObject.quote(String.valueOf(account.getDisplayName())) + "," +
                        JSONObject.quote(String.valueOf(account.getEmail())) + "," +
                        JSONObject.quote(String.valueOf(account.getPhotoUrl())) + ")");
                return;
            }

        } catch (ApiException e) {
            e.printStackTrace();
        }
        Toasty.error(this, getResources().getString(R.string.loginError), Toast.LENGTH_SHORT, true).show();
    }


    /**
     * Copies each page's title into the toolbar, replacing the app name set in setupToolbar.
     */
    private class TitleChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            toolbar.setTitle(title);
        }
    }


    /**
     * Both the ad app id and the interstitial unit id come from native keys. The interstitial
     * loads a new ad after every close so a later show has one ready. A banner that fails is
     * hidden and reloaded after 5000 ms with the same request, then shown again once an ad loads.
     * If decoding throws, everything after that point is skipped.
     */
    private void initAds() {
        try {
            MobileAds.initialize(this, new String(Base64.decode(adAppKey(), Base64.DEFAULT), "UTF-8"));
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(new String(Base64.decode(adInterKey(), Base64.DEFAULT),"UTF-8"));

            interstitialAd.loadAd(new AdRequest.Builder().build());
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    // pendingUrl is only set by shouldOverrideUrlLoading for "noBack+ad" links, so
                    // this opens the link the ad interrupted.
                    if (pendingUrl != null && !pendingUrl.isEmpty() && pendingUrl.contains("noBack+ad")) {
                        openNoBackActivity(pendingUrl);
                       pendingUrl="";
                    }
                }

            });


            bannerAd = findViewById(R.id.AdBanner);

            final AdRequest adRequest = new AdRequest.Builder().build();
            bannerAd.loadAd(adRequest);

            bannerAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    bannerAd.setVisibility(View.GONE);
                    // new Handler() binds to the looper of the thread running this callback.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bannerAd.loadAd(adRequest);
                        }
                    }, 5000);
                }

                @Override
                public void onAdLoaded() {
                    bannerAd.setVisibility(View.VISIBLE);
                }
            });


        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


    }

    /**
     * Wires the options of the exit dialog. The close button finishes the activity, while the
     * dismiss button only hides the dialog. Each other option dismisses the dialog before acting:
     * rate opens the store page for this package, share sends a text with that link, "more apps"
     * loads the decoded MoreAppKey address in the webView, and like opens the Facebook page whose
     * id is in resources.
     */
    private void bindHeartDialog(View view) {
        LinearLayout moreAppLayout = view.findViewById(R.id.HeartDialog_MoreApp);
        LinearLayout likeAppLayout = view.findViewById(R.id.HeartDialog_LikeApp);
        LinearLayout shareAppLayout = view.findViewById(R.id.HeartDialog_ShareApp);
        LinearLayout rateAppLayout = view.findViewById(R.id.HeartDialog_RateApp);
        Button dismissButton = view.findViewById(R.id.HeartDialog_dismaseDialog);
        Button closeButton = view.findViewById(R.id.HeartDialog_closeBtn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (heartDialog.isShowing()) {
                    heartDialog.dismiss();
                }
            }
        });

        rateAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (heartDialog.isShowing()) {
                    heartDialog.dismiss();
                }
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        });

        shareAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    if (heartDialog.isShowing()) {
                        heartDialog.dismiss();
                    }
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_message) +
                            " https://play.google.com/store/apps/details?id=" + getPackageName());
                    // Without a chooser target, ActivityNotFoundException is caught below and the
                    // tap does nothing visible.
                    startActivity(Intent.createChooser(sendIntent, "Share This ! "));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        moreAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (heartDialog.isShowing()) {
                    heartDialog.dismiss();
                }
                try {
                    String url = new String(Base64.decode(MoreAppKey(),Base64.DEFAULT),"UTF-8");
                    webView.loadUrl(url);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
        likeAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (heartDialog.isShowing()) {
                    heartDialog.dismiss();
                }
                openFacebookPage(getString(R.string.facebookID));
            }
        });

    }

    /**
     * Builds the dialog lazily on first use and reuses it afterwards. The window is 90% of the
     * screen width (for example 1080 px gives 972 px) with a transparent background, so the layout
     * draws its own frame.
     */
    private void showHeartDialog() {

        if (heartDialog == null) {
            heartDialog = new Dialog(this);

            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {
                View layout = inflater.inflate(R.layout.heart_dialog, findViewById(R.id.HeartDialog_layout));
                bindHeartDialog(layout);


                heartDialog.setContentView(layout);
                Window heartWindow = heartDialog.getWindow();
                heartWindow.setLayout((int) (getScreenWidth(this) * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
                heartDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                heartDialog.setCancelable(true);

            }
        }
        // The back button, the toolbar icon and the drawer can all open the dialog, and this check
        // keeps a second show from stacking on the first.
        if (!heartDialog.isShowing()) {
            heartDialog.show();
        }
    }


    /**
     * Must run before setupWebView and before the drawer toggle, because both use the toolbar
     * field.
     */
    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.app_name));
        toolbar.setTitleTextColor(getResources().getColor(R.color.toolbarColor));
        setSupportActionBar(toolbar);
    }

    /**
     * JavaScript must be on for the bridge and for the javascript: callbacks used throughout. The
     * user agent is replaced whole by a fixed string. An openURL extra on the launching intent
     * replaces the start address.
     */
    private void setupWebView() {
        webView = findViewById(R.id.MainActivity_webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setUserAgentString("names.xalwan.com");

        webView.addJavascriptInterface(new JsInterface(this), "Android");


        String newUrl = getIntent().getStringExtra("openURL");
        if (newUrl!=null && (!newUrl.isEmpty()))
            currentUrl=newUrl;

        webView.loadUrl(currentUrl);
        setTitle(getResources().getString(R.string.app_name));

        webView.setWebChromeClient(new TitleChromeClient());
        // swipeRefresh is assigned in onCreate just after this method returns. The page callbacks
        // are delivered on the main thread, so they cannot run before onCreate ends.
        webView.setWebViewClient(new PageWebViewClient(this, progressBar, interstitialAd) {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                swipeRefresh.setRefreshing(false);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links containing "noBack+ad" never load here. They open NoBackActivity, straight
                // away if no interstitial is ready, or after the ad closes, with the link parked
                // in pendingUrl. Returning true cancels the load in this WebView.
                if (url.contains("noBack+ad")) {
                    Log.i("admob", "noBack+ad + " + String.valueOf(interstitialAd.isLoaded()));
                    if (interstitialAd != null && interstitialAd.isLoaded()) {
                        pendingUrl = url;
                        interstitialAd.show();

                    } else
                        openNoBackActivity(url);
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }

        });
        // With permissions granted, DownloadManager saves the file to the public Downloads folder
        // under the text after the last slash. For example, ".../files/report.pdf" becomes
        // "report.pdf", and a notification appears when it completes. Otherwise only the
        // permissions are requested, with code 1050. Nothing queues the download afterwards, so
        // the link must be used again.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String
                    contentDisposition, String mimetype,
                                        long contentLength) {

                if (PermissionHelper.hasPermissions(MainActivity.this)) {
                    DownloadManager.Request request = new DownloadManager.Request(
                            Uri.parse(url));
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                            url.substring(url.lastIndexOf("/") + 1));
                    DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                    if (dm != null) {
                        dm.enqueue(request);
                        Toasty.success(MainActivity.this, getResources().getString(R.string.downloadBegin), Toast.LENGTH_SHORT, true).show();
                    }
                } else {
                    ActivityCompat.requestPermissions(MainActivity.this,
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1050);
                }
            }
        });

    }

    /**
     * Hands the link over as the openURL extra and slides the new screen in from the right.
     */
    private void openNoBackActivity(String url) {
        Intent intent = new Intent(MainActivity.this, NoBackActivity.class);
        intent.putExtra("openURL", url);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }


    /**
     * The order matters. loadingDialog and progressBar must exist before setupWebView, and initAds
     * must run first so interstitialAd is built before the bridge and the page client capture it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        loadingDialog = new LoadingDialog(this);
        progressBar = findViewById(R.id.progressBar);
        setupToolbar();
        initAds();
        setupWebView();

        speechHelper = new SpeechHelper();
        speechHelper.init(this);



        // Init pull to refresh view
        swipeRefresh = findViewById(R.id.MainActivity_SwipeContainer);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // loadUrl on the current address sends a new request; reload is used only when
                // there is no current address.
                refreshCount++;

                // show the interstitial on every third refresh
                if (refreshCount % 3 == 0) {
                    if (interstitialAd != null && interstitialAd.isLoaded())
                        interstitialAd.show();
                    else Log.d("admob", "interstatial ad not laoded");
                }
                if (webView.getUrl() == null || webView.getUrl().isEmpty())
                    webView.reload();
                else
                    webView.loadUrl(webView.getUrl());

            }
        });


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main2, menu);
        return true;
    }

    /**
     * Page items decode their native key and load it in the same webView. Rate and share build
     * store intents, and exit opens the heart dialog, whose close button finishes the activity.
     * Clear cache wipes the WebView cache and history, then reports the size before deleting the
     * internal cache folder. The drawer closes after every item, even when decoding throws.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        try {

            if (id == R.id.nav_main) {
                webView.loadUrl(new String(Base64.decode(MainAppKey(),Base64.DEFAULT),"UTF-8"));
            } else if (id == R.id.nav_contactus) {
                webView.loadUrl(new String(Base64.decode(ContactKey(),Base64.DEFAULT),"UTF-8"));

            } else if (id == R.id.nav_moreapp) {
                webView.loadUrl(new String(Base64.decode(MoreAppKey(),Base64.DEFAULT),"UTF-8"));
            } else if (id == R.id.nav_rateapp || id == R.id.nav_share) {

                Intent intent;
                if (id == R.id.nav_rateapp) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" +
                            getBaseContext().getPackageName()));
                } else {
                    String shareBody = getBaseContext().getPackageName();
                    String shareMessage = getResources().getString(R.string.share_message);
                    intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    shareMessage =
                            shareMessage + " https://play.google.com/store/apps/details?id=" + shareBody;
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage);
                    intent = Intent.createChooser(intent, getResources().getString(R.string.shareTitle));
                }
                startActivity(intent);
            } else if (id == R.id.nav_pravicy) {
                webView.loadUrl(new String(Base64.decode(PravicyKey(),Base64.DEFAULT),"UTF-8"));
            } else if (id == R.id.nav_exit) {

                showHeartDialog();
            } else if (id == R.id.deletCache) {
                // Passing true also removes the cached files on disk, not only those in memory.
                webView.clearCache(true);
                webView.clearHistory();
                // Measured before clearAppCache runs, so the toast reports how much was present,
                // including the external cache, which is not deleted.
                showClearCacheResult();
                clearAppCache(this);

            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Routes view inflation through ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public void openFacebookPage(String idOrName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("fb://page/" + idOrName));
            startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://www.facebook.com/" + idOrName));
            startActivity(intent);

        }
    }

    /**
     * Every result goes to the Facebook callback manager first. Code 25 ends Google sign-in. Code
     * 100 reads the captured photo from imageUri, and code 101 reads the picked image from the
     * returned intent's data. Both then crop or scale to the size the page asked for before
     * uploading. An IOException while reading the image is only logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
        if (facebookCallbackManager != null)
            facebookCallbackManager.onActivityResult(requestCode, resultCode, returnedIntent);

        if (requestCode == 25) {
            super.onActivityResult(requestCode, resultCode, returnedIntent);
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(returnedIntent);
            handleGoogleSignIn(task);
            return;
        }
        try {
            if (requestCode == 100) {
                if (imageUri == null) {
                    Toasty.error(this, getResources().getString(R.string.errorFetchingPic), Toast.LENGTH_SHORT, true).show();
                    return;
                }
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                if (bitmap == null)
                    return;
                // A decoded image with no width or height cannot be cropped or scaled, so the user
                // is told instead.
                if (bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
                    Toasty.error(this, getResources().getString(R.string.errorFetchingPic), Toast.LENGTH_SHORT, true).show();
                    return;
                }
                uploadImage(useCrop ? WebAppBridge.cropBitmap(bitmap, imageWidth, imageHeight) :
                        WebAppBridge.scaleBitmap(bitmap, imageWidth, imageHeight));
            } else if (requestCode == 101) {
                if (returnedIntent == null || returnedIntent.getData() == null)
                    return;
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), returnedIntent.getData());
                if (bitmap == null)
                    return;
                if (bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
                    Toasty.error(this, getResources().getString(R.string.errorFetchingPic), Toast.LENGTH_SHORT, true).show();
                    return;
                }
                uploadImage(useCrop ?
                        WebAppBridge.cropBitmap(bitmap, imageWidth, imageHeight) :
                        WebAppBridge.scaleBitmap(bitmap, imageWidth, imageHeight));
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Adds up the internal and external cache folders. For example, 3,145,728 + 524,288 =
     * 3,670,016 bytes, which formatBytes shows as "3.5 ميغابايت".
     */
    private void showClearCacheResult() {
        long size = 0;
        size += getDirectorySize(getCacheDir()); // حجم الذاكرة المخبأة الداخلية
        size += getDirectorySize(getExternalCacheDir()); // حجم الذاكرة المخبأة الخارجية
        MessageHelper.showSuccessToast(this, getString(R.string.ClearSuccess) + formatBytes(size));
    }

    /**
     * Walks folders depth-first, adding file lengths; a null folder counts as 0, which covers
     * getExternalCacheDir returning null when storage is unavailable.
     */
    public long getDirectorySize(File dir) {
        long size = 0;
        if (dir == null)
            return size;
        for (File file : dir.listFiles()) {
            if (file != null && file.isDirectory()) {
                size += getDirectorySize(file);
            } else if (file != null && file.isFile()) {
                size += file.length();
            }
        }

        return size;
    }

    /**
     * Deletes only the internal cache folder and ignores any exception.
     */
    public static void clearAppCache(Context context) {
        try {
            deleteRecursive(context.getCacheDir());
        } catch (Exception e) {
        }
    }

    /**
     * Deletes children before the folder itself, because File.delete fails on a non-empty folder.
     * It stops and returns false at the first child that fails. A null or missing path returns
     * false.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            for (String child : fileOrDirectory.list()) {
                if(!deleteRecursive(new File(fileOrDirectory, child)))
                    return false;

            }
            return fileOrDirectory.delete();
        } else if (fileOrDirectory != null && fileOrDirectory.isFile()) {
            return fileOrDirectory.delete();
        }
        return false;
    }


    /**
     * Closing the drawer comes first, then web history; only when neither applies does the exit
     * dialog appear.
     */
    @Override
     public void onBackPressed() {
         DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            showHeartDialog();
        }
    }

    /**
     * Loads an openURL extra into the existing WebView instead of starting a new screen; unlike
     * setupWebView, it leaves currentUrl unchanged.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        String newUrl = intent.getStringExtra("openURL");
        if (newUrl!=null && (!newUrl.isEmpty())){
            Log.e("dataaaaaaaaaaaaa",intent.getStringExtra("openURL"));
            webView.loadUrl(newUrl);}

        super.onNewIntent(intent);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.heartIcon) {
            showHeartDialog();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shuts down speech and destroys the WebView before the base class finishes teardown; both
     * were created in onCreate.
     */
    @SuppressLint("NewApi")
    @Override
    public void onDestroy() {
        speechHelper.shutdown();

        webView.destroy();
        super.onDestroy();
    }


    /**
     * Registers a new notification listener on every resume. The callback may arrive off the main
     * thread, so showing the dialog is posted to the UI thread.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ((MyApp) getApplicationContext()).setListener(new MyApp.NotificationListener() {
            @Override
            public void onOpen(final String title, final String message, final String openURL, final String campaignId) {

                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showPushDialog(title, message, openURL, campaignId);

                    }
                });
            }
        });

    }


    /**
     * Builds the dialog once and passes it the webView. A notification that arrives while the
     * dialog is already showing is dropped.
     */
    private void showPushDialog(String title, String message, String openURL, String campaignId) {
        if (pushDialog == null) {
            pushDialog = new PushDialog(this);
        }

        if (!pushDialog.isShowing()) {
            pushDialog.showNotification(title, message, openURL, campaignId, webView);
        }
    }


}
