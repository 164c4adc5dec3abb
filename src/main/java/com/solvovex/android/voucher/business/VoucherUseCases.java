/*
 * Business operations giving the full voucher list and the free vouchers as RxJava Observables.
 */
package com.solvovex.android.voucher.business;

import com.solvovex.android.voucher.model.Voucher;

import java.util.List;

import rx.Observable;

public interface VoucherUseCases {

    Observable<List<Voucher>> fetchAllVouchers();

    Observable<List<Voucher>> fetchVouchersFree();
}
