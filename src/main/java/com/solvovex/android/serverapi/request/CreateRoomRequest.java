/*
 * Carries the fields needed to create a room as an immutable body. Gson writes each field under
 * the key in its SerializedName, so discountMax goes out as discount_max and the rest keep their
 * lowercase names.
 */
package com.solvovex.android.serverapi.request;

import com.google.gson.annotations.SerializedName;

public class CreateRoomRequest {
    @SerializedName("title") final String title;
    @SerializedName("product") final String product;
    @SerializedName("price") final int price;
    @SerializedName("quantity") final int quantity;
    @SerializedName("key") final String key;
    @SerializedName("discount_max") final int discountMax;

    public CreateRoomRequest(String title, String product, int price, int quantity, String key,
          int discountMax) {
        this.title = title;
        this.product = product;
        this.price = price;
        this.quantity = quantity;
        this.key = key;
        this.discountMax = discountMax;
    }
}
