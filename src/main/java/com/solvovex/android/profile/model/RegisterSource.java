/*
 * Three constants, PHONE, FACEBOOK and GUEST, with no fields or methods.
 */
package com.solvovex.android.profile.model;

public enum RegisterSource {
	PHONE, FACEBOOK, GUEST
}
