/*
 * Reuses LoggedUser as a response type and builds it only from name, email and cpf through the
 * superclass constructor.
 */
package com.solvovex.android.serverapi.response;

import com.solvovex.android.profile.model.LoggedUser;

public class UserResponse extends LoggedUser {
    public UserResponse(String name,
                         String email, String cpf) {
        super(name, email, cpf);
    }
}
