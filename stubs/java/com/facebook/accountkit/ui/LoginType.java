// Stand-in for Account Kit's LoginType (phone sign-in service), used because the real SDK can't be had here.
package com.facebook.accountkit.ui;

public enum LoginType {
    PHONE,
    EMAIL
}
