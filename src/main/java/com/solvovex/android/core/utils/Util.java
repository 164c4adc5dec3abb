/*
 * Checks the device API level and parses HTML into styled text. On Android N and later it uses the
 * Html.fromHtml overload that takes flags, and the older single-argument form below that.
 */
package com.solvovex.android.core.utils;

import android.os.Build;
import android.text.Html;

public class Util {

    /**
     * True when the running SDK is at or above the given level.
     */
    public static boolean isApiNonLowerThan(int apiVersion) {
        return Build.VERSION.SDK_INT >= apiVersion;
    }

    public static CharSequence fromHtml(String html) {
        CharSequence sequence;
        if (isApiNonLowerThan(Build.VERSION_CODES.N)) {
            sequence = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            //noinspection  deprecation
            sequence = Html.fromHtml(html);
        }
        return sequence;
    }
}
