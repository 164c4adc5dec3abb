/*
 * Holds the body for registering a user from a phone-based token. It sends the token, user id,
 * phone, inviter, device id and push token, each under the key given by its SerializedName
 * annotation.
 */
package com.solvovex.android.serverapi.request;

import com.google.gson.annotations.SerializedName;

public class RegisterAccountKitUserRequest {
    @SerializedName("ak_token") public final String userToken;
    @SerializedName("ak_user_id") public final String userId;
    @SerializedName("phone") public final String phone;
    @SerializedName("invited_by") public final String inviterId;
    @SerializedName("device_id") public final String deviceId;
    @SerializedName("push_token") public final String pushToken;

    /**
     * The androidDeviceId argument is stored in deviceId, so it serializes under the key
     * device_id.
     */
    public RegisterAccountKitUserRequest(String userToken, String userId, String phone, String inviterId,
                                         String androidDeviceId, String pushToken) {
        this.userToken = userToken;
        this.userId = userId;
        this.phone = phone;
        this.inviterId = inviterId;
        this.deviceId = androidDeviceId;
        this.pushToken = pushToken;
    }
}
