/*
 * Wraps a single push token so that Gson sends it as the whole body under the key push_token.
 */
package com.solvovex.android.serverapi.request;

import com.google.gson.annotations.SerializedName;

public class UpdatePushTokenRequest {
    @SerializedName("push_token") final String androidToken;

    public UpdatePushTokenRequest(String androidToken) {
        this.androidToken = androidToken;
    }
}
