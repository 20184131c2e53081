// Stand-in for the Facebook SDK's callback manager: it holds the login callback registered on it.
package com.facebook;

import com.facebook.login.LoginResult;

public class CallbackManager {
    public FacebookCallback<LoginResult> loginCallback;

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
