/*
 * Pairs one username with its key handle so a key can be offered for choice; only the key handle
 * can be read back.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.obj;

/**
 * One TAG_USERNAME_AND_KEYHANDLE pair. The username is kept as its UTF-8 bytes.
 */
public class UserNameAndKeyHandle {

	private byte[] username;
	private byte[] keyHandle;

	public byte[] getKeyHandle() {
		return keyHandle;
	}

	public void setUsername(byte[] username) {
		this.username = username;
	}

	public void setKeyHandle(byte[] keyHandle) {
		this.keyHandle = keyHandle;
	}
}
