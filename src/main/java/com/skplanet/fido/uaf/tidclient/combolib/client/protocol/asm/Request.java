/*
 * Lists the ASM request types; each constant name is also the JSON requestType string.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm;

/**
 * The requestType of an ASM request. The constant names are the JSON values.
 */
public enum Request {
	GetInfo,
	Register,
	Authenticate,
	Deregister,
	GetRegistrations
}
