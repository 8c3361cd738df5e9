/*
 * Lists the UAFIntentType extra values; each request kind has a matching _RESULT value, and UAF
 * operations also have a completion status.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol.transport;

/**
 * The "UAFIntentType" extra of a FIDO client intent. The constant names are the extra's values.
 */
public enum UAFIntentType {
	DISCOVER,
	DISCOVER_RESULT,
	CHECK_POLICY,
	CHECK_POLICY_RESULT,
	UAF_OPERATION,
	UAF_OPERATION_RESULT,
	UAF_OPERATION_COMPLETION_STATUS
}
