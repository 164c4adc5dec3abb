/*
 * Data access operations for the full voucher list and the free vouchers, returned as Observables.
 */
package com.solvovex.android.voucher.dao;

import com.solvovex.android.voucher.model.Voucher;

import java.util.List;

import rx.Observable;

public interface VoucherDAO {

    Observable<List<Voucher>> fetchAllVouchers();

    Observable<List<Voucher>> fetchVouchersFree();
}
