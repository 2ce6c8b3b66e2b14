/*
 * Robolectric tests of app start-up and two small helpers. They cover the application class's
 * push, font and key setup, and the splash screen's timed hand-off to MainActivity along with its
 * cancellation when the user backs out. They also cover MessageHelper's three toast kinds and its
 * dialog, and SpeechHelper's rule of speaking only after text-to-speech has initialised
 * successfully.
 */
package names.xalwan.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import com.onesignal.OneSignal;

import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.time.Duration;

import names.xalwan.com.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartRegistersPushHandlersAndDefaultFontAndReadsAppKey() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApp);
        // Both OneSignal handlers must already be registered by the time the application object
        // exists.
        assertNotNull(OneSignal.receivedHandler);
        assertNotNull(OneSignal.openedHandler);
        // The Calligraphy interceptor must be first in ViewPump's chain so that the default font
        // applies to every inflated view.
        assertTrue(ViewPump.get().interceptors().get(0) instanceof CalligraphyInterceptor);
        // The app key read at start must point at localhost.
        assertTrue(MyApp.appKey.startsWith("http://localhost"));
    }

    @Test
    public void splashTypesDescriptionThenOpensMainActivityAfterThreeSeconds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Two seconds in, the description text is complete but the three-second hand-off has not
        // happened, so no activity has been started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TextView description = splash.findViewById(R.id.appDescription);
        assertEquals(app.getString(R.string.description), description.getText().toString());
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // The hand-off runs on the splash's own thread, so the test waits up to 5 s for it to end
        // instead of only idling the looper.
        splash.launchThread.join(5000);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // A second splash is backed out of and destroyed before its delay ends; once its thread
        // finishes, it must not have started MainActivity.
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        left.get().launchThread.join(5000);
        assertNull(shadowOf(left.get()).peekNextStartedActivity());
    }

    @Test
    public void messageHelperToastsAndOkDialogShowTheirTexts() {
        Application app = RuntimeEnvironment.getApplication();
        MessageHelper.showErrorToast(app, "error text");
        // Each toast kind uses its own text view: textToast2 for errors, textToast for info and
        // textToast3 for success.
        assertEquals("error text", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textToast2)).getText());
        MessageHelper.showInfoToast(app, "info text");
        assertEquals("info text", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textToast)).getText());
        MessageHelper.showSuccessToast(app, "success text");
        assertEquals("success text", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textToast3)).getText());

        // A splash activity hosts the dialog, because a dialog needs an activity window rather
        // than the application context.
        MessageHelper.showDialog(Robolectric.setupActivity(SplashActivity.class), "Title", "Body");
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(R.id.titledialog);
        assertEquals("Title", title.getText());
        assertEquals("Body", ((TextView) dialog.findViewById(R.id.textdialog)).getText());
        // The title must carry a typeface, not only its text.
        assertNotNull(title.getTypeface());
        // The OK button dismisses the dialog.
        dialog.findViewById(R.id.btndialog).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void speechSpeaksOnlyAfterInitSucceedsAndShutsDown() {
        SpeechHelper speech = new SpeechHelper();
        speech.init(RuntimeEnvironment.getApplication());
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Before init reports back, speak is ignored.
        speech.speak("before");
        assertNull(tts.getLastSpokenText());
        // A failed init leaves speech off.
        tts.getOnInitListener().onInit(TextToSpeech.ERROR);
        speech.speak("failed");
        assertNull(tts.getLastSpokenText());
        // Only a successful init lets the next speak reach the engine, and shutdown must close the
        // engine.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        speech.speak("after");
        assertEquals("after", tts.getLastSpokenText());
        speech.shutdown();
        assertTrue(tts.isShutdown());
    }
}
