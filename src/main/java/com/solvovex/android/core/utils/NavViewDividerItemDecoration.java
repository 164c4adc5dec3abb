/*
 * Divider decoration for a navigation view that passes the caller's context and divider to
 * DividerItemDecoration, along with a fixed third argument of 2.
 */
package com.solvovex.android.core.utils;

import android.content.Context;

import com.solvovex.android.core.view.decoration.DividerItemDecoration;

/**
 * Specific implementation of {@link com.solvovex.android.core.view.decoration.DividerItemDecoration}
 *
 */

public class NavViewDividerItemDecoration extends DividerItemDecoration {

    public NavViewDividerItemDecoration(Context context, int divider) {
        super(context, divider, 2);
    }
}
