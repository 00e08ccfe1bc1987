/*
 * Tests an email against Android's built-in pattern; the whole string must match.
 */
package com.talnoria.tjr_driver.staticmethod;

import android.util.Patterns;

public class ValidationMethod {

    public static boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
