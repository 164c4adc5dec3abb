/*
 * Wraps the logged-in user returned on registration in the public final field user.
 */
package com.solvovex.android.serverapi.response;

import com.solvovex.android.profile.model.LoggedUser;

public class RegisterUserResponse {
    public final LoggedUser user;
    public RegisterUserResponse(LoggedUser loggedUser) {
        user = loggedUser;
    }
}
