/*
 * Hides or shows the soft keyboard for the view that currently has focus in an activity, using the
 * InputMethodManager system service. When no view is focused, both methods do nothing.
 */
package com.solvovex.android.core.utils;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    /**
     * HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
     */
    public static void hideKeyboard(Activity activity) {
        View itemFocus = activity.getCurrentFocus();
        if (itemFocus != null) {
            InputMethodManager inputManager = (InputMethodManager) activity
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(itemFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * SHOW_IMPLICIT makes this an implicit request rather than a forced one.
     */
    public static void showKeyboard(Activity activity) {
        View itemFocus = activity.getCurrentFocus();
        if (itemFocus != null) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(
                            Activity.INPUT_METHOD_SERVICE );
            imm.showSoftInput(itemFocus,
                    InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
