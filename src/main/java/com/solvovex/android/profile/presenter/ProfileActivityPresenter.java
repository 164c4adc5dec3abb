/*
 * Drives the profile edit screen. onCreate loads the stored user and pushes its fields into the
 * view, turning nulls into empty strings, and onResume asks the view to show the editable form.
 * Per-field validators only toggle error hints. onSaveClicked re-checks the four required fields,
 * builds a fresh LoggedUser from the form and sends it through saveProfile. The request shows
 * loading first and hides it when the stream terminates, and errors go to bugReporter before a
 * connectivity or generic message is shown.
 */
package com.solvovex.android.profile.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.firebase.iid.FirebaseInstanceId;
import com.solvovex.android.core.bugreport.BugReporterException;
import com.solvovex.android.core.serverapi.model.RetrofitRxErrorHandler;
import com.solvovex.android.core.utils.ValidationRules;
import com.solvovex.android.profile.business.AppProfileUseCases;
import com.solvovex.android.profile.business.ProfileUseCases;
import com.solvovex.android.profile.model.LoggedUser;
import com.solvovex.android.profile.view.ProfileActivityScreenView;
import com.trello.rxlifecycle.LifecycleProvider;

import rx.exceptions.Exceptions;
import rx.functions.Action1;

public class ProfileActivityPresenter extends ProfileScreenPresenter {

    @NonNull
    private final ProfileActivityScreenView view;

    @NonNull
    private final ProfileUseCases profileUseCases;

    /**
     * Wires in AppProfileUseCases built from the activity; the private constructor accepts any
     * ProfileUseCases.
     */
    @NonNull
    public static ProfileScreenPresenter newInstance(
            @NonNull Activity activity,
            @NonNull ProfileActivityScreenView view,
            @NonNull LifecycleProvider lifecycle) {
        return new ProfileActivityPresenter(
                view,
                AppProfileUseCases.newInstance(activity),
                lifecycle);
    }

    private ProfileActivityPresenter(
            @NonNull ProfileActivityScreenView view,
            @NonNull ProfileUseCases profileUseCases,
            @NonNull LifecycleProvider lifecycle) {
        super(lifecycle);
        this.view = view;
        this.profileUseCases = profileUseCases;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The result is dereferenced without a null check, so loadLoggedUser must return a user.
        LoggedUser loggedUser = profileUseCases.loadLoggedUser();

        // Each getter may return null, and substituting "" means the view always receives non-null
        // text. For example, a stored user with no cpf shows an empty cpf field.
        String name = loggedUser.name() != null ? loggedUser.name() : "";
        String email = loggedUser.email() != null ? loggedUser.email() : "";
        String cpf = loggedUser.cpf() != null ? loggedUser.cpf() : "";
        String username = loggedUser.username() != null ? loggedUser.username() : "";
        String phone = loggedUser.phone() != null ? loggedUser.phone() : "";
        String addressZipcode = loggedUser.getAddressZipcode() != null ? loggedUser.getAddressZipcode() : "";
        String addressStreet = loggedUser.getAddressStreet() != null ? loggedUser.getAddressStreet() : "";
        String addressNumber = loggedUser.getAddressNumber() != null ? loggedUser.getAddressNumber() : "";
        String addressComplement = loggedUser.getAddressAditional() != null ? loggedUser.getAddressAditional() : "";
        String addressNeighborhood = loggedUser.getAddressNeighborhood() != null ? loggedUser.getAddressNeighborhood() : "";
        String addressCity = loggedUser.getAddressCity() != null ? loggedUser.getAddressCity() : "";
        String addressState = loggedUser.getAddressState() != null ? loggedUser.getAddressState() : "";

        view.updateFields(name, email, cpf, username, phone, addressZipcode, addressStreet, addressNumber, addressComplement,
                addressNeighborhood, addressCity, addressState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the continue button and enabled fields are restored each time
        // the screen returns.
        view.setupUI();
    }

    /**
     * Only sets or clears the hint. Saving is not blocked here, because onSaveClicked re-runs all
     * four checks.
     */
    @Override
    public void validateName(String name) {
        if (!ValidationRules.validateName(name)) {
            view.setNameError();
        } else {
            view.cleanNameError();
        }
    }

    @Override
    public void validateUsername(String username) {
        if (!ValidationRules.validateUsername(username)) {
            view.setUsernameError();
        } else {
            view.cleanUsernameError();
        }
    }

    @Override
    public void validateEmail(String email) {
        if (!ValidationRules.validateEmail(email)) {
            view.setEmailError();
        } else {
            view.cleanEmailError();
        }
    }

    @Override
    public void validateCPF(String cpf) {
        if (!ValidationRules.validateCpf(cpf)) {
            view.setCpfError();
        } else {
            view.cleanCpfError();
        }
    }

    /**
     * A new LoggedUser is built from the form instead of editing the loaded one. Fields the form
     * lacks, such as publicId, canSell and referralUrl, are taken from the server's answer when
     * the DAO saves it.
     */
    @Override
    public void onSaveClicked(String name, String email, String cpf, String username, String phone,
                              String addressZipcode, String addressStreet, String addressNumber, String addressComplement,
                              String addressNeighborhood, String addressCity, String addressState) {
        // Only name, username, email and cpf gate the save; phone and the address fields are sent
        // unchecked.
        if (ValidationRules.validateName(name) &&
            ValidationRules.validateUsername(username) &&
            ValidationRules.validateEmail(email) &&
            ValidationRules.validateCpf(cpf)) {

            // The push token is read from FirebaseInstanceId at save time rather than taken from
            // the loaded user.
            LoggedUser loggedUser = new LoggedUser(name, cpf, email, username,
                    FirebaseInstanceId.getInstance().getToken());
            loggedUser.setPhone(phone);
            // The session token comes from storage, not from the form, so the rebuilt user still
            // carries it.
            loggedUser.setToken(profileUseCases.loadUserToken());
            loggedUser.setAddressZipcode(addressZipcode);
            loggedUser.setAddressStreet(addressStreet);
            loggedUser.setAddressNumber(addressNumber);
            loggedUser.setAddressAditional(addressComplement);
            loggedUser.setAddressNeighborhood(addressNeighborhood);
            loggedUser.setAddressCity(addressCity);
            loggedUser.setAddressState(addressState);

            updateUser(loggedUser);
        } else {
            view.showInputError();
        }
    }

    private void updateUser(LoggedUser loggedUser) {
        // showLoading disables the fields. doOnTerminate below calls hideLoading on both success
        // and error, re-enabling them.
        view.showLoading();

        profileUseCases.saveProfile(loggedUser)
                .compose(composeUi())
                .doOnTerminate(view::hideLoading)
                .subscribe(result -> {
                    // Any status other than exactly "success" shows the duplicate-username hint,
                    // whatever its text.
                    if (result.status.equals("success")) {
                        view.showSuccessMessage();
                    } else {
                        view.setUsernameDuplicateError();
                    }
                }, handleOnError(new BugReporterException("ProfileActivityPresenter -> updateUser")));

    }

    @NonNull
    private Action1<Throwable> handleOnError(@NonNull BugReporterException stackedException) {
        return RetrofitRxErrorHandler.handleConnectivityExceptionAction(
                throwable -> {
                    Exceptions.addCause(stackedException, throwable);
                    bugReporter.reportException(stackedException);
                    view.showConnectivityError();
                },
                throwable -> {
                    Exceptions.addCause(stackedException, throwable);
                    bugReporter.reportException(stackedException);
                    view.showGenericError();
                });
    }
}
