/*
 * Gives the ASM its token and persona ID, and lets it list or remove stored registration records,
 * always picked by FIDO version first.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.obj.KeyInformation;

import java.util.List;

/**
 * The ASM's own data: its token, the user's persona and the registration records.
 */
public interface IASMData {

	String getASMToken();

	boolean setASMToken(String ASMToken);

	String getPersonaID();

	List<KeyInformation> getKeyInformation(int fidoVersion);

	boolean deleteKeyInformation(int fidoVersion, String keyID);
}
