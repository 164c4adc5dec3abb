// Stand-in for Account Kit's AccountKitLoginResult (phone sign-in service), used because the real SDK can't be had here.
package com.facebook.accountkit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the stand-in sign-in screen returns under RESULT_KEY: a token, an error, or a cancellation.
 */
public final class AccountKitLoginResult implements Parcelable {
    /** The extra key of the result in the data returned by AccountKitActivity. */
    public static final String RESULT_KEY = "account_kit_log_in_result";

    private final AccessToken accessToken;
    private final AccountKitError error;
    private final boolean cancelled;

    public AccountKitLoginResult(AccessToken accessToken, AccountKitError error, boolean cancelled) {
        this.accessToken = accessToken;
        this.error = error;
        this.cancelled = cancelled;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public AccountKitError getError() {
        return error;
    }

    public boolean wasCancelled() {
        return cancelled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accessToken != null ? accessToken.getToken() : null);
        dest.writeString(accessToken != null ? accessToken.getAccountId() : null);
        dest.writeString(error != null ? error.getUserFacingMessage() : null);
        dest.writeInt(cancelled ? 1 : 0);
    }

    public static final Creator<AccountKitLoginResult> CREATOR = new Creator<AccountKitLoginResult>() {
        @Override
        public AccountKitLoginResult createFromParcel(Parcel source) {
            final String token = source.readString();
            final String accountId = source.readString();
            final String errorMessage = source.readString();
            final boolean cancelled = source.readInt() != 0;
            return new AccountKitLoginResult(
                    token != null ? new AccessToken(token, accountId) : null,
                    errorMessage != null ? new AccountKitError(errorMessage) : null,
                    cancelled);
        }

        @Override
        public AccountKitLoginResult[] newArray(int size) {
            return new AccountKitLoginResult[size];
        }
    };
}
