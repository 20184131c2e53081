/*
 * Holds the login clients and the analytics instance and turns logins and logouts for two platform
 * ids into SDKCallback calls. init must run before any other method: it stores the activity and
 * callback, creates the analytics instance, registers the Facebook login callback, builds the
 * Google sign-in client and initialises GooglePurchaseManager with the same callback. Facebook
 * results arrive through the callback registered in init, Google results through task listeners,
 * and pay only forwards to GooglePurchaseManager.
 */
package com.galnotix.mena.sdk;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.galnotix.mena.GoogleConst;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.ultraunited.axonlib.LogUtils;

import org.json.JSONObject;

import java.util.Arrays;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

/**
 * Sets up the login and analytics SDKs and hands every result to the SDKCallback of InitSDK.
 */
public class SDKManager {

    /**
     * The ids Lua sends as platform_type_id and that UserInfo reports back.
     */
    public static final int PLATFORM_FACEBOOK = 1;
    public static final int PLATFORM_GOOGLE = 2;

    /**
     * Static and null until init runs, so thinkingDataTrackEvent needs init first.
     */
    public static ThinkingAnalyticsSDK sThinkingDataInstance;

    private static SDKManager sInstance;

    private Activity mActivity;
    private SDKCallback mCallback;
    private GoogleSignInClient mGoogleSignInClient;

    public static SDKManager getInstance() {
        if (sInstance == null) {
            sInstance = new SDKManager();
        }
        return sInstance;
    }

    public void init(Activity activity, SDKCallback callback) {
        mActivity = activity;
        mCallback = callback;

        sThinkingDataInstance = ThinkingAnalyticsSDK.sharedInstance(activity, GoogleConst.APP_ID, GoogleConst.TD_SERVER_URL);

        CallbackManager facebookCallbackManager = CallbackManager.Factory.create();
        // Every Facebook login ends here: success reports the access token's user id and token as
        // a UserInfo, while cancel and error report onLoginFail with a message.
        LoginManager.getInstance().registerCallback(facebookCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken accessToken = loginResult.getAccessToken();
                mCallback.onLoginSuccess(new UserInfo(PLATFORM_FACEBOOK, accessToken.getUserId(), accessToken.getToken()));
            }

            @Override
            public void onCancel() {
                mCallback.onLoginFail("facebook login cancel");
            }

            @Override
            public void onError(FacebookException error) {
                mCallback.onLoginFail("facebook login error " + error.getMessage());
            }
        });

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build();
        mGoogleSignInClient = GoogleSignIn.getClient(activity, gso);

        // Payments get the same callback, so their answers reach the same listener as logins.
        GooglePurchaseManager.getInstance().init(activity, callback);
    }

    /**
     * Ids other than 1 and 2 are answered at once with onLoginFail naming the id; the known ones
     * answer later, through their SDK.
     */
    public void login(int platform_type_id) {
        switch (platform_type_id) {
            case PLATFORM_FACEBOOK: {
                facebookLogin();
            } break;
            case PLATFORM_GOOGLE: {
                googleLogin();
            } break;
            default:
                mCallback.onLoginFail("unknown platform_id " + platform_type_id);
                break;
        }
    }

    /**
     * An unknown id still gets onLogout, so every call is answered.
     */
    public void logout(int platform_type_id) {
        switch (platform_type_id) {
            case PLATFORM_FACEBOOK: {
                facebookLogout();
            } break;
            case PLATFORM_GOOGLE: {
                googleLogout();
            } break;
            default:
                mCallback.onLogout();
                break;
        }
    }

    public void facebookLogin() {
        LogUtils.d("[sdkmanager] facebookLogin");
        // Asks only for the public_profile read permission; the outcome arrives at the callback
        // registered in init.
        LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList("public_profile"));
    }

    public void facebookLogout() {
        LoginManager.getInstance().logOut();
        // Facebook logout returns at once, so onLogout follows straight away, whereas the Google
        // logout waits for signOut to finish.
        mCallback.onLogout();
    }

    public void googleLogin() {
        LogUtils.d("[sdkmanager] googleLogin");
        // Only a silent sign-in is tried, with no sign-in screen; any failure reports the fixed
        // message "google login failed".
        mGoogleSignInClient.silentSignIn().addOnCompleteListener(new OnCompleteListener<GoogleSignInAccount>() {
            @Override
            public void onComplete(Task<GoogleSignInAccount> task) {
                if (task.isSuccessful()) {
                    GoogleSignInAccount account = task.getResult();
                    mCallback.onLoginSuccess(new UserInfo(PLATFORM_GOOGLE, account.getId(), account.getIdToken()));
                } else {
                    mCallback.onLoginFail("google login failed");
                }
            }
        });
    }

    public void googleLogout() {
        // onLogout is called when signOut completes, whether it succeeded or not.
        mGoogleSignInClient.signOut().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                mCallback.onLogout();
            }
        });
    }

    /**
     * The result comes through the callback, not from this method.
     */
    public void pay(String productId, String extensionInfo) {
        GooglePurchaseManager.getInstance().pay(productId, extensionInfo);
    }

    public void thinkingDataTrackEvent(String event_type, JSONObject obj) {
        sThinkingDataInstance.track(event_type, obj);
    }
}
