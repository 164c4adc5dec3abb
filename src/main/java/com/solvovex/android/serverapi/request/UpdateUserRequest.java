/*
 * Builds the body for updating a user's profile: identity fields, a device token, a username and a
 * postal address. Every field is a final String that Gson writes under its SerializedName key, and
 * a null value is left out under Gson's default settings.
 */
package com.solvovex.android.serverapi.request;

import com.google.gson.annotations.SerializedName;

public class UpdateUserRequest {
    @SerializedName("name") final String name;
    @SerializedName("email") final String email;
    /**
     * The document value travels under the key cpf.
     */
    @SerializedName("cpf") final String document;
    /**
     * Serializes as android_token, which differs from the push_token key used by the push-token
     * update body.
     */
    @SerializedName("android_token") final String androidToken;
    @SerializedName("username") final String username;
    /**
     * The address parts go out flat, each with an address_ prefix, so this body carries no nested
     * address object.
     */
    @SerializedName("address_zipcode") final String addressZipcode;
    @SerializedName("address_street") final String addressStreet;
    @SerializedName("address_number") final String addressNumber;
    @SerializedName("address_aditional") final String addressAditional;
    @SerializedName("address_neighborhood") final String addressNeighborhood;
    @SerializedName("address_city") final String addressCity;
    @SerializedName("address_state") final String addressState;

    /**
     * Arguments are assigned by position in the same order as the fields. All twelve are Strings,
     * so two swapped arguments still compile.
     */
    public UpdateUserRequest(String name, String email, String document, String androidToken,
                             String username, String addressZipcode, String addressStreet,
                             String addressNumber, String addressAditional,
                             String addressNeighborhood, String addressCity,
                             String addressState) {
        this.name = name;
        this.email = email;
        this.document = document;
        this.androidToken = androidToken;
        this.username = username;
        this.addressZipcode = addressZipcode;
        this.addressStreet = addressStreet;
        this.addressNumber = addressNumber;
        this.addressAditional = addressAditional;
        this.addressNeighborhood = addressNeighborhood;
        this.addressCity = addressCity;
        this.addressState = addressState;
    }
}
