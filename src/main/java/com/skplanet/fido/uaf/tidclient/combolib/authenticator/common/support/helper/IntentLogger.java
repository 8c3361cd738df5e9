/*
 * Writes an intent's addressing fields and its extras to the debug log as one multi-line message.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.common.support.helper;

import android.content.Intent;
import android.os.Bundle;

import com.skplanet.fido.uaf.tidclient.util.RpLogutils;

public final class IntentLogger {

	private IntentLogger() {
	}

	/**
	 * Logs the action, type, component and every extra of the intent. A null intent logs one line.
	 */
	public static void logIntent(String tag, Intent intent) {
		if (intent == null) {
			RpLogutils.d(tag, "intent : null");
			return;
		}
		// append writes "null" for an action, type or component that is null.
		StringBuilder builder = new StringBuilder("intent : action=").append(intent.getAction())
				.append(", type=").append(intent.getType())
				.append(", component=").append(intent.getComponent());
		Bundle extras = intent.getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) {
				// Values are printed through String.valueOf, so a byte array shows as its type and
				// hash code, not its contents.
				builder.append("\n  ").append(key).append(" = ").append(extras.get(key));
			}
		}
		RpLogutils.d(tag, builder.toString());
	}
}
