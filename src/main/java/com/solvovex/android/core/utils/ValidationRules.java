package com.solvovex.android.core.utils;

import android.support.annotation.Nullable;
import android.util.Patterns;

/**
 * Field rules shared by the forms and by LoggedUser. Each returns true when the value is valid.
 */
public class ValidationRules {

    private static final int NAME_MIN_LENGTH = 3;

    /** "Nome muito pequeno": at least three letters besides spaces at the ends. */
    public static boolean validateName(@Nullable String name) {
        return name != null && name.trim().length() >= NAME_MIN_LENGTH;
    }

    /** "Não pode ter espaços": filled in, with no blank anywhere. */
    public static boolean validateUsername(@Nullable String username) {
        return username != null && !username.isEmpty() && !username.matches(".*\\s.*");
    }

    /** "Email inválido". */
    public static boolean validateEmail(@Nullable String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /** "CPF inválido": eleven digits, not all the same, whose last two are the check digits. */
    public static boolean validateCpf(@Nullable String cpf) {
        if (cpf == null) {
            return false;
        }
        String digits = cpf.replaceAll("[.\\-\\s]", "");
        if (!digits.matches("\\d{11}") || digits.matches("(\\d)\\1{10}")) {
            return false;
        }
        return cpfCheckDigit(digits, 9) == digits.charAt(9) - '0'
                && cpfCheckDigit(digits, 10) == digits.charAt(10) - '0';
    }

    /** Check digit over the first {@code length} digits, weighted from length + 1 down to 2. */
    private static int cpfCheckDigit(String digits, int length) {
        int sum = 0;
        for (int i = 0; i < length; i++) {
            sum += (digits.charAt(i) - '0') * (length + 1 - i);
        }
        int rest = sum % 11;
        return rest < 2 ? 0 : 11 - rest;
    }

    public static boolean validateProductName(@Nullable String productName) {
        return productName != null && !productName.trim().isEmpty();
    }

    /** A whole number above zero; prices are whole numbers too. */
    public static boolean validateProductQuantity(@Nullable String quantity) {
        return quantity != null && quantity.trim().matches("0*[1-9]\\d{0,8}");
    }
}
