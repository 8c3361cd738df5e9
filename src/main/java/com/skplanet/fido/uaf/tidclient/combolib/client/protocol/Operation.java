/*
 * Names the three UAF operations; renaming a constant changes the JSON value it matches.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol;

/**
 * The op of a UAF operation header. The constant names are the JSON values.
 */
public enum Operation {
	Reg,
	Auth,
	Dereg
}
