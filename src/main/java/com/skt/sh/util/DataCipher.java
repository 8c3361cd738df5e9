/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding and carries the ciphertext
 * as Base64. encode and decode derive a 16-byte key from device identifiers and use it as both key
 * and IV, so values round-trip only while the device identity stays the same. encodeForPwd keys on
 * the stored user token instead. The public methods catch every exception, report it, and return
 * an empty string.
 */
package com.skt.sh.util;

import android.content.Context;
import android.util.Base64;

import com.skt.sh.SmartHomeApplication;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DataCipher {
    private static final String TAG = "Encryptor";

    private static String decrypt(String paramString, byte[] key, byte[] iv, int flag)
            throws GeneralSecurityException, UnsupportedEncodingException {
        // Empty input returns an empty string without touching the cipher; null input throws here,
        // and decode catches that and returns an empty string.
        if (paramString.isEmpty()) {
            return "";
        }

        SecretKeySpec localSecretKeySpec = new SecretKeySpec(key, "AES");
        IvParameterSpec ivParamsSpec = new IvParameterSpec(iv);

        Cipher localCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        localCipher.init(Cipher.DECRYPT_MODE, localSecretKeySpec, ivParamsSpec);
        return new String(localCipher.doFinal(Base64.decode(paramString, flag)), "UTF-8");
    }

    private static String encrypt(String text, byte[] key, byte[] iv, int flag)
            throws GeneralSecurityException, UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return "";

        } else {
            SecretKeySpec localSecretKeySpec = new SecretKeySpec(key, "AES");
            IvParameterSpec ivParamsSpec = new IvParameterSpec(iv);

            Cipher localCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            localCipher.init(Cipher.ENCRYPT_MODE, localSecretKeySpec, ivParamsSpec);
            return Base64.encodeToString(localCipher.doFinal(text.getBytes("UTF-8")), flag);
        }
    }

    private static byte[] getCryptKey()
            throws NoSuchAlgorithmException, UnsupportedEncodingException {
        Context context = SmartHomeApplication.getAppContext();
        // MD5 of the phone number, the IMEI and a fixed suffix yields 16 bytes, an AES-128 key; if
        // either identifier changes, values encoded earlier no longer decrypt to the same text.
        String phoneNo = CommonUtils.getPhoneNumber(context) + CommonUtils.getDeviceIMEI(context) + "smarthome";

        MessageDigest mdn = MessageDigest.getInstance("MD5");
        return mdn.digest(phoneNo.getBytes("UTF-8"));
    }

    public static String decode(String text) {
        try {
            // The same 16 bytes serve as key and IV, so decode must receive output that encode
            // produced with the same derived key.
            byte[] localbArr = getCryptKey();
            return decrypt(text, localbArr, localbArr, 0);
        } catch (Exception e) {
            AppLogger.report(e);
        }
        return "";
    }

    public static String encode(String text) {
        try {
            byte[] localbArr = getCryptKey();
            // Flag 0 is Base64.DEFAULT, which wraps long output with line breaks; encodeForPwd
            // passes NO_WRAP to get a single-line result.
            return encrypt(text, localbArr, localbArr, 0);
        } catch (Exception localException) {
            AppLogger.report(localException);
        }
        return "";
    }

    public static String encodeForPwd(String pwd) {
        byte[] iv = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

        String userToken = Preferences.getUserToken();
        // The token is appended to the password before encryption, so the ciphertext depends on
        // both.
        String text = pwd + userToken;
        // The first 16 characters of the token become the key; a null token, or one shorter than
        // 16 characters, throws here, outside the try, and the exception reaches the caller.
        String key = userToken.substring(0, 16);
        try {
            return encrypt(text, key.getBytes(), iv, Base64.NO_WRAP);
        } catch (Exception e) {
            AppLogger.report(e);
        }

        return "";
    }

}
