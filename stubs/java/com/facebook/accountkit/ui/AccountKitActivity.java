// Stand-in for Account Kit's AccountKitActivity (phone sign-in service), used because the real SDK can't be had here.
package com.facebook.accountkit.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.AccountKitSession;
import com.facebook.accountkit.PhoneNumber;

/**
 * Stand-in phone sign-in screen. The phone field starts with the calling code of the configured
 * country ("+55" for "BR"). Confirm with at least MIN_DIGITS digits opens a session and returns
 * RESULT_OK with a token; fewer digits return RESULT_OK with an error; cancel and back return
 * RESULT_CANCELED marked as cancelled. The result is always under AccountKitLoginResult.RESULT_KEY.
 */
public class AccountKitActivity extends Activity {
    public static final String ACCOUNT_KIT_ACTIVITY_CONFIGURATION = "AccountKitConfiguration";

    /** Digits a number needs, calling code included. */
    public static final int MIN_DIGITS = 10;

    public enum ResponseType {
        CODE,
        TOKEN
    }

    private EditText phoneInput;
    private String callingPrefix;

    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final AccountKitConfiguration configuration =
                getIntent().getParcelableExtra(ACCOUNT_KIT_ACTIVITY_CONFIGURATION);
        final String country = configuration != null ? configuration.getDefaultCountryCode() : null;
        // The app asks for Brazil; other countries start with a bare "+".
        callingPrefix = "BR".equalsIgnoreCase(country) ? "+55" : "+";

        final LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        final TextView title = new TextView(this);
        title.setText("Entrar com o número de telefone");
        layout.addView(title);

        phoneInput = new EditText(this);
        phoneInput.setTag("phone");
        phoneInput.setHint("Telefone com DDD");
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneInput.setSingleLine(true);
        phoneInput.setText(callingPrefix);
        phoneInput.setSelection(callingPrefix.length());
        layout.addView(phoneInput);

        addButton(layout, "confirm", "Confirmar", v -> confirm());
        addButton(layout, "cancel", "Cancelar", v -> cancel());
        setContentView(layout);
    }

    private void addButton(LinearLayout layout, String tag, String text, View.OnClickListener listener) {
        final Button button = new Button(this);
        button.setTag(tag);
        button.setText(text);
        button.setOnClickListener(listener);
        layout.addView(button);
    }

    private void confirm() {
        final String typed = phoneInput.getText().toString().trim();
        // A number typed without "+" is taken as national and gets the configured calling code.
        final String digits = (typed.startsWith("+") ? "" : callingPrefix.substring(1))
                + typed.replaceAll("\\D", "");
        if (digits.length() < MIN_DIGITS) {
            finishWith(RESULT_OK, new AccountKitLoginResult(null,
                    new AccountKitError("Phone number has too few digits: " + typed), false));
        } else {
            finishWith(RESULT_OK, new AccountKitLoginResult(
                    AccountKitSession.open(new PhoneNumber("+" + digits)), null, false));
        }
    }

    private void cancel() {
        finishWith(RESULT_CANCELED, new AccountKitLoginResult(null, null, true));
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onBackPressed() {
        cancel();
    }

    private void finishWith(int resultCode, AccountKitLoginResult result) {
        final Intent data = new Intent();
        data.putExtra(AccountKitLoginResult.RESULT_KEY, result);
        setResult(resultCode, data);
        finish();
    }
}
