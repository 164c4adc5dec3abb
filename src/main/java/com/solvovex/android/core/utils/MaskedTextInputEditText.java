package com.solvovex.android.core.utils;

import android.content.Context;
import android.support.design.widget.TextInputEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * CPF field: typed digits are shown in the mask ###.###.###-##, and getTextOnly gives the digits
 * alone.
 */
public class MaskedTextInputEditText extends TextInputEditText {

    private static final String MASK = "###.###.###-##";

    public MaskedTextInputEditText(Context context) {
        super(context);
        init();
    }

    public MaskedTextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MaskedTextInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MASK.length())});
        addTextChangedListener(new TextWatcher() {
            private boolean formatting;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (formatting) {
                    return;
                }
                String masked = applyMask(editable.toString().replaceAll("\\D", ""));
                if (!masked.equals(editable.toString())) {
                    formatting = true;
                    editable.replace(0, editable.length(), masked);
                    formatting = false;
                }
            }
        });
    }

    private static String applyMask(String digits) {
        StringBuilder masked = new StringBuilder();
        int next = 0;
        for (int i = 0; i < MASK.length() && next < digits.length(); i++) {
            masked.append(MASK.charAt(i) == '#' ? digits.charAt(next++) : MASK.charAt(i));
        }
        return masked.toString();
    }

    public String getTextOnly() {
        return getText() == null ? "" : getText().toString().replaceAll("\\D", "");
    }
}
