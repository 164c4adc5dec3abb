/*
 * Bundles the credit card, room and vouchers of one purchase into a single body whose JSON keys
 * are fixed by the Gson SerializedName annotations.
 */
package com.solvovex.android.serverapi.request;

import com.google.gson.annotations.SerializedName;
import com.solvovex.android.checkout.model.CreditCard;
import com.solvovex.android.home.model.Room;
import com.solvovex.android.voucher.model.Voucher;

import java.util.List;

public class BuyRequest {
    @SerializedName("credit_card") final CreditCard creditCard;
    @SerializedName("room") final Room room;
    /**
     * Stores the caller's list reference itself, as the constructor assigns it without making a
     * copy.
     */
    @SerializedName("vouchers") final List<Voucher> vouchers;

    public BuyRequest(CreditCard creditCard, Room room, List<Voucher> vouchers) {
        this.creditCard = creditCard;
        this.room = room;
        this.vouchers = vouchers;
    }
}
