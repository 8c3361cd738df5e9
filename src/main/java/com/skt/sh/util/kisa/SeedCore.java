/*
 * Encrypts and decrypts byte arrays with the SEED cipher through BouncyCastle. Both public entry
 * points go through run, which checks the algorithm id, builds a fresh padded cipher for each call
 * and returns exactly the bytes it produced. Every call is independent: no cipher state is kept
 * between calls.
 */
package com.skt.sh.util.kisa;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.SEEDEngine;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

import java.util.Arrays;

/**
 * SEED 128-bit block cipher (KISA, RFC 4269) with a 128-bit key, in ECB mode with PKCS#7 padding,
 * done by BouncyCastle's SEEDEngine.
 */
public class SeedCore {

    public SeedCore() {
    }

    /**
     * Encrypts the first length bytes of in with the first 16 bytes of key (a shorter key throws). The result is padded
     * to whole blocks (PKCS#7), so it is 1 to 16 bytes longer than length.
     */
    public static byte[] encrypt(byte[] key, byte[] in, byte algId, int length) {
        return run(true, key, in, algId, length);
    }

    /**
     * Decrypts the first length bytes of in (whole blocks made by encrypt with the same key) and
     * removes the PKCS#7 padding. Throws when the length or padding is wrong, which is what a wrong
     * key usually gives.
     */
    public static byte[] decrypt(byte[] key, byte[] in, byte algId, int length) {
        return run(false, key, in, algId, length);
    }

    private static byte[] run(boolean encrypt, byte[] key, byte[] in, byte algId, int length) {
        if (algId != 0) { // the only one: ECB with PKCS#7 padding
            throw new IllegalArgumentException("unsupported algorithm id " + algId);
        }
        PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new SEEDEngine(), new PKCS7Padding());
        // Only key[0..15] is used, so extra key bytes are ignored.
        cipher.init(encrypt, new KeyParameter(key, 0, 16));
        // getOutputSize gives an upper bound. Encrypting 20 bytes gives 32, with 12 bytes of
        // padding. Encrypting 16 bytes gives 32, because a full padding block is added. When
        // decrypting, the padding is stripped, so fewer bytes than this are written.
        byte[] out = new byte[cipher.getOutputSize(length)];
        try {
            // processBytes writes only the whole blocks it can pass on. doFinal then writes the
            // rest and adds or strips the padding at offset n.
            int n = cipher.processBytes(in, 0, length, out, 0);
            n += cipher.doFinal(out, n);
            // Trims out to the n bytes actually written, which matters after decryption removes
            // padding.
            return Arrays.copyOf(out, n);
        } catch (InvalidCipherTextException e) {
            // A bad length or bad padding becomes an unchecked IllegalArgumentException, so
            // callers need no checked catch.
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }
}
