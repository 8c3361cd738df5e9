/*
 * Encrypts a fixed Korean sentence with SeedEncryptor under a 16-character key, compares the
 * result with a fixed cipher text, and decrypts it back to the sentence.
 */
package com.skt.sh.util.kisa;

import com.skt.sh.testing.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** SEED (ECB, PKCS#7, 16-byte key) through SeedEncryptor: a Korean text comes back from its cipher text, and the
 *  cipher text is the one the earlier hand-written SEED gave for it. */
@RunWith(AppTestRunner.class)
public class SeedEncryptorTest {
    @Test
    public void koreanTextRoundTripsThroughItsKnownCipherText() {
        SeedEncryptor seed = SeedEncryptor.getInstance(RuntimeEnvironment.getApplication());
        String text = "우리 집 거실 조명을 켜 주세요";

        String encrypted = seed.Encrypt("0123456789abcdef", text);
        // An exact match is possible because ECB with PKCS#7 gives the same cipher text for the
        // same key and text on every run.
        assertEquals("l9R6a5bb8CHOZuxk29N41a5xbUGZqTfK5Yrtmf9MgR7Si24p5h/dfYwmQYeJlv90", encrypted);
        assertEquals(text, seed.Decrypt("0123456789abcdef", encrypted));
    }
}
