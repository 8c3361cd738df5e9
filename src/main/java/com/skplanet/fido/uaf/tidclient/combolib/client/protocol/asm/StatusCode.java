/*
 * Maps each ASM status to its numeric code, kept as a short to match the statusCode of responses
 * and of AsmStatusException.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm;

/**
 * ASM status codes (UAF_ASM_STATUS_*), the statusCode of every ASM response.
 */
public enum StatusCode {
	UAF_ASM_STATUS_OK(0x00),
	UAF_ASM_STATUS_ERROR(0x01),
	UAF_ASM_STATUS_ACCESS_DENIED(0x02),
	UAF_ASM_STATUS_USER_CANCELLED(0x03),
	UAF_ASM_STATUS_CANNOT_RENDER_TRANSACTION_CONTENT(0x04),
	UAF_ASM_STATUS_KEY_DISAPPEARED_PERMANENTLY(0x09),
	UAF_ASM_STATUS_USER_LOCKOUT(0x10),
	UAF_ASM_STATUS_USER_NOT_ENROLLED(0x11);

	private final short value;

	StatusCode(int value) {
		// The narrowing cast loses nothing here, because every listed code fits in a short.
		this.value = (short) value;
	}

	public short shortValue() {
		return value;
	}
}
