// Stand-in for Account Kit's session state (phone sign-in service), used because the real SDK can't be had here.
package com.facebook.accountkit;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The one signed-in phone account of the stand-in, kept in static state until logOut.
 */
public final class AccountKitSession {
    private static Account account;
    private static AccessToken accessToken;

    private AccountKitSession() {
    }

    /**
     * Opens a session for the phone number: a new random token, and an account id that is the
     * same each time for the same number.
     */
    public static synchronized AccessToken open(PhoneNumber phoneNumber) {
        final String digits = phoneNumber.getRawPhoneNumber().replaceAll("\\D", "");
        final long idBits = UUID.nameUUIDFromBytes(("accountkit:" + digits).getBytes(StandardCharsets.UTF_8))
                .getMostSignificantBits() & Long.MAX_VALUE;
        account = new Account(Long.toString(idBits), phoneNumber);
        accessToken = new AccessToken(UUID.randomUUID().toString().replace("-", ""), account.getId());
        return accessToken;
    }

    /** Null when nobody is signed in. */
    public static synchronized Account currentAccount() {
        return account;
    }

    /** Null when nobody is signed in. */
    public static synchronized AccessToken currentAccessToken() {
        return accessToken;
    }

    public static synchronized void close() {
        account = null;
        accessToken = null;
    }
}
