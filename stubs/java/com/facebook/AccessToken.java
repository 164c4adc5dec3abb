// Stand-in for the Facebook SDK's AccessToken (sign-in service), used because the real SDK can't be had here.
package com.facebook;

/**
 * The token of a Facebook session opened by the stand-in sign-in, with the id of its user.
 */
public final class AccessToken {
    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        return "AccessToken{userId=" + userId + "}";
    }
}
