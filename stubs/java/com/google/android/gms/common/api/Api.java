// Stand-in for Google Play services' Api (API descriptor), used because play-services-base can't be had here.
package com.google.android.gms.common.api;

/**
 * An API that a GoogleApiClient is built with.
 */
public final class Api {
}
