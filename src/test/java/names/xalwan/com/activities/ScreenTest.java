/*
 * Base for screen tests: start() builds MainActivity through Robolectric's lifecycle, and the
 * helpers drive the main looper, call the page's "Android" bridge by reflection and read back the
 * WebView's last URL, the latest dialog and started intents. Call start() before any helper that
 * reads activity.
 */
package names.xalwan.com.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Starts MainActivity as the app does and reads what it shows. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    ActivityController<MainActivity> controller;
    MainActivity activity;

    /**
     * setup() takes the activity through create, start and resume; the idle then runs the work
     * those steps posted.
     */
    void start(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        idle();
    }

    void start() {
        start(null);
    }

    /**
     * Runs the main-looper tasks already due without moving the clock; idleFor also advances the
     * clock, so delayed posts run.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    String loaded() {
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    /**
     * Decodes Base64 text into a String in the platform's default charset.
     */
    static String key(String encoded) {
        return new String(Base64.decode(encoded, Base64.DEFAULT));
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Calls a method of the page's "Android" object, as the page does, and lets the UI work run. */
    void js(String name, Object... args) throws Exception {
        call(name, args);
        idle();
    }

    /**
     * Invokes every public method of the bridge with this name, with the same arguments; a name
     * with no method does nothing, and wrong arguments throw from invoke.
     */
    void call(String name, Object... args) throws Exception {
        Object bridge = shadowOf(activity.webView).getJavascriptInterface("Android");
        for (Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                method.invoke(bridge, args);
            }
        }
    }

    /**
     * Looks only at fields declared by the owner's own class, not its superclasses.
     */
    static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
