/*
 * Holds a lazily created singleton that hashes text with SHA-256 and serves random longs, plus a
 * static byte-to-hex helper. init must run before randomLong or setRandomSeed, since the shared
 * generator stays null until then.
 */
package com.evtavik.nps.android.sdk.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

public class CipherUtils {

    private static CipherUtils instance = null;

    private static Random random;

    private CipherUtils() {
    }

    public static CipherUtils instance() {
        if (instance == null) {
            synchronized(CipherUtils.class) {
                if (instance == null) instance = new CipherUtils();
            }
        }
        return instance;
    }

    public static String toHexString(byte[] buf) {
        if (buf == null) {
            return null;
        }

        StringBuffer sb = new StringBuffer();

        for (byte b : buf) {
            // Each byte gives two lowercase hex digits, high nibble first, and the masks stop sign
            // extension: 0x0A gives "0a" and -1 gives "ff".
            sb.append(Integer.toString((b & 0xF0) >> 4, 16));
            sb.append(Integer.toString(b & 0x0F, 16));
        }

        return sb.toString();
    }

    public byte[] hash(String text) {
        MessageDigest md = null;

        try {
            md = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        if (md == null) {
            return null;
        }

        md.reset();

        // Text is encoded with the platform default charset, and the digest is always 32 bytes.
        return md.digest(text.getBytes());
    }

    /**
     * Both arguments are ignored, and each call replaces the shared generator with a new
     * SecureRandom.
     */
    public void init(String pattern, String biu) {
        random = new SecureRandom();
    }

    public String randomLong() {
        return String.valueOf(random.nextLong());
    }

    public void setRandomSeed(long seed) {
        // On a SecureRandom this seed is added to the existing seed rather than making the output
        // repeatable.
        random.setSeed(seed);
    }
}
