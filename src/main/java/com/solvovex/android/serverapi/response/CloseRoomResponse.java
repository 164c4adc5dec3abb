/*
 * Carries a single status string, read under the key status.
 */
package com.solvovex.android.serverapi.response;

public class CloseRoomResponse {
    public final String status;
    public CloseRoomResponse(String status) {
        this.status = status;
    }
}
