// Stand-in for Account Kit's AccountKitConfiguration (phone sign-in service), used because the real SDK can't be had here.
package com.facebook.accountkit.ui;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How the stand-in sign-in screen is set up; the app passes it to AccountKitActivity as an extra.
 */
public final class AccountKitConfiguration implements Parcelable {
    private final LoginType loginType;
    private final AccountKitActivity.ResponseType responseType;
    /**
     * No getter exposes receiveSMS or readPhoneStateEnabled, so in this stub they only travel
     * through the parcel; in Account Kit they let the sign-in screen read the SMS confirmation
     * code and the device's own phone number.
     */
    private final boolean receiveSMS;
    private final String defaultCountryCode;
    private final boolean readPhoneStateEnabled;

    private AccountKitConfiguration(LoginType loginType, AccountKitActivity.ResponseType responseType,
                                    boolean receiveSMS, String defaultCountryCode, boolean readPhoneStateEnabled) {
        this.loginType = loginType;
        this.responseType = responseType;
        this.receiveSMS = receiveSMS;
        this.defaultCountryCode = defaultCountryCode;
        this.readPhoneStateEnabled = readPhoneStateEnabled;
    }

    /** ISO 3166 country code such as "BR", or null. */
    String getDefaultCountryCode() {
        return defaultCountryCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(loginType.name());
        dest.writeString(responseType.name());
        dest.writeInt(receiveSMS ? 1 : 0);
        dest.writeString(defaultCountryCode);
        dest.writeInt(readPhoneStateEnabled ? 1 : 0);
    }

    public static final Creator<AccountKitConfiguration> CREATOR = new Creator<AccountKitConfiguration>() {
        @Override
        public AccountKitConfiguration createFromParcel(Parcel source) {
            return new AccountKitConfiguration(
                    LoginType.valueOf(source.readString()),
                    AccountKitActivity.ResponseType.valueOf(source.readString()),
                    source.readInt() != 0,
                    source.readString(),
                    source.readInt() != 0);
        }

        @Override
        public AccountKitConfiguration[] newArray(int size) {
            return new AccountKitConfiguration[size];
        }
    };

    public static class AccountKitConfigurationBuilder {
        private final LoginType loginType;
        private final AccountKitActivity.ResponseType responseType;
        private boolean receiveSMS;
        private String defaultCountryCode;
        private boolean readPhoneStateEnabled;

        public AccountKitConfigurationBuilder(LoginType loginType, AccountKitActivity.ResponseType responseType) {
            this.loginType = loginType;
            this.responseType = responseType;
        }

        public AccountKitConfigurationBuilder setReceiveSMS(boolean receiveSMS) {
            this.receiveSMS = receiveSMS;
            return this;
        }

        public AccountKitConfigurationBuilder setDefaultCountryCode(String defaultCountryCode) {
            this.defaultCountryCode = defaultCountryCode;
            return this;
        }

        public AccountKitConfigurationBuilder setReadPhoneStateEnabled(boolean readPhoneStateEnabled) {
            this.readPhoneStateEnabled = readPhoneStateEnabled;
            return this;
        }

        public AccountKitConfiguration build() {
            return new AccountKitConfiguration(loginType, responseType, receiveSMS, defaultCountryCode,
                    readPhoneStateEnabled);
        }
    }
}
