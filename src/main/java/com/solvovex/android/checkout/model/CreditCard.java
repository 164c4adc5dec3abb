package com.solvovex.android.checkout.model;

/**
 * Card sent with a purchase and kept in UserPreferences. Gson writes the field names as keys.
 */
public class CreditCard {

    private final String name;
    private final String number;
    private final String valid_at;
    private final String cvv;

    public CreditCard(String name, String number, String validate, String code) {
        this.name = name;
        this.number = number;
        this.valid_at = validate;
        this.cvv = code;
    }

    public String name() {
        return name;
    }

    public String number() {
        return number;
    }

    public String valid_at() {
        return valid_at;
    }

    public String cvv() {
        return cvv;
    }
}
