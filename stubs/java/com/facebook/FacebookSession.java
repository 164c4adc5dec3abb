// Stand-in for the Facebook SDK's session state (sign-in service), used because the real SDK can't be had here.
package com.facebook;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

/**
 * The one signed-in Facebook user of the stand-in, kept in static state until logOut.
 */
public final class FacebookSession {
    private static FacebookSession current;

    private final AccessToken accessToken;
    private final String name;
    private final String email;
    private final Set<String> permissions;

    private FacebookSession(AccessToken accessToken, String name, String email, Set<String> permissions) {
        this.accessToken = accessToken;
        this.name = name;
        this.email = email;
        this.permissions = permissions;
    }

    /**
     * Opens a session for what the user typed: a new random token, and a user id that is the
     * same each time for the same e-mail.
     */
    public static synchronized FacebookSession open(String name, String email, Collection<String> permissions) {
        final String normalizedEmail = email.trim().toLowerCase(Locale.ROOT);
        final long idBits = UUID.nameUUIDFromBytes(("facebook:" + normalizedEmail).getBytes(StandardCharsets.UTF_8))
                .getMostSignificantBits() & Long.MAX_VALUE;
        final String token = UUID.randomUUID().toString().replace("-", "");
        final Set<String> granted = permissions != null ? new HashSet<>(permissions) : new HashSet<>();
        current = new FacebookSession(new AccessToken(token, Long.toString(idBits)), name.trim(),
                email.trim(), Collections.unmodifiableSet(granted));
        return current;
    }

    /** Null when nobody is signed in. */
    public static synchronized FacebookSession current() {
        return current;
    }

    public static synchronized void close() {
        current = null;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }
}
