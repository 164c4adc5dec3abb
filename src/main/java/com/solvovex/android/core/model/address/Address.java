/*
 * Immutable address value whose fields map to JSON through Gson, with postal_code and
 * merchant_tags renamed by annotation. A copy constructor lets callers replace only the street
 * number and complement while keeping every other field of an existing address.
 */
package com.solvovex.android.core.model.address;

import com.google.gson.annotations.SerializedName;

public class Address {

    public final String id;
    public final String street;
    public final String number;
    public final String district;
    public final String city;
    public final String state;
    public final String complement;
    @SerializedName("postal_code")
    public final String postalCode;
    @SerializedName("merchant_tags")
    public final String[] merchantTags;

    /**
     * Copies id, street, district, city, state, postal code and tags from address, and takes
     * number and complement from the arguments; address must be non-null or the field reads throw.
     * The tag array reference is shared with the source, not copied.
     */
    public Address(Address address, String number, String complement) {
        this(address.id,
                address.street,
                number,
                address.district,
                address.city,
                address.state,
                complement,
                address.postalCode,
                address.merchantTags);
    }

    public Address(String id,
                   String street,
                   String number,
                   String district,
                   String city,
                   String state,
                   String complement,
                   String postalCode,
                   String[] merchantTags) {
        this.id = id;
        this.street = street;
        this.number = number;
        this.district = district;
        this.city = city;
        this.state = state;
        this.complement = complement;
        this.postalCode = postalCode;
        this.merchantTags = merchantTags;
    }
}
