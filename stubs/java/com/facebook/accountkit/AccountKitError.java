// Stand-in for Account Kit's AccountKitError (phone sign-in service), used because the real SDK can't be had here.
package com.facebook.accountkit;

public final class AccountKitError {
    private final String message;

    public AccountKitError(String message) {
        this.message = message != null ? message : "";
    }

    public String getUserFacingMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "AccountKitError{" + message + "}";
    }
}
