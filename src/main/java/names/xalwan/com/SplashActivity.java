package names.xalwan.com;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.hanks.htextview.typer.TyperTextView;

import names.xalwan.com.activities.MainActivity;

public class SplashActivity extends BaseActivity {
    /**
     * Duration of wait *
     */
    private final int SPLASH_DISPLAY_LENGTH = 3000;
    TextView Copyright;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        /* Thread to start the MainActivity
         * and close this Splash-Screen after some seconds.*/


        setContentView(R.layout.activity_splash);

        TyperTextView tt = findViewById(R.id.appDescription);
        // The description is typed out one character per step.
        tt.setCharIncrease(1);
        tt.setTyperSpeed(15);
        tt.animateText(getResources().getText(R.string.description));

        Copyright = findViewById(R.id.copyRight);

        Animation animSlide = AnimationUtils.loadAnimation(this,
                R.anim.slide_in_right);


        Animation fad_in_logo = AnimationUtils.loadAnimation(this,
                R.anim.fad_logo);


        ImageView myImage = findViewById(R.id.logoApp);

        myImage.setAnimation(fad_in_logo);

        fad_in_logo.start();
        Copyright.setAnimation(animSlide);



        // A Thread starts only once. Each activity instance creates its own launchThread.
        launchThread.start();
    }
    /**
     * Waits SPLASH_DISPLAY_LENGTH (3000 ms) off the main thread, then opens MainActivity and
     * finishes the splash. onDestroy interrupts the wait, so a splash that the user closes opens
     * nothing.
     */
    Thread launchThread = new Thread() {
        @Override
        public void run() {
            try {
                Thread.sleep(SPLASH_DISPLAY_LENGTH);
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                finish();
            } catch(InterruptedException ex) {
                // An interrupt skips the launch and leaves the splash screen open.
                ex.printStackTrace();
            }
        }
    };

    @Override
    protected void onDestroy() {
        launchThread.interrupt();
        super.onDestroy();
    }
}
