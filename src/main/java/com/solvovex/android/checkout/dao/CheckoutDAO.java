package com.solvovex.android.checkout.dao;

import com.solvovex.android.checkout.model.CreditCard;
import com.solvovex.android.home.model.Room;
import com.solvovex.android.serverapi.response.BuyResponse;
import com.solvovex.android.voucher.model.Voucher;

import java.util.List;

import rx.Observable;

public interface CheckoutDAO {

    void saveCreditCard(CreditCard creditCard);

    CreditCard loadCreditCard();

    Observable<BuyResponse> buyRequest(CreditCard creditCard, List<Voucher> vouchers, Room room);
}
