package com.skt.sh.util

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The sign-up rules (J3) that the account screens check before they send a request. */
class ValidatorsTest {
    @Test
    fun passwordNeedsDigitAndLowercaseLetterWithinEightToSixteen() {
        assertTrue("abc12345".isValidPassword())
        assertFalse("abcdefgh".isValidPassword())
        assertFalse("ABC12345".isValidPassword())
        assertFalse("abc 1234".isValidPassword())
        assertFalse("a1".isValidPassword())
    }

    @Test
    fun idIsAnEmailAddressAndPhoneIsDigitsOnly() {
        assertTrue("user.one@mail.example.com".isValidId())
        assertFalse("user.one".isValidId())
        assertTrue("01012345678".isValidPhoneNumber())
        assertFalse("010-1234-5678".isValidPhoneNumber())
        assertTrue("홍길동".isValidNickname())
        assertFalse("홍길동1".isValidNickname())
    }
}
