/*
 * Wraps the SEED block cipher core in a process-wide singleton that turns UTF-8 text into Base64
 * ciphertext and back under a caller-supplied string key. Both methods log failures and return
 * null instead of throwing.
 */
package com.skt.sh.util.kisa;

import android.content.Context;

import com.skt.sh.util.AppLogger;

import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.binary.Base64;

/**
 * SEED 암호화 모듈
 */


public class SeedEncryptor {
    private final String TAG = SeedEncryptor.class.getSimpleName();

    private static SeedEncryptor INSTANCE;

    private Context context = null;
    private SeedCore seed;

    private SeedEncryptor(Context context) {
        this.context = context;
        this.seed = new SeedCore();
    }

    /**
     * The first context passed is kept; later calls return the existing instance and ignore their
     * argument.
     */
    public static SeedEncryptor getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new SeedEncryptor(context);
        }
        return INSTANCE;
    }


    /**
     * Decrypt(key, 암호화된 값)
     * 암호화된 값을 key를 기반으로 복호화
     * @param key   Key
     * @param encryptText 암호화된 Text
     * @return 복호화된 Text
     */
    public String Decrypt(String key, String encryptText) {
        AppLogger.d(TAG, "Decrypt encryptText:" + encryptText);

        try {
            byte pbUserKey[] = key.getBytes();
            byte bAlgID = 0;

            // Reverses Encrypt step by step: Base64 decoding, SEED decryption of the whole buffer
            // with the same algorithm id 0, then UTF-8 decoding.
            byte[] in = Base64.decodeBase64(encryptText.getBytes());
            byte[] out = SeedCore.decrypt(pbUserKey, in, bAlgID, in.length);
            String decryptText = new String(out, StandardCharsets.UTF_8);

            AppLogger.d(TAG, "Decrypt done");

            return decryptText;
        } catch (Exception e) {
            // Any failure, including a null key or text, lands here and the method returns null.
            AppLogger.e(TAG, "" + e);
        }

        return null;
    }


    /**
     * Encrypt(key, 입력값)
     * @param key   Key
     * @param text 입력값
     * @return Base64(SEED(입력값))
     */
    public String Encrypt(String key, String text) {
        AppLogger.d(TAG, "Encrypt");

        try{
            byte pbUserKey[] = key.getBytes();
            byte bAlgID = 0;
            // The key's bytes use the platform default charset while the text is encoded as UTF-8;
            // both methods pass the same algorithm id so the ciphertext round-trips.
            byte[] outText = SeedCore.encrypt(pbUserKey, text.getBytes(StandardCharsets.UTF_8), bAlgID, text.getBytes(StandardCharsets.UTF_8).length);

            String encryptText = new String(Base64.encodeBase64(outText));

            AppLogger.d(TAG, "Encrypt encryptText:" + encryptText);

            return encryptText;
        }catch(Exception e){
            AppLogger.e(TAG, "" + e);
        }

        return null;
    }
}
