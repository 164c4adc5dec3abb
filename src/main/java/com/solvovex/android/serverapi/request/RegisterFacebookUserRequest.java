/*
 * Holds the body for registering a user from a social-login token, with name, email, inviter,
 * device id and push token. Each value is sent under its SerializedName key.
 */
package com.solvovex.android.serverapi.request;

import com.google.gson.annotations.SerializedName;

public class RegisterFacebookUserRequest {
    @SerializedName("fb_token") public final String userToken;
    @SerializedName("fb_user_id") public final String userId;
    @SerializedName("name") public final String name;
    @SerializedName("email") public final String email;
    /**
     * Unlike the other keys here, the inviter is written in camelCase as invitedBy, not as
     * invited_by.
     */
    @SerializedName("invitedBy") public final String inviterId;
    @SerializedName("device_id") public final String deviceId;
    @SerializedName("push_token") public final String pushToken;

    /**
     * The androidDeviceId argument lands in deviceId and is sent as device_id.
     */
    public RegisterFacebookUserRequest(String userToken, String userId, String name, String email,
        String inviterId, String androidDeviceId, String pushToken) {
        this.userToken = userToken;
        this.userId = userId;
        this.name = name;
        this.email = email;
        this.inviterId = inviterId;
        this.deviceId = androidDeviceId;
        this.pushToken = pushToken;
    }
}
