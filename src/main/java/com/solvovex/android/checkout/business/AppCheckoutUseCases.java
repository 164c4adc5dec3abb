package com.solvovex.android.checkout.business;

import android.content.Context;
import android.support.annotation.NonNull;

import com.solvovex.android.checkout.dao.AppCheckoutDAO;
import com.solvovex.android.checkout.dao.CheckoutDAO;
import com.solvovex.android.checkout.model.CreditCard;
import com.solvovex.android.home.model.Room;
import com.solvovex.android.serverapi.response.BuyResponse;
import com.solvovex.android.voucher.model.Voucher;

import java.util.List;

import rx.Observable;

public class AppCheckoutUseCases implements CheckoutUseCases {

    private final CheckoutDAO checkoutDAO;

    @NonNull
    public static CheckoutUseCases newInstance(@NonNull final Context context) {
        return new AppCheckoutUseCases(AppCheckoutDAO.newInstance(context));
    }

    private AppCheckoutUseCases(@NonNull final CheckoutDAO checkoutDAO) {
        this.checkoutDAO = checkoutDAO;
    }

    @Override
    public void saveCreditCard(CreditCard creditCard) {
        checkoutDAO.saveCreditCard(creditCard);
    }

    @Override
    public CreditCard loadCreditCard() {
        return checkoutDAO.loadCreditCard();
    }

    @Override
    public Observable<BuyResponse> buyRequest(CreditCard creditCard, List<Voucher> vouchers, Room room) {
        return checkoutDAO.buyRequest(creditCard, vouchers, room);
    }
}
