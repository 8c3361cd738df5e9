/*
 * Checks the top-level validators of this package with one accepted and some refused inputs each.
 */
package com.skt.sh.util

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The sign-up rules that the account screens check before they send a request. */
class ValidatorsTest {
    @Test
    fun passwordNeedsDigitAndLowercaseLetterWithinEightToSixteen() {
        // Each refused password breaks one rule: no digit, no lowercase letter, a space, too
        // short.
        assertTrue(isValidPassword("abc12345"))
        assertFalse(isValidPassword("abcdefgh"))
        assertFalse(isValidPassword("ABC12345"))
        assertFalse(isValidPassword("abc 1234"))
        assertFalse(isValidPassword("a1"))
    }

    @Test
    fun idIsAnEmailAddressAndPhoneIsDigitsOnly() {
        assertTrue(isValidId("user.one@mail.example.com"))
        assertFalse(isValidId("user.one"))
        assertTrue(isValidPhoneNumber("01012345678"))
        // A hyphenated phone number is refused, and so is a nickname containing a digit.
        assertFalse(isValidPhoneNumber("010-1234-5678"))
        assertTrue(isValidNickname("홍길동"))
        assertFalse(isValidNickname("홍길동1"))
    }
}
