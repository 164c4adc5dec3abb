// Stand-in for Account Kit's AccountKit (phone sign-in service), used because the real SDK can't be had here.
package com.facebook.accountkit;

import android.os.Handler;
import android.os.Looper;

public final class AccountKit {
    private AccountKit() {
    }

    /** Answers later on the main looper: the signed-in account, or an error when there is none. */
    public static void getCurrentAccount(AccountKitCallback<Account> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            final Account account = AccountKitSession.currentAccount();
            if (account != null) {
                callback.onSuccess(account);
            } else {
                callback.onError(new AccountKitError("No account is signed in"));
            }
        });
    }

    public static AccessToken getCurrentAccessToken() {
        return AccountKitSession.currentAccessToken();
    }

    public static void logOut() {
        AccountKitSession.close();
    }
}
