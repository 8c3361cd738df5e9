/*
 * Supplies the device-side data used by the authenticator-specific module: key records, an ASM
 * token, caller identity, display size and an account email. Each key operation fetches the
 * KeyInformationStore singleton with the stored context and delegates to it. The token is kept in
 * a private SharedPreferences file. Apart from the context, the class holds no state.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm;

import android.content.Context;
import android.content.SharedPreferences;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.storage.KeyInformationStore;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.obj.KeyInformation;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.common.support.helper.IdGenerator;

import java.util.List;

public class ASMData implements IASMData {

    private android.content.Context context;

    public ASMData(Context applicationContext) {
        context = applicationContext;
    }

    /**
     * Each call gets a fresh key ID from IdGenerator and stores a new record. The ID is not
     * returned, so callers must look the record up again to learn it.
     */
    public void addKeyInformation(int fidoVersion, String rpCertificateHash, String callerID, String authenticatorAaid, String authenticatorIndex, String deregisterAuthenticator) {
        KeyInformationStore keyInformationStore = KeyInformationStore.getInstance(this.context);
        String keyID = IdGenerator.generateId();
        KeyInformation keyInformation = new KeyInformation(fidoVersion, rpCertificateHash, callerID, authenticatorAaid, authenticatorIndex, keyID, deregisterAuthenticator);
        keyInformationStore.addKeyInformation(keyInformation);
    }

    public boolean allDeleteKeyInformation(int fidoVersion) {
        KeyInformationStore keyInformationStore = KeyInformationStore.getInstance(this.context);
        return keyInformationStore.deleteAllKeyInformation(fidoVersion);
    }

    public boolean deleteKeyInformation(int fidoVersion, String keyID) {
        KeyInformationStore keyInformationStore = KeyInformationStore.getInstance(this.context);
        return keyInformationStore.deleteKeyInformation(fidoVersion, keyID);
    }

    public boolean deleteKeyInformation(int fidoVersion, String rpCertificateHash, String callerID, String authenticatorAaid) {
        KeyInformationStore keyInformationStore = KeyInformationStore.getInstance(this.context);
        return keyInformationStore.deleteKeyInformation(fidoVersion, rpCertificateHash, callerID, authenticatorAaid);
    }

    /**
     * Returns null until setASMToken has stored a value.
     */
    public String getASMToken() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.skplanet.fido.uaf.combo.asm", Context.MODE_PRIVATE);
        return sharedPreferences.getString("ASMToken", null);
    }

    /**
     * Uses the same hashing of the first signing certificate as ASMActivity. It returns null when
     * the package is not installed.
     */
    public String getCallerID(String callerPackageName) {
        android.content.pm.PackageManager packageManager = this.context.getPackageManager();
        android.content.pm.PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(callerPackageName, android.content.pm.PackageManager.GET_SIGNATURES);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return null;
        }
        String callerID = com.skplanet.fido.uaf.tidclient.combolib.authenticator.common.support.helper.SignatureHasher.hashSignature(packageInfo.signatures[0].toByteArray());
        return callerID;
    }

    /**
     * Formats the size as width then height with a comma, for example a 1080 by 1920 display gives
     * "1080,1920".
     */
    public String getDisplayDimensions() {
        android.view.WindowManager wm = (android.view.WindowManager) context.getSystemService(android.content.Context.WINDOW_SERVICE);
        android.view.Display display = wm.getDefaultDisplay();
        android.graphics.Point size = new android.graphics.Point();
        display.getSize(size);

        return size.x + "," + size.y;
    }

    public List<KeyInformation> getKeyInformation() {
        KeyInformationStore keyInformationStore = KeyInformationStore.getInstance(this.context);
        return keyInformationStore.getKeyInformation();
    }

    public List<KeyInformation> getKeyInformation(int fidoVersion) {
        KeyInformationStore keyInformationStore = KeyInformationStore.getInstance(this.context);
        return keyInformationStore.getKeyInformation(fidoVersion);
    }

    /**
     * Returns null without the GET_ACCOUNTS permission. Otherwise it returns the name of the first
     * "com.google" account whose name matches the email address pattern, or null if none matches.
     */
    public String getPersonaID() {
        String personaID = null;
        if (android.support.v4.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.GET_ACCOUNTS) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            android.accounts.AccountManager accountManager = android.accounts.AccountManager.get(context);
            android.accounts.Account[] accounts = accountManager.getAccountsByType("com.google");

            for (android.accounts.Account ac : accounts) {
                if (android.util.Patterns.EMAIL_ADDRESS.matcher(ac.name).matches()) {
                    return ac.name;
                }
            }
        }
        return personaID;
    }

    /**
     * The token is write-once. The first call stores it and returns true; later calls leave it
     * unchanged and return false. For example, setASMToken("a") followed by setASMToken("b") keeps
     * "a". The write uses apply, so it is saved asynchronously.
     */
    public boolean setASMToken(String ASMToken) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.skplanet.fido.uaf.combo.asm", Context.MODE_PRIVATE);
        if (sharedPreferences.getString("ASMToken", null) == null) {
            sharedPreferences.edit().putString("ASMToken", ASMToken).apply();
        } else {
            return false;
        }
        return true;
    }
}
