/*
 * Reads balance into wallet and amount_saved into amountSaved. Both are public, mutable ints, and
 * the constructor's savings argument fills amountSaved.
 */
package com.solvovex.android.serverapi.response;

import com.google.gson.annotations.SerializedName;

public class WalletResponse {
    @SerializedName("balance") public int wallet;
    @SerializedName("amount_saved") public int amountSaved;
    public WalletResponse(int balance, int savings) {
        this.wallet = balance;
        this.amountSaved = savings;
    }
}
