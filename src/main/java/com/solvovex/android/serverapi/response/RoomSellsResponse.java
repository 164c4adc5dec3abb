/*
 * Pairs a status string with an integer total. Neither field is annotated, so the keys are status
 * and total.
 */
package com.solvovex.android.serverapi.response;

public class RoomSellsResponse {
    public final String status;
    public final int total;

    public RoomSellsResponse(String status, int total) {
        this.status = status;
        this.total =  total;
    }
}
