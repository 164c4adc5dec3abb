/*
 * Pins the accepted and rejected inputs of each ValidationRules check with literal examples, with
 * no server or screen involved.
 */
package com.solvovex.android.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solvovex.android.core.utils.ValidationRules;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ValidationRulesTest {

    @Test
    public void cpfNeedsElevenDigitsWithBothCheckDigits() {
        assertTrue(ValidationRules.validateCpf("52998224725"));
        // Dots and the dash are accepted, so formatting characters are ignored before the digits
        // are checked.
        assertTrue(ValidationRules.validateCpf("529.982.247-25"));
        assertTrue(ValidationRules.validateCpf("11144477735"));
        // Only the tenth digit differs from the valid number above, so the first check digit is
        // wrong.
        assertFalse(ValidationRules.validateCpf("52998224735"));
        // Only the last digit differs, so the second check digit is wrong.
        assertFalse(ValidationRules.validateCpf("52998224724"));
        // Eleven equal digits are rejected, although the count is right.
        assertFalse(ValidationRules.validateCpf("11111111111"));
        // Ten digits are too few.
        assertFalse(ValidationRules.validateCpf("5299822472"));
        assertFalse(ValidationRules.validateCpf(null));
    }

    @Test
    public void namesUsernamesAndEmails() {
        assertTrue(ValidationRules.validateName("Ana"));
        // The same letters with surrounding spaces must be rejected.
        assertFalse(ValidationRules.validateName(" Al "));
        assertFalse(ValidationRules.validateName(null));
        assertTrue(ValidationRules.validateUsername("ana_lima"));
        assertFalse(ValidationRules.validateUsername("ana lima"));
        assertFalse(ValidationRules.validateUsername(""));
        assertTrue(ValidationRules.validateEmail("ana@example.com"));
        assertFalse(ValidationRules.validateEmail("ana@"));
    }

    @Test
    public void productNamesAndQuantities() {
        assertTrue(ValidationRules.validateProductName("TV"));
        assertFalse(ValidationRules.validateProductName("  "));
        assertTrue(ValidationRules.validateProductQuantity("3"));
        // Quantities must be whole numbers above zero; zero, negatives, decimals and empty text
        // all fail.
        assertFalse(ValidationRules.validateProductQuantity("0"));
        assertFalse(ValidationRules.validateProductQuantity("-2"));
        assertFalse(ValidationRules.validateProductQuantity("2.5"));
        assertFalse(ValidationRules.validateProductQuantity(""));
    }
}
