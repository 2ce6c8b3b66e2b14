package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.e_2;
import com.facebook.g_2;
import com.facebook.i_2;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stand-in for Facebook's login manager (shrunk name m; b() is the one instance). No Facebook
 * service is reached: log-in starts ACTION_LOGIN for result, and the result that the host returns
 * becomes the callback's answer: RESULT_OK with the user's "id" (and "name", "email") extras is a
 * success, RESULT_CANCELED a cancel, anything else an error.
 */
public class m {
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final int REQUEST_CODE = 0xface;
    private static final m instance = new m();

    public static m b() {
        return instance;
    }

    /** Log out: no session is kept between log-ins here, so there is nothing to clear. */
    public void a() {
    }

    public void a(e_2 callbackManager, final g_2<o> callback) {
        callbackManager.register(REQUEST_CODE, new e_2.ResultHandler() {
            @Override
            public void onResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_CANCELED)
                    callback.a();
                else if (resultCode != Activity.RESULT_OK || data == null || data.getStringExtra("id") == null)
                    callback.a(new i_2("Log-in failed"));
                else
                    callback.a(new o(new AccessToken(data.getExtras())));
            }
        });
    }

    public void b(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
