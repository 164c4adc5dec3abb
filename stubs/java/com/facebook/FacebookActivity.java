// Stand-in for the Facebook SDK's FacebookActivity (sign-in service), used because the real SDK can't be had here.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in sign-in screen started by LoginManager. The user types a name and an e-mail and
 * confirms or cancels. Confirm returns RESULT_OK with what was typed, or RESULT_OK with an error
 * when a field is empty or the e-mail has no "@". Cancel and back return RESULT_CANCELED.
 */
public class FacebookActivity extends Activity {
    /** The request code LoginManager starts this activity with. */
    public static final int REQUEST_CODE = 64206;

    public static final String EXTRA_PERMISSIONS = "com.facebook.stand_in.permissions";
    public static final String EXTRA_NAME = "com.facebook.stand_in.name";
    public static final String EXTRA_EMAIL = "com.facebook.stand_in.email";
    public static final String EXTRA_ERROR = "com.facebook.stand_in.error";

    private EditText nameInput;
    private EditText emailInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        final TextView title = new TextView(this);
        title.setText("Entrar com o Facebook");
        layout.addView(title);

        nameInput = addInput(layout, "name", "Nome",
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        emailInput = addInput(layout, "email", "E-mail",
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        addButton(layout, "confirm", "Confirmar", v -> confirm());
        addButton(layout, "cancel", "Cancelar", v -> cancel());
        setContentView(layout);
    }

    private EditText addInput(LinearLayout layout, String tag, String hint, int inputType) {
        final EditText input = new EditText(this);
        input.setTag(tag);
        input.setHint(hint);
        input.setInputType(inputType);
        input.setSingleLine(true);
        layout.addView(input);
        return input;
    }

    private void addButton(LinearLayout layout, String tag, String text, View.OnClickListener listener) {
        final Button button = new Button(this);
        button.setTag(tag);
        button.setText(text);
        button.setOnClickListener(listener);
        layout.addView(button);
    }

    private void confirm() {
        final String name = nameInput.getText().toString().trim();
        final String email = emailInput.getText().toString().trim();
        final Intent data = new Intent();
        if (name.isEmpty() || email.isEmpty()) {
            data.putExtra(EXTRA_ERROR, "Name and e-mail are required");
        } else if (email.indexOf('@') <= 0 || email.endsWith("@")) {
            data.putExtra(EXTRA_ERROR, "Invalid e-mail: " + email);
        } else {
            data.putExtra(EXTRA_NAME, name);
            data.putExtra(EXTRA_EMAIL, email);
            data.putStringArrayListExtra(EXTRA_PERMISSIONS, getIntent().getStringArrayListExtra(EXTRA_PERMISSIONS));
        }
        setResult(RESULT_OK, data);
        finish();
    }

    private void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
