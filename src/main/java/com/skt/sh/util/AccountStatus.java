/*
 * Answers yes/no questions about the signed-in user by reading stored strings from Preferences and
 * testing each against one exact literal, such as an auth code of "HST", "GEN", "SUB" or "EXP", or
 * a "Y" flag. A check is true only when the stored value is non-empty and matches with the same
 * case. The class also loads an asset file into a byte array.
 */
package com.skt.sh.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 사용자 상태, 권한에 관련된 클래스
 */
public class AccountStatus {
    public static final String TAG = "DataUtils";
    public static boolean isHstUser(){
        String code = Preferences.getUserAuthCode();
        // The isEmpty test comes first so equals is never called on a null value. The match is
        // case-sensitive, so a stored "hst" gives false.
        return !TextUtils.isEmpty(code) && code.equals("HST");
    }

    public static boolean isUkyAddSubscribed(){
        String addScrbYn = Preferences.getUkyAddScrbYn();
        return !TextUtils.isEmpty(addScrbYn) && addScrbYn.equals("Y");
    }

    public static boolean isUkyInUse(){
        String useYn = Preferences.getUkyUseYn();
        return !TextUtils.isEmpty(useYn) && useYn.equals("Y");
    }
    public static boolean isGeneralUser(){
        String code = Preferences.getUserAuthCode();
        return !TextUtils.isEmpty(code) && code.equals("GEN");
    }

    public static boolean isSubUser(){
        String code = Preferences.getUserAuthCode();
        return !TextUtils.isEmpty(code) && code.equals("SUB");
    }

    public static boolean isB2bOut(){
        String b2bOutYn = Preferences.getB2bOutYn();
        return !TextUtils.isEmpty(b2bOutYn) && b2bOutYn.equals("Y");
    }

    public static boolean isSubBasicDetail(){
        String code = Preferences.getDetailCd();
        return !TextUtils.isEmpty(code) && code.equals("SUB0000");
    }

    public static boolean isExpiredUser(){
        String code = Preferences.getUserAuthCode();
        return !TextUtils.isEmpty(code) && code.equals("EXP");
    }

    public static boolean isUkyRepresentative(){
        String kyRepYn = Preferences.getUkyRepYn();
        return !TextUtils.isEmpty(kyRepYn) && kyRepYn.equals("Y");
    }
    public static boolean isB2bInUse(){
        String b2bUseYn = Preferences.getB2bUseYn();
        return !TextUtils.isEmpty(b2bUseYn) && b2bUseYn.equals("Y");
    }

    /**
     * Returns the asset's bytes, or null if opening or reading throws an IOException, so callers
     * must handle null.
     */
    public static byte[] readAssetBytes(Context context, String filename){
        InputStream is = null;
        try {
            is = context.getAssets().open(filename);
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader reader = new BufferedReader(isr);

            // The buffer is sized from available() and filled by a single read call.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            return buffer;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the stream on both the success and the exception path. A
            // close that fails is only logged.
            if (is != null)
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
        // Reached only after an IOException has been caught.
        return null;
    }
}
