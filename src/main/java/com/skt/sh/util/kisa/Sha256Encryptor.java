/*
 * Hashes a string with SHA-256 and returns the Base64 encoding of the digest's lowercase hex form,
 * through a singleton that keeps the first context passed.
 */
package com.skt.sh.util.kisa;

import android.content.Context;

import com.skt.sh.util.AppLogger;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.apache.commons.codec.binary.Base64;

/**
 * SHA256을 이용한 데이터 해슁 모듈
 */


public class Sha256Encryptor {
    private final String TAG = Sha256Encryptor.class.getSimpleName();

    private static Sha256Encryptor INSTANCE;

    private Context context = null;

    private Sha256Encryptor(Context context) {
        this.context = context;
    }

    public static Sha256Encryptor getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new Sha256Encryptor(context);
        }

        return INSTANCE;
    }

    /**
     * Base64(SHA256(입력))
     */
    public String Encrypt(String value) {
        AppLogger.d(TAG, "Encrypt");

        try {
            byte[] sha256;

            sha256 = MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8));

            StringBuffer hexString = new StringBuffer();

            for (int i = 0; i < sha256.length; i++) {
                // The mask turns the signed byte into 0 to 255, and a leading zero pads one-digit
                // values, so every byte gives two characters (0x0a gives "0a") and the hex string
                // is 64 characters.
                String hex = Integer.toHexString(0xff & sha256[i]);
                if (hex.length() == 1) hexString.append('0');
                hexString.append(hex);
            }

            // Base64 of the 64 ASCII hex characters yields an 88-character result; a null value
            // fails earlier and the method returns null.
            byte[] guidstring = Base64.encodeBase64(hexString.toString().getBytes());

            String shaText = new String(guidstring);

            AppLogger.d(TAG, "Encrypt shaText:" + shaText);

            return shaText;
        } catch (Exception e) {
            AppLogger.e(TAG, "" + e);
        }

        return null;
    }
}
