/*
 * Carries a single status string, read under the key status.
 */
package com.solvovex.android.serverapi.response;

public class CreateRoomResponse {
    public final String status;
    public CreateRoomResponse(String status) {
        this.status = status;
    }
}
