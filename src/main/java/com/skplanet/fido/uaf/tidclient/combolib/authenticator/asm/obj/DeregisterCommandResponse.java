package com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.obj;

/**
 * A deregister response carries only its status code.
 */
public class DeregisterCommandResponse extends AbstractCommandResponse {
}
