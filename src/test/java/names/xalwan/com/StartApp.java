/*
 * Walks through app start rather than asserting. It launches the splash from the launcher intent
 * and waits out its delay. It then builds whichever activity the splash started, from that same
 * intent, and prints the application class, whether the splash is finishing, the new screen, its
 * toolbar title, the URL its web view loaded and the titles of the drawer items.
 */
package names.xalwan.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric: MyApp comes from the manifest, the launcher intent
 * opens the splash, 3 s pass, and the screen it ends on is printed.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // The splash hands off from its own thread after about three seconds, so real time has to
        // pass before the looper is idled.
        Thread.sleep(3500);
        // Idling four seconds of looper time runs anything the splash posted back to the main
        // thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The screen is built from the started intent's class name, so the walkthrough follows
        // whatever the splash chose and gets the same extras.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        // Runs work that the new screen posted during setup before its state is printed.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("splash finishing: " + splash.isFinishing());
        System.out.println("screen: " + screen.getClass().getName());
        System.out.println("toolbar title: " + ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle());
        System.out.println("loaded URL: " + shadowOf((WebView) screen.findViewById(R.id.MainActivity_webView)).getLastLoadedUrl());
        Menu drawer = ((NavigationView) screen.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < drawer.size(); i++)
            System.out.println("drawer item: " + drawer.getItem(i).getTitle());
    }
}
