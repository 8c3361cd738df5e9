/*
 * Carries only its tag and the inherited index. AuthenticatorManager.processCommand has no branch
 * for this type, so it answers with CMD_NOT_SUPPORTED.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.command;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.CommonConstants;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.model.AuthCommand;

/**
 * TAG_UAFV1_OPEN_SETTINGS_CMD: only the authenticator index.
 */
public class OpenSettingsCommand extends AuthCommand {

	@Override
	public CommonConstants.CommandTag getCommandTag() {
		return CommonConstants.CommandTag.TAG_UAFV1_OPEN_SETTINGS_CMD;
	}
}
