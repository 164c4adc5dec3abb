/*
 * Holds four string fields of an encrypted card record and carries them between Android components
 * as a Parcelable. The parcel constructor reads the strings in the same order writeToParcel writes
 * them, so the two must change together. Only the security code can be changed after construction.
 */
package com.solvovex.android.core.model.payment;

import android.os.Parcel;
import android.os.Parcelable;

public class EncryptedCard implements Parcelable {

    private String securityCode;
    private String iv;
    private String message;
    private String secret;

    public EncryptedCard(String securityCode, String iv, String message, String secret) {
        this.securityCode = securityCode;
        this.iv = iv;
        this.message = message;
        this.secret = secret;
    }

    /**
     * Reads securityCode, iv, message and secret in that exact order; any mismatch with
     * writeToParcel would shift values into the wrong fields.
     */
    protected EncryptedCard(Parcel in) {
        securityCode = in.readString();
        iv = in.readString();
        message = in.readString();
        secret = in.readString();
    }

    public String securityCode() {
        return securityCode;
    }

    public String iv() {
        return iv;
    }

    public String message() {
        return message;
    }

    public String secret() {
        return secret;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(securityCode);
        dest.writeString(iv);
        dest.writeString(message);
        dest.writeString(secret);
    }

    /**
     * Used by the Android framework to rebuild single instances and arrays from a parcel.
     */
    public static final Creator<EncryptedCard> CREATOR = new Creator<EncryptedCard>() {
        @Override
        public EncryptedCard createFromParcel(Parcel in) {
            return new EncryptedCard(in);
        }

        @Override
        public EncryptedCard[] newArray(int size) {
            return new EncryptedCard[size];
        }
    };
}
