/*
 * Turns a parsed authenticator command into a TLV response, which it delivers through
 * Listener.onCommandResponse. GetInfo and Deregister are answered inside processCommand. Register
 * and Sign first check the target authenticator, then start a Signature with the AAID's private
 * key, store the command in the pending fields and ask the listener to verify the user. The
 * response comes later from completeUserVerification, or a status response comes from cancel, so
 * one of those must follow each verification request. The pending fields hold one command at a
 * time, and startListening reads them to decide whether to run the fingerprint sensor.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.obj.UserNameAndKeyHandle;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.command.DeregisterCommand;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.command.GetInfoCommand;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.command.RegisterCommand;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.command.SignCommand;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.model.AuthCommand;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.model.KeyInfo;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.common.codec.tlv.ByteConverter;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.common.dict.AuthenticatorInfo2;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.common.support.helper.IdGenerator;
import com.skplanet.fido.uaf.tidclient.util.PreferenceUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.MessageDigest;
import java.security.Signature;
import java.util.Collections;
import java.util.List;

/**
 * Runs the authenticator side of the UAF commands. GetInfo, Deregister and OpenSettings are
 * answered at once; Register and Sign first prepare a signature with the AAID's key, ask the
 * listener for user verification and finish when completeUserVerification is called.
 */
public class AuthenticatorManager {

	/**
	 * Tells the listener and the passcode view which screen to show. REG stages come from register
	 * and SIGN stages from sign, and the passcode stages are chosen whenever isPasscode holds.
	 */
	public enum Stage {
		VERITY_REG_FINGERPRINT,
		VERITY_SIGN_FINGERPRINT,
		VERITY_REG_PASSCODE,
		VERITY_SIGN_PASSCODE
	}

	/**
	 * Receives every response this class builds. For Register and Sign it also receives the
	 * request to verify the user, which comes before completeUserVerification.
	 */
	public interface Listener {
		/**
		 * response is a TLV authenticator command response.
		 */
		void onCommandResponse(byte[] response);

		/**
		 * transactionContent is the content to confirm, or null.
		 */
		void onUserVerificationRequired(Stage stage, Signature signature, byte[] transactionContent);
	}

	/**
	 * FingerprintAuthenticator describes its fingerprint authenticator for any verification method
	 * but "PIN", and its passcode authenticator for "PIN".
	 */
	private static final String[] VERIFICATION_METHODS = {null, "PIN"};
	/**
	 * isPasscode compares this with the metadata's user verification field. Equality selects the
	 * passcode stages and skips the fingerprint enrollment check.
	 */
	private static final long USER_VERIFY_PASSCODE = 0x04;
	/**
	 * Authentication mode byte placed in the assertion info. Registration always uses
	 * MODE_USER_VERIFIED; signing switches to MODE_TRANSACTION_CONFIRMED when the command carries
	 * transaction content.
	 */
	private static final int MODE_USER_VERIFIED = 0x01;
	private static final int MODE_TRANSACTION_CONFIRMED = 0x02;
	private static final Charset UTF_8 = Charset.forName("UTF-8");

	private final Context context;
	private final AuthenticatorApi authenticator;
	private final Listener listener;

	/**
	 * State of the one command waiting for user verification. requestUserVerification sets these
	 * fields together and clearPending clears them together; a null pendingCommand means nothing
	 * is pending.
	 */
	private AuthCommand pendingCommand;
	private String pendingAaid;
	private KeyPair pendingKeyPair;
	private Signature pendingSignature;
	/**
	 * clearPending does not reset this field, so startListening checks pendingCommand before
	 * relying on it.
	 */
	private Stage stage;

	public AuthenticatorManager(Context context, FingerprintManager.AuthenticationCallback callback, Listener listener) {
		this.context = context;
		this.authenticator = new FingerprintAuthenticator(context, callback);
		this.listener = listener;
	}

