/*
 * Returns both the updated logged-in user and a status string, each read under its own field name
 * as the JSON key.
 */
package com.solvovex.android.serverapi.response;

import com.solvovex.android.profile.model.LoggedUser;

public class UpdateUserResponse {
    public final LoggedUser user;
    public final String status;
    public UpdateUserResponse(LoggedUser loggedUser, String status) {
        this.user = loggedUser;
        this.status = status;
    }
}
