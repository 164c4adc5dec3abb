/*
 * Holds the voucher list of a response. vouchers() returns the stored reference, so changing that
 * list changes this object's list.
 */
package com.solvovex.android.serverapi.response;

import com.solvovex.android.voucher.model.Voucher;

import java.util.List;

public class VouchersResponse {

    private List<Voucher> vouchers;

    public VouchersResponse(List<Voucher> vouchers) {
        this.vouchers = vouchers;
    }

    public List<Voucher> vouchers() {
        return this.vouchers;
    }
}
