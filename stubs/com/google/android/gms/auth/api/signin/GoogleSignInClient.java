// Stand-in for Google sign-in: there is no Google server, so it signs in one stand-in account of
// this device (its id made once per run).
package com.google.android.gms.auth.api.signin;

import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class GoogleSignInClient {
    private static final String sAccountId = "google-" + UUID.randomUUID();

    public Task<GoogleSignInAccount> silentSignIn() {
        Log.i("GoogleSignIn", "silentSignIn " + sAccountId);
        return new Task<>(new GoogleSignInAccount(sAccountId, UUID.randomUUID().toString()));
    }

    public Task<Void> signOut() {
        Log.i("GoogleSignIn", "signOut " + sAccountId);
        return new Task<>(null);
    }
}
