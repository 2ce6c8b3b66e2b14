package names.xalwan.com;

import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Locale;

import names.xalwan.com.activities.MainActivity;
import names.xalwan.com.activities.NoBackActivity;

import org.json.JSONObject;

/**
 * Sets up notification handlers and the default font for the app in onCreate. appKey is filled
 * once, when the class loads.
 */
public class MyApp extends MultiDexApplication {

    private NotificationListener listener;

    public static String appKey;


    static {
        // The native library has to load before MainAppKey() is called below, or that native call
        // throws UnsatisfiedLinkError.
        System.loadLibrary("native-lib");

        try {
            // appKey is the native value Base64-decoded and read as UTF-8. Every Java platform
            // supports UTF-8, so this catch is not reached in practice.
            appKey = new String(Base64.decode(MainAppKey(), Base64.DEFAULT), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


    }

    public static native String MainAppKey();

    @Override
    public void onCreate() {
        super.onCreate();

        MultiDex.install(this);

        OneSignal.Builder builder = OneSignal.startInit(this);
        builder.setNotificationReceivedHandler(new NotificationReceivedHandler());
        builder.setNotificationOpenedHandler(new NotificationLauncher());
        builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.None);
        builder.unsubscribeWhenNotificationsAreDisabled(true);
        builder.init();

        ViewPump.Builder builder2 = ViewPump.builder();

        // The default font is fonts/stc.otf, the same asset MessageHelper.showDialog loads
        // directly. Renaming it means changing both places.
        builder2.addInterceptor(new CalligraphyInterceptor(

            new CalligraphyConfig.Builder()
                    .setDefaultFontPath("fonts/stc.otf")
                    .setFontAttrId(R.attr.fontPath)
                    .build()));

            ViewPump.init(builder2.build());

    }


    /**
     * Picks what to open for an opened notification. A non-null launchURL goes to ACTION_VIEW, a
     * non-null additionalData goes to MainActivity or NoBackActivity with a URL, and otherwise
     * SplashActivity opens.
     */
    private class NotificationLauncher implements OneSignal.NotificationOpenedHandler {

        /**
         * Run once the notification was open.
         *
         * @param result - data of the notification
         */
        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
            OSNotificationPayload payLoad = result.notification.payload;

            // Excute this block only if there is a custom url in notification

            Intent browserIntent;
            // launchURL is checked first, so it wins over anything in additionalData.
            if (payLoad.launchURL != null) {
                browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(payLoad.launchURL));
                browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // started from the Application

            } else {

                if (payLoad.additionalData != null) {
                // Decide default url if there is no custom url
                String Url = appKey;
                if (payLoad.additionalData.has("openURL")) {

                    Url = payLoad.additionalData.optString("openURL"); // get the openURL in the notification

                } else if (payLoad.additionalData.has("url")) {


                    Url = payLoad.additionalData.optString("url"); // get the url in the notification
                }
                // Opening the MainActivity with the url
                browserIntent = new Intent(MyApp.this, MainActivity.class);

                // This is a plain substring test, so "+" is literal. Any URL containing
                // "noBack+ad" anywhere opens NoBackActivity instead.
                if(Url.contains("noBack+ad"))
                    browserIntent = new Intent(MyApp.this, NoBackActivity.class);

                // REORDER_TO_FRONT brings an existing instance of the activity forward instead of
                // stacking a new one.
                browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // The receiving activity reads the URL under the extra key "openURL".
                browserIntent.putExtra("openURL", Url); // Send the URL to the Activity

            } else {

                    browserIntent = new Intent(MyApp.this,SplashActivity.class);
                    browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                }
            }

            startActivity(browserIntent);
        }
    }


    /**
     * Forwards a received notification only when a listener is set. Otherwise it does nothing.
     */
    private class NotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {

        @Override
        public void notificationReceived(OSNotification notification) {
            // Block to run here when the notification received
            if (listener != null) {
                JSONObject data = notification.payload.additionalData;
                String customKey;
                // openURL stays "" when additionalData is null or has neither key. Unlike
                // NotificationLauncher, there is no appKey default here.
                String openURL = "";
                if (data != null) {
                    customKey = "openURL";
                    if (!data.has(customKey)) {
                        customKey = "url";
                        if (!data.has(customKey))
                            openURL = "";
                        else
                            openURL = data.optString(customKey);

                    } else openURL = data.optString(customKey);

                }

                listener.onOpen(notification.payload.title, notification.payload.body, openURL,
                        notification.payload.templateId);

            }


        }
    }


    public void setListener(NotificationListener listener) {
        // null is ignored, so a listener, once set, cannot be cleared through this method.
        if (listener != null)
            this.listener = listener;
    }


    // language, package and version parameters of the app
    public static HashMap<String, String> buildParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        // This is the language code, for example "en". It is an empty string if the locale has
        // none.
        String lang = Locale.getDefault().getLanguage();
        // The package and version are literals, not read from the installed package, so they
        // change only when edited here.
        String pkg = "names.xalwan.com";
        String version = String.valueOf(44);


        params.put("lang", lang);
        params.put("pkg", pkg);
        params.put("version",version);
        return params;
    }


    public interface NotificationListener {

        void onOpen(String title, String message, String openURL, String campaignId);
    }
}
