/*
 * Builds log tags by putting "UAF-" before a class's simple name, so every class that uses it logs
 * under one shared prefix.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.client.util;

public final class LogTag {

	private static final String PREFIX = "UAF-";

	private LogTag() {
	}

	/**
	 * For example "UAF-GetInfoRequest".
	 */
	public static String getTag(Class<?> cls) {
		return PREFIX + cls.getSimpleName();
	}
}
