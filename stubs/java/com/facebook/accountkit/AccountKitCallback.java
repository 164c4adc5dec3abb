// Stand-in for Account Kit's AccountKitCallback (phone sign-in service), used because the real SDK can't be had here.
package com.facebook.accountkit;

public interface AccountKitCallback<T> {
    void onSuccess(T result);

    void onError(AccountKitError error);
}
