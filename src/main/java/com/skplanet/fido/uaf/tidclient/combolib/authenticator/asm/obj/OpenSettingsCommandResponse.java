package com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.obj;

/**
 * An open-settings response carries only its status code.
 */
public class OpenSettingsCommandResponse extends AbstractCommandResponse {
}
