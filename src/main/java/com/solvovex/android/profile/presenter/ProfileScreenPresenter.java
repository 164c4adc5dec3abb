/*
 * Declares the profile edit screen's actions for a concrete presenter to implement: one check per
 * field and a save that receives every field. The lifecycle provider is handed on to
 * RxBasePresenter unchanged.
 */
package com.solvovex.android.profile.presenter;

import android.support.annotation.NonNull;

import com.solvovex.android.core.presenter.RxBasePresenter;
import com.trello.rxlifecycle.LifecycleProvider;

/**
 * Actions of the profile edit screen: one check per field as it loses focus, and the save.
 */
public abstract class ProfileScreenPresenter extends RxBasePresenter {

    protected <T> ProfileScreenPresenter(@NonNull LifecycleProvider<T> lifecycleProvider) {
        super(lifecycleProvider);
    }

    public abstract void validateName(String name);

    public abstract void validateUsername(String username);

    public abstract void validateEmail(String email);

    public abstract void validateCPF(String cpf);

    /**
     * All twelve parameters are Strings, so callers that swap two of them still compile. Keep the
     * argument order the same as this signature.
     */
    public abstract void onSaveClicked(String name, String email, String cpf, String username, String phone,
                                       String addressZipcode, String addressStreet, String addressNumber,
                                       String addressComplement, String addressNeighborhood,
                                       String addressCity, String addressState);
}