	/**
	 * A command that fails to parse has no tag to answer with, so it gets a bare ERR_UNKNOWN
	 * status response. GetInfo chooses its infos by the caller's verification method, while the
	 * other commands find their authenticator by index across both method lists.
	 */
	public void processCommand(byte[] command, String verificationMethod) {
		AuthCommand authCommand;
		try {
			authCommand = authenticator.parseUafMessage(command);
		} catch (Exception e) {
			listener.onCommandResponse(authenticator.buildStatusResponse(AuthenticatorStatus.ERR_UNKNOWN.getCode()));
			return;
		}
		if (authCommand instanceof GetInfoCommand) {
			listener.onCommandResponse(authenticator.buildGetInfoResponse(authenticator.getAuthenticatorInfos(verificationMethod)));
		} else if (authCommand instanceof RegisterCommand) {
			register((RegisterCommand) authCommand);
		} else if (authCommand instanceof SignCommand) {
			sign((SignCommand) authCommand);
		} else if (authCommand instanceof DeregisterCommand) {
			// Removes the key of the AAID at that index. An unknown index removes nothing and is
			// answered with PARAMS_INVALID.
			AuthenticatorInfo2 info = getAuthenticatorInfo(authCommand.getAuthenticatorIndex());
			if (info != null) {
				authenticator.removeKey(info.getAaid());
			}
			respond(authCommand, info == null ? AuthenticatorStatus.PARAMS_INVALID : AuthenticatorStatus.OK);
		} else {
			// Any other command type, including one the parser decodes but that has no branch
			// here, gets CMD_NOT_SUPPORTED.
			respond(authCommand, AuthenticatorStatus.CMD_NOT_SUPPORTED);
		}
	}

	/**
	 * A registration replaces the AAID's key and restarts its signature counter.
	 */
	private void register(RegisterCommand command) {
		// The checks run in this order and the first failure decides the status: unknown index,
		// then unsupported attestation type, then, for a fingerprint authenticator only, no
		// enrolled fingerprints. A passcode authenticator reaches key generation even when no
		// passcode is stored yet.
		AuthenticatorInfo2 info = getAuthenticatorInfo(command.getAuthenticatorIndex());
		if (info == null) {
			respond(command, AuthenticatorStatus.PARAMS_INVALID);
		} else if (!info.getAttestationTypes().contains(command.getAttestationType())) {
			respond(command, AuthenticatorStatus.ATTESTATION_NOT_SUPPORTED);
		} else if (!isPasscode(info) && !authenticator.hasEnrolledFingerprints()) {
			respond(command, AuthenticatorStatus.USER_NOT_ENROLLED);
		} else {
			// The old key is removed before a new one is generated with the flag set to true, so
			// the response carries the fresh public key.
			authenticator.removeKey(info.getAaid());
			KeyPair keyPair = authenticator.generateKeyPair(info.getAaid(), true);
			requestUserVerification(command, info, keyPair,
					isPasscode(info) ? Stage.VERITY_REG_PASSCODE : Stage.VERITY_REG_FINGERPRINT, null);
		}
	}

	private void sign(SignCommand command) {
		AuthenticatorInfo2 info = getAuthenticatorInfo(command.getAuthenticatorIndex());
		// The key pair is fetched with the flag set to false, before the checks run. A known index
		// with key handles but a null key pair is answered with KEY_DISAPPEARED_PERMANENTLY.
		KeyPair keyPair = info == null ? null : authenticator.generateKeyPair(info.getAaid(), false);
		if (info == null) {
			respond(command, AuthenticatorStatus.PARAMS_INVALID);
		} else if (command.getKeyHandles() == null) {
			respond(command, AuthenticatorStatus.ACCESS_DENIED);
		} else if (keyPair == null) {
			respond(command, AuthenticatorStatus.KEY_DISAPPEARED_PERMANENTLY);
		} else if (!isPasscode(info) && !authenticator.hasEnrolledFingerprints()) {
			respond(command, AuthenticatorStatus.USER_NOT_ENROLLED);
		} else {
			// The transaction content goes to the listener to be shown before verification.
			// buildSignResponse later reads it again from the command to hash it.
			requestUserVerification(command, info, keyPair,
					isPasscode(info) ? Stage.VERITY_SIGN_PASSCODE : Stage.VERITY_SIGN_FINGERPRINT, command.getTransactionContent());
		}
	}

	private void requestUserVerification(AuthCommand command, AuthenticatorInfo2 info, KeyPair keyPair, Stage stage, byte[] transactionContent) {
		// If the key can no longer start a Signature, the answer is KEY_DISAPPEARED_PERMANENTLY
		// and nothing is stored as pending.
		Signature signature = authenticator.getSignatureInstance(AuthenticatorConstants.SIGNATURE_ALGORITHM);
		try {
			signature.initSign(keyPair.getPrivate());
		} catch (GeneralSecurityException e) {
			respond(command, AuthenticatorStatus.KEY_DISAPPEARED_PERMANENTLY);
			return;
		}
		// Pending state is stored before the listener is called. A listener that completes or
		// cancels inside onUserVerificationRequired therefore already finds the command pending.
		pendingCommand = command;
		pendingAaid = info.getAaid();
		pendingKeyPair = keyPair;
		pendingSignature = signature;
		this.stage = stage;
		listener.onUserVerificationRequired(stage, signature, transactionContent);
	}

