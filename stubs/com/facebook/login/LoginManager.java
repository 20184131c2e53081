// Stand-in for Facebook login: there is no Facebook server, so it signs in one stand-in account
// of this device (its id made once per run) and answers the registered callback at once.
package com.facebook.login;

import android.app.Activity;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.UUID;

public class LoginManager {
    private static final LoginManager sInstance = new LoginManager();
    private static final String sUserId = "fb-" + UUID.randomUUID();
    private CallbackManager mCallbackManager;

    public static LoginManager getInstance() {
        return sInstance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.loginCallback = callback;
        mCallbackManager = callbackManager;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Log.i("Facebook", "logIn " + sUserId + " " + permissions);
        mCallbackManager.loginCallback.onSuccess(new LoginResult(new AccessToken(UUID.randomUUID().toString(), sUserId)));
    }

    public void logOut() {
        Log.i("Facebook", "logOut " + sUserId);
    }
}
