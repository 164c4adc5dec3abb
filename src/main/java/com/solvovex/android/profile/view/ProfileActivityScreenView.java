/*
 * Callbacks the profile presenter uses to drive its screen: filling fields, toggling loading,
 * setting or clearing per-field hints, and showing save and failure messages.
 */
package com.solvovex.android.profile.view;

public interface ProfileActivityScreenView {

    void setupUI();
    /**
     * The arguments are positional, in the order name, email, CPF, username, phone, then the seven
     * address fields, so callers and implementations must match it.
     */
    void updateFields(String name, String email, String CPF, String username, String phone,
                      String addressZipcode, String addressStreet, String addressNumber,
                      String addressAditional, String addressNeighborhood, String addressCity,
                      String addressState);

    void showSuccessMessage();
    void showLoading();
    void hideLoading();

    void setCpfError();
    void cleanCpfError();

    void setEmailError();
    void cleanEmailError();

    void setNameError();
    void cleanNameError();

    void setUsernameError();
    void setUsernameDuplicateError();
    void cleanUsernameError();

    void showInputError();
    void showConnectivityError();
    void showGenericError();

}
