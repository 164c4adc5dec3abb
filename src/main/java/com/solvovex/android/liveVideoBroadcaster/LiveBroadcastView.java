/*
 * Callbacks a broadcast presenter uses to drive the screen: paired set and clean calls for each
 * product field error, progress and loading toggles, error messages, the logged user and the sales
 * count.
 */
package com.solvovex.android.liveVideoBroadcaster;

import com.solvovex.android.profile.model.LoggedUser;

public interface LiveBroadcastView {

    void setProductNameError();
    void cleanProductNameError();
    void setProductPriceError();
    void cleanProductPriceError();
    void setProductQuantityError();
    void cleanProductQuantityError();
    void resetProductForm();
    void showProgressBarProductForm();
    void hideProgressBarProductForm();
    void setInputError();

    void showConnectivityError();
    void showGenericError();
    void hideLoading();

    void loadUser(LoggedUser user);

    void setSellsCount(int soldTotal);
}
