// Stand-in for Google Play services' AppInvite (app invites), used because the real SDK can't be had here.
package com.google.android.gms.appinvite;

import com.google.android.gms.common.api.Api;

public final class AppInvite {
    public static final Api API = new Api();

    private AppInvite() {
    }
}
