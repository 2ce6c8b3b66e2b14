package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stand-in for Facebook's login manager (getInstance() is the one instance). No Facebook
 * service is reached: log-in starts ACTION_LOGIN for result, and the result that the host returns
 * becomes the callback's answer: RESULT_OK with the user's "id" (and "name", "email") extras is a
 * success, RESULT_CANCELED a cancel, anything else an error.
 */
public class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final int REQUEST_CODE = 0xface;
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    /** Log out: no session is kept between log-ins here, so there is nothing to clear. */
    public void logOut() {
    }

    public void registerCallback(CallbackManager callbackManager,
                                 final FacebookCallback<LoginResult> callback) {
        callbackManager.register(REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public void onResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_CANCELED)
                    callback.onCancel();
                else if (resultCode != Activity.RESULT_OK || data == null || data.getStringExtra("id") == null)
                    callback.onError(new FacebookException("Log-in failed"));
                else
                    callback.onSuccess(new LoginResult(new AccessToken(data.getExtras())));
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
