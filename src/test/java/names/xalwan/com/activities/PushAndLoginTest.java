/*
 * Drives MainActivity and the app's push handlers from outside, as the libraries would:
 * notifications go straight into the handlers kept in OneSignal's static fields, and log-in
 * results are handed back to the activity's pending startActivityForResult request. Each test then
 * reads what the app did: the dialog shown, the URL the WebView loaded, the activity started or
 * the latest toast.
 */
package names.xalwan.com.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.facebook.GraphRequest;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

import names.xalwan.com.MyApp;
import names.xalwan.com.R;
import names.xalwan.com.SplashActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class PushAndLoginTest extends ScreenTest {

    /**
     * Builds a notification as the push SDK delivers it; data is parsed as JSON text, so null
     * leaves additionalData null and malformed text throws JSONException.
     */
    private static OSNotification notification(String title, String body, String data, String launchUrl) throws Exception {
        OSNotificationPayload payload = new OSNotificationPayload();
        payload.title = title;
        payload.body = body;
        payload.additionalData = data == null ? null : new JSONObject(data);
        payload.launchURL = launchUrl;
        return new OSNotification(payload);
    }

    /**
     * Calls whatever opened handler OneSignal's init last stored in the static field, so no
     * activity needs starting first; getNextStartedActivity removes the intent it returns, so each
     * call reads only what this opening started.
     */
    private static Intent opened(OSNotification notification) {
        OneSignal.openedHandler.notificationOpened(new OSNotificationOpenResult(notification));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void pushReceivedOnMainScreenShowsDialogThatOpensItsUrl() throws Exception {
        start();
        OneSignal.receivedHandler.notificationReceived(notification("News", "A new name", "{\"openURL\":\"http://localhost:8080/n\"}", null));
        idle();
        Dialog push = dialog();
        assertTrue(push.isShowing());
        assertEquals("News", ((TextView) push.findViewById(R.id.pushTitle)).getText());
        assertEquals("A new name", ((TextView) push.findViewById(R.id.pushMessage)).getText());
        push.findViewById(R.id.pushOpen).performClick();
        assertEquals("http://localhost:8080/n", loaded());
        assertFalse(push.isShowing());
    }

    @Test
    public void openedPushStartsWhatItsPayloadNames() throws Exception {
        // With both launchURL and openURL present, the launch URL wins: a VIEW intent for it.
        Intent view = opened(notification("t", "b", "{\"openURL\":\"http://localhost:8080/x\"}", "http://localhost:8080/launch"));
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://localhost:8080/launch", view.getDataString());

        // A "url" key instead opens MainActivity with the URL as its openURL extra.
        Intent main = opened(notification("t", "b", "{\"url\":\"http://localhost:8080/u\"}", null));
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("http://localhost:8080/u", main.getStringExtra("openURL"));

        // An openURL carrying noBack+ad starts NoBackActivity instead.
        Intent noBack = opened(notification("t", "b", "{\"openURL\":\"http://localhost:8080/p?noBack+ad\"}", null));
        assertEquals(NoBackActivity.class.getName(), noBack.getComponent().getClassName());

        // Data without a URL falls back to MyApp.appKey as the openURL.
        Intent fallback = opened(notification("t", "b", "{}", null));
        assertEquals(MyApp.appKey, fallback.getStringExtra("openURL"));

        // No additional data at all starts SplashActivity.
        Intent splash = opened(notification("t", "b", null, null));
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
    }

    /**
     * Turns name, value pairs into extras, as the log-in stubs read them; ("id", "42", "name",
     * "Sara") gives two extras, and an odd count throws ArrayIndexOutOfBoundsException.
     */
    private Intent loginResult(String... extras) {
        Intent data = new Intent();
        for (int i = 0; i < extras.length; i += 2)
            data.putExtra(extras[i], extras[i + 1]);
        return data;
    }

    /**
     * Answers the next pending startActivityForResult request, as the log-in screen would; with
     * none pending, request is null and this throws. The idle lets main-looper callbacks, such as
     * the graph request's answer, run before the checks.
     */
    private void answer(int resultCode, Intent data) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, resultCode, data);
        idle();
    }

    @Test
    public void facebookLoginHandsUserToPageOrToastsWithoutEmail() throws Exception {
        start();
        js("FBlogin");
        answer(Activity.RESULT_OK, loginResult("id", "42", "name", "Sara", "email", "sara@example.com"));
        // A graph answer with an email reaches the page through FacebookLogin with id, name and
        // email quoted, and 'null' last.
        assertEquals("javascript:FacebookLogin(\"42\",\"Sara\",\"sara@example.com\",'null')", loaded());

        // Offline, the graph stub answers no object, which the app shows as the loginError toast;
        // the flag is static, so finally restores it for later tests even if the log-in throws.
        GraphRequest.online = false;
        try {
            js("FBlogin");
            answer(Activity.RESULT_OK, loginResult("id", "44", "name", "Ali", "email", "ali@example.com"));
        } finally {
            GraphRequest.online = true;
        }
        assertEquals(activity.getString(R.string.loginError), ShadowToast.getTextOfLatestToast());

        js("FBlogin");
        // Without an email extra the graph answer carries only id and name, so the app asks for
        // the email.
        answer(Activity.RESULT_OK, loginResult("id", "43", "name", "Omar"));
        assertEquals(activity.getString(R.string.emailRequired), ShadowToast.getTextOfLatestToast());

        js("FBlogin");
        answer(Activity.RESULT_CANCELED, null);
        assertEquals(activity.getString(R.string.loginError), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void googleLoginHandsAccountToPageOrToastsOnFailure() throws Exception {
        start();
        js("GoogleLogin");
        // Google sign-in is requested with code 25; peek leaves the request pending for answer to
        // take.
        assertEquals(25, shadowOf(activity).peekNextStartedActivityForResult().requestCode);
        answer(Activity.RESULT_OK, loginResult("id", "7", "name", "Lina", "email", "lina@example.com",
                "photo", "http://localhost:8080/p.png"));
        // The account reaches the page through GmailLogin, with each slash of the photo URL
        // escaped as \/.
        assertEquals("javascript:GmailLogin(\"7\",\"Lina\",\"lina@example.com\",\"http:\\/\\/localhost:8080\\/p.png\")", loaded());

        js("GoogleLogin");
        answer(Activity.RESULT_CANCELED, null);
        assertEquals(activity.getString(R.string.loginError), ShadowToast.getTextOfLatestToast());
    }
}
