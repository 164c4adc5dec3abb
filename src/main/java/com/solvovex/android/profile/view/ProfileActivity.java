/*
 * The profile edit screen, acting as ProfileActivityScreenView for its presenter. onCreate binds
 * the form widgets and wires focus-loss validation, the continue button and the CPF keyboard Done
 * action to the presenter. The presenter then fills the fields and calls setupUI on each resume.
 * Every save path passes the twelve fields as strings to presenter.onSaveClicked. The presenter
 * answers through callbacks that toggle loading, error hints and snackbars, and on success the
 * activity returns RESULT_OK and finishes. An options menu with edit and save items is inflated
 * only while the continue button is GONE.
 */
package com.solvovex.android.profile.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.solvovex.R;
import com.solvovex.android.core.utils.KeyboardUtils;
import com.solvovex.android.core.utils.MaskedTextInputEditText;
import com.solvovex.android.core.view.BaseActivity;
import com.solvovex.android.profile.presenter.ProfileActivityPresenter;
import com.solvovex.android.profile.presenter.ProfileScreenPresenter;

public class ProfileActivity extends BaseActivity<ProfileScreenPresenter> implements
		ProfileActivityScreenView {

	private TextInputLayout nameLayout;
	private EditText name;
	private TextInputLayout usernameLayout;
	private EditText username;
	private TextInputLayout emailLayout;
	private EditText email;
	private TextInputLayout cpfLayout;
	private MaskedTextInputEditText cpf;
	private EditText phone;
	private Button continueButton;
	private ProgressBar progressBar;

	private EditText addressZipcode;
	private EditText addressStreet;
	private EditText addressNumber;
	private EditText addressAditional;
	private EditText addressNeighborhood;
	private EditText addressCity;
	private EditText addressState;

	private MenuItem editItem;
	private MenuItem saveItem;

	/**
	 * Starts this screen with no extras.
	 */
	public static Intent newIntent(@NonNull Context context) {
		return new Intent(context, ProfileActivity.class);
	}

	@Override
	@NonNull protected ProfileScreenPresenter createPresenter(@NonNull Context context) {
		// The activity passes itself as the Activity, the view and the lifecycle provider.
		return ProfileActivityPresenter.newInstance(this, this, this);
	}

	@SuppressWarnings("RestrictedApi")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// When the button is not GONE, no menu is inflated and editItem and saveItem stay null, so
		// the nav_edit branch below depends on this branch having run.
		if (continueButton.getVisibility() == View.GONE) {
			getMenuInflater().inflate(R.menu.profile_menu, menu);

			editItem = menu.findItem(R.id.nav_edit);
			saveItem = menu.findItem(R.id.nav_save);
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean shouldContinue = true;

		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				break;
			case R.id.nav_edit:
				// Swaps the edit item for the save item using the references captured in
				// onCreateOptionsMenu, then unlocks the form.
				editItem.setVisible(false);
				saveItem.setVisible(true);

				setFieldsEnabled(true);
				break;
			case R.id.nav_save: {
				onSaveClicked();
				// Save is reported as consumed, like home and edit.
				shouldContinue = true;
				break;
			}
			default:
				// Unknown items fall through to the base activity's handling.
				shouldContinue = super.onOptionsItemSelected(item);
				break;
		}

		return shouldContinue;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before any findViewById below, or every lookup returns null.
		setContentView(R.layout.profile_activity);

		progressBar = (ProgressBar) findViewById(R.id.progress_bar);

		nameLayout = (TextInputLayout) findViewById(R.id.name_layout);
		usernameLayout = (TextInputLayout) findViewById(R.id.form_username_layout);
		emailLayout = (TextInputLayout) findViewById(R.id.email_layout);
		cpfLayout = (TextInputLayout) findViewById(R.id.cpf_layout);
		name = (EditText) findViewById(R.id.user_name);
		cpf = (MaskedTextInputEditText) findViewById(R.id.cpf);
		email = (EditText) findViewById(R.id.email);
		continueButton = (Button) findViewById(R.id.continue_button);

		addressZipcode = (EditText) findViewById(R.id.address_zipcode);
		addressStreet = (EditText) findViewById(R.id.address_street);
		addressNumber = (EditText) findViewById(R.id.address_number);
		addressAditional = (EditText) findViewById(R.id.address_complement);
		addressNeighborhood = (EditText) findViewById(R.id.address_neighborhood);
		addressCity = (EditText) findViewById(R.id.address_city);
		addressState = (EditText) findViewById(R.id.address_state);

		username = (EditText) findViewById(R.id.form_username);
		phone = (EditText) findViewById(R.id.form_phone);

		setFocusChangeListeners();

		// The continue button, the CPF Done action and the menu save item all go through the same
		// onSaveClicked.
		continueButton.setOnClickListener(__ -> onSaveClicked());

		// Only IME_ACTION_DONE is consumed. Other actions return false, so the default editor
		// handling still runs.
		cpf.setOnEditorActionListener((v, actionId, event) -> {
			boolean handled = false;
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				onSaveClicked();
				KeyboardUtils.hideKeyboard(ProfileActivity.this);
				handled = true;
			}
			return handled;
		});

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("Editar meus dados");

		if (toolbar != null) {
			// Installing the toolbar as the support action bar routes its menu and home item
			// through onOptionsItemSelected.
			setSupportActionBar(toolbar);
		}
	}

	/**
	 * CPF is read through getTextOnly rather than getText, the same as its focus validator, so
	 * saving and validation see the same string.
	 */
	private void onSaveClicked() {
		presenter.onSaveClicked(name.getText().toString(), email.getText().toString(),
				cpf.getTextOnly().toString(), username.getText().toString(),
				phone.getText().toString(), addressZipcode.getText().toString(),
				addressStreet.getText().toString(), addressNumber.getText().toString(),
				addressAditional.getText().toString(), addressNeighborhood.getText().toString(),
				addressCity.getText().toString(), addressState.getText().toString());
	}

	/**
	 * Validation runs only when a field loses focus. Phone and the address fields have no
	 * listener.
	 */
	private void setFocusChangeListeners() {
		name.setOnFocusChangeListener((v, hasFocus) -> {
			if (!hasFocus) {
				presenter.validateName(name.getText().toString());
			}
		});
		email.setOnFocusChangeListener((v, hasFocus) -> {
			if (!hasFocus) {
				presenter.validateEmail(email.getText().toString());
			}
		});
		cpf.setOnFocusChangeListener((v, hasFocus) -> {
			if (!hasFocus) {
				presenter.validateCPF(cpf.getTextOnly().toString());
			}
		});
		username.setOnFocusChangeListener((v, hasFocus) -> {
			if (!hasFocus) {
				presenter.validateUsername(username.getText().toString());
			}
		});
	}

	@Override
	public void setupUI() {
		// Called by the presenter on every resume; it shows the continue button and unlocks the
		// form.
		continueButton.setVisibility(View.VISIBLE);
		setFieldsEnabled(true);
	}

	@Override
	public void updateFields(String name, String email, String cpf, String username, String phone,
							 String addressZipcode, String addressStreet, String addressNumber,
							 String addressAditional, String addressNeighborhood, String addressCity,
							 String addressState) {
		this.name.setText(name);
		this.email.setText(email);
		this.cpf.setText(cpf);
		this.username.setText(username);
		this.phone.setText(phone);

		this.addressZipcode.setText(addressZipcode);
		this.addressStreet.setText(addressStreet);
		this.addressNumber.setText(addressNumber);
		this.addressAditional.setText(addressAditional);
		this.addressNeighborhood.setText(addressNeighborhood);
		this.addressCity.setText(addressCity);
		this.addressState.setText(addressState);
	}

	@Override
	public void showSuccessMessage() {
		// After the toast, RESULT_OK and finish close the screen and tell the caller the save
		// succeeded.
		Toast.makeText(ProfileActivity.this, "Dados salvos com sucesso!", Toast.LENGTH_SHORT).
				show();

		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void showLoading() {
		progressBar.setVisibility(View.VISIBLE);
		// Fields stay locked while the request runs. hideLoading unlocks them again on success or
		// error.
		setFieldsEnabled(false);
	}

	@Override
	public void hideLoading() {
		progressBar.setVisibility(View.INVISIBLE);
		setFieldsEnabled(true);
	}

	/**
	 * Phone is disabled for both values of enabled, so it always shows the loaded number
	 * read-only, while its text is still sent on save. Each call also moves focus to the name
	 * field.
	 */
	private void setFieldsEnabled(boolean enabled) {
		name.setEnabled(enabled);
		cpf.setEnabled(enabled);
		email.setEnabled(enabled);
		username.setEnabled(enabled);
		phone.setEnabled(false);
		addressZipcode.setEnabled(enabled);
		addressStreet.setEnabled(enabled);
		addressNumber.setEnabled(enabled);
		addressAditional.setEnabled(enabled);
		addressNeighborhood.setEnabled(enabled);
		addressState.setEnabled(enabled);
		addressCity.setEnabled(enabled);

		name.requestFocus();
	}

	@Override
	public void setNameError() {
		nameLayout.setError("Nome muito pequeno");
	}

	@Override
	public void cleanNameError() {
		// An empty message clears the hint set by setNameError; the other clean methods work the
		// same way.
		nameLayout.setError("");
	}

	@Override
	public void setUsernameError() {
		usernameLayout.setError("Não pode ter espaços");
	}

	@Override
	public void setUsernameDuplicateError() {
		// Shares usernameLayout with setUsernameError, so either message replaces the other, and
		// cleanUsernameError clears both.
		usernameLayout.setError("Já está sendo usado");
	}

	@Override
	public void cleanUsernameError() {
		usernameLayout.setError("");
	}

	@Override
	public void setEmailError() {
		emailLayout.setError("Email inválido");
	}

	@Override
	public void cleanEmailError() {
		emailLayout.setError("");
	}

	@Override
	public void setCpfError() {
		cpfLayout.setError("CPF inválido");
	}

	@Override
	public void cleanCpfError() {
		cpfLayout.setError("");
	}

	@Override
	public void showInputError() {
		KeyboardUtils.hideKeyboard(ProfileActivity.this);
		// The layout must contain coordinator_layout as a CoordinatorLayout, or this cast fails.
		Snackbar.make((CoordinatorLayout) findViewById(R.id.coordinator_layout),
				"Preencha os dados corretamente!", Snackbar.LENGTH_SHORT).show();
	}

	@Override
	public void showConnectivityError() {
		KeyboardUtils.hideKeyboard(ProfileActivity.this);
		Snackbar.make((CoordinatorLayout) findViewById(R.id.coordinator_layout),
				R.string.app_message_connectivity_error, Snackbar.LENGTH_SHORT).show();
	}

	@Override
	public void showGenericError() {
		KeyboardUtils.hideKeyboard(ProfileActivity.this);
		Snackbar.make((CoordinatorLayout) findViewById(R.id.coordinator_layout),
				"Erro ao salvar dados!", Snackbar.LENGTH_SHORT).show();
	}

}