	/**
	 * Signs the pending registration data or authentication data once the user is verified. A null
	 * signature uses the one prepared for the command.
	 */
	public void completeUserVerification(Signature signature) {
		// Does nothing when no command is pending, for example after cancel or on a second call.
		AuthCommand command = pendingCommand;
		if (command == null) {
			return;
		}
		Signature signer = signature != null ? signature : pendingSignature;
		String aaid = pendingAaid;
		KeyPair keyPair = pendingKeyPair;
		// Pending state is cleared before the response is built, so a later cancel or a repeated
		// completion cannot answer the same command twice.
		clearPending();
		try {
			// Only register and sign ever store a pending command, so anything that is not a
			// RegisterCommand here is a SignCommand.
			if (command instanceof RegisterCommand) {
				listener.onCommandResponse(buildRegisterResponse((RegisterCommand) command, aaid, keyPair, signer));
			} else {
				listener.onCommandResponse(buildSignResponse((SignCommand) command, aaid, signer));
			}
		} catch (GeneralSecurityException e) {
			// Only GeneralSecurityException becomes ERR_UNKNOWN, which is sent under the tag of
			// the command that was pending.
			respond(command, AuthenticatorStatus.ERR_UNKNOWN);
		}
	}

	private byte[] buildRegisterResponse(RegisterCommand command, String aaid, KeyPair keyPair, Signature signer) throws GeneralSecurityException {
		KeyInfo keyInfo = authenticator.getKeyInfo(aaid);
		// The registration counter is the stored value plus one: a stored 4 means this
		// registration signs with 5.
		long regCounter = keyInfo.getRegCounter() + 1;
		authenticator.checkCounter(regCounter);
		// Eight little-endian bytes, the sign counter first and then the registration counter,
		// each cut to an int. Example: sign counter 0 and registration counter 5 give 00 00 00 00
		// 05 00 00 00.
		byte[] counters = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN)
				.putInt((int) keyInfo.getSignCounter()).putInt((int) regCounter).array();
		// The same 32 bytes from IdGenerator go into the signed registration data and into the
		// returned key handle.
		byte[] keyID = IdGenerator.generateBytes(32);
		byte[] registrationData = authenticator.buildRegistrationData(counters, assertionInfo(MODE_USER_VERIFIED, true),
				command.getFinalChallenge(), aaid.getBytes(UTF_8), keyID, keyPair.getPublic().getEncoded());
		// When the prepared Signature is used, the registration data is signed with the private
		// key whose public half it contains.
		signer.update(registrationData);
		UserNameAndKeyHandle keyHandle = new UserNameAndKeyHandle();
		// The username is stored as UTF-8 bytes beside the key ID. This is the only key handle in
		// the response.
		keyHandle.setUsername(command.getUsername().getBytes(UTF_8));
		keyHandle.setKeyHandle(keyID);
		return authenticator.buildRegisterResponse(AuthenticatorStatus.OK.getCode(), Collections.singletonList(keyHandle),
				registrationData, signer.sign());
	}

	/**
	 * The key ID in the signed data is the first key handle: key handles are the key IDs this
	 * authenticator gave out at registration.
	 */
	private byte[] buildSignResponse(SignCommand command, String aaid, Signature signer) throws GeneralSecurityException {
		// The next signature counter is the AAID's stored count plus one, and the new value is
		// passed to checkCounterFor.
		long signCounter = authenticator.getKeyInfo(aaid).getSignCounter() + 1;
		authenticator.checkCounterFor(aaid, signCounter);
		// Four bytes, low byte first: a counter of 3 becomes 03 00 00 00.
		byte[] counters = ByteConverter.fromInt(signCounter);
		byte[] transactionContent = command.getTransactionContent();
		// Without transaction content the hash is empty and the mode is MODE_USER_VERIFIED. With
		// content, the hash is its digest under DIGEST_ALGORITHM and the mode is
		// MODE_TRANSACTION_CONFIRMED.
		byte[] transactionHash = transactionContent == null ? new byte[0]
				: MessageDigest.getInstance(AuthenticatorConstants.DIGEST_ALGORITHM).digest(transactionContent);
		byte[] assertionInfo = assertionInfo(transactionContent == null ? MODE_USER_VERIFIED : MODE_TRANSACTION_CONFIRMED, false);
		// The signed data begins with eight fresh bytes from IdGenerator, followed by the final
		// challenge, the AAID, the first key handle, the counters and the transaction hash.
		byte[] signedData = authenticator.buildAuthenticationData(IdGenerator.generateBytes(8), assertionInfo,
				command.getFinalChallenge(), aaid.getBytes(UTF_8), command.getKeyHandles().get(0), counters, transactionHash);
		signer.update(signedData);
		// The same assertion info and counters are passed again next to the signed data, and the
		// extension list is empty.
		return authenticator.buildAuthenticationResponse(AuthenticatorStatus.OK.getCode(), signedData, signer.sign(),
				Collections.<byte[]>emptyList(), assertionInfo, counters);
	}

	/**
	 * Authenticator version (2 bytes), authentication mode (1), signature algorithm (2) and, for a
	 * registration, the public key format (2).
	 */
	private static byte[] assertionInfo(int mode, boolean forRegistration) {
		// Little-endian order writes each short low byte first. Example: a registration gets 7
		// bytes (version 2, mode 1, algorithm 2, key format 2), while signing stops after the
		// algorithm at 5 bytes.
		ByteBuffer bb = ByteBuffer.allocate(forRegistration ? 7 : 5).order(ByteOrder.LITTLE_ENDIAN);
		bb.putShort((short) AuthenticatorConstants.AUTHENTICATOR_VERSION);
		bb.put((byte) mode);
		bb.putShort((short) AuthenticatorConstants.AUTHENTICATION_ALGORITHM.getValue());
		if (forRegistration) {
			bb.putShort((short) AuthenticatorConstants.PUBLIC_KEY_FORMAT.getValue());
		}
		return bb.array();
	}

	/**
	 * Ends the pending command with the given status code. False when no command was pending.
	 */
	public boolean cancel(int statusCode) {
		// Stops the sensor and clears the pending state, then sends the caller's status code
		// unchanged under the pending command's response tag.
		AuthCommand command = pendingCommand;
		if (command == null) {
			return false;
		}
		authenticator.cancelAuthentication();
		clearPending();
		listener.onCommandResponse(authenticator.buildCommandResponse(command.getCommandTag().toResponseTag(), statusCode));
		return true;
	}

	/**
	 * Starts the fingerprint sensor while a fingerprint verification is pending.
	 */
	public void startListening() {
		// The passcode stages never start the sensor. The pendingCommand check also guards against
		// the stage value that remains after completion or cancel.
		if (pendingCommand != null && (stage == Stage.VERITY_REG_FINGERPRINT || stage == Stage.VERITY_SIGN_FINGERPRINT)) {
			authenticator.startAuthentication(null);
		}
	}

	/**
	 * Stops the sensor whether or not a command is pending. Unlike cancel, it neither clears the
	 * pending command nor sends a response.
	 */
	public void stopListening() {
		authenticator.cancelAuthentication();
	}

	public boolean isValidVersion(String version) {
		return authenticator.isValidVersion(version);
	}

	/**
	 * The AAID of the authenticator at the index, or null when there is none.
	 */
	public String getAaid(short authenticatorIndex) {
		AuthenticatorInfo2 info = getAuthenticatorInfo(authenticatorIndex);
		return info == null ? null : info.getAaid();
	}

	/**
	 * A passcode authenticator is enrolled once a passcode is set, a fingerprint one once the
	 * device has a fingerprint.
	 */
	public boolean isUserEnrolled(short authenticatorIndex) {
		AuthenticatorInfo2 info = getAuthenticatorInfo(authenticatorIndex);
		if (info == null) {
			return false;
		}
		// For a passcode authenticator the only test is whether a stored passcode exists.
		return isPasscode(info) ? PreferenceUtil.newInstance(context).getPassCode() != null : authenticator.hasEnrolledFingerprints();
	}

	private AuthenticatorInfo2 getAuthenticatorInfo(short authenticatorIndex) {
		// The fingerprint list (method null) is searched before the PIN list and the first info
		// with a matching index wins. An index found in both lists therefore resolves to the
		// fingerprint info.
		for (String method : VERIFICATION_METHODS) {
			List<AuthenticatorInfo2> infos = authenticator.getAuthenticatorInfos(method);
			for (AuthenticatorInfo2 info : infos) {
				if (info.getAuthenticatorIndex() == authenticatorIndex) {
					return info;
				}
			}
		}
		return null;
	}

	private static boolean isPasscode(AuthenticatorInfo2 info) {
		return info.getMetadata().getUserVerification() == USER_VERIFY_PASSCODE;
	}

	/**
	 * Builds a status-only response whose tag is the response tag that matches the command's own
	 * tag.
	 */
	private void respond(AuthCommand command, AuthenticatorStatus status) {
		listener.onCommandResponse(authenticator.buildCommandResponse(command.getCommandTag().toResponseTag(), status.getCode()));
	}

	private void clearPending() {
		pendingCommand = null;
		pendingAaid = null;
		pendingKeyPair = null;
		pendingSignature = null;
	}
}
