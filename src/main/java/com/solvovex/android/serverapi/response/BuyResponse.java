/*
 * Holds a purchase result: a status and a user_message string, each read under its own field name
 * because neither is annotated.
 */
package com.solvovex.android.serverapi.response;

public class BuyResponse {
    public final String status;
    public final String user_message;

    public BuyResponse(String status, String user_message) {
        this.status = status;
        this.user_message = user_message;
    }
}
