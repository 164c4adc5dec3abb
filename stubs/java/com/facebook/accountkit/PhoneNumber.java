// Stand-in for Account Kit's PhoneNumber (phone sign-in service), used because the real SDK can't be had here.
package com.facebook.accountkit;

/**
 * A phone number as typed at sign-in, kept as "+" followed by its digits.
 */
public final class PhoneNumber {
    private final String rawPhoneNumber;

    public PhoneNumber(String rawPhoneNumber) {
        this.rawPhoneNumber = rawPhoneNumber;
    }

    /** E.g. "+5511987654321". */
    public String getRawPhoneNumber() {
        return rawPhoneNumber;
    }

    @Override
    public String toString() {
        return rawPhoneNumber;
    }
}
