/*
 * Declares the operations an authenticator offers to the layer above it: turning UAF command bytes
 * into a command, generating keys, describing itself, running the platform fingerprint sensor,
 * checking assertion counters and signatures, and encoding each kind of response back into bytes.
 * Incoming bytes enter through parseUafMessage, and results leave as byte arrays from the build
 * methods. On the sensor side, startAuthentication begins a scan that cancelAuthentication can
 * stop.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator;

import android.hardware.fingerprint.FingerprintManager;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.CommonConstants;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.obj.UserNameAndKeyHandle;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.model.AuthCommand;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.model.KeyInfo;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.common.dict.AuthenticatorInfo2;

import java.security.KeyPair;
import java.security.Signature;
import java.util.List;

public interface AuthenticatorApi {

	AuthCommand parseUafMessage(byte[] uafMessage);

	KeyPair generateKeyPair(String aaid, boolean forRegistration);

	/**
	 * In FingerprintAuthenticator, "PIN" selects the PIN entry and any other value, null included,
	 * selects the fingerprint entry; the list holds one item.
	 */
	List<AuthenticatorInfo2> getAuthenticatorInfos(String verificationMethod);

	void startAuthentication(FingerprintManager.CryptoObject crypto);

	boolean isFingerprintHardwarePresent();

	boolean hasEnrolledFingerprints();

	void cancelAuthentication();

	boolean isValidFormat(String format);

	boolean isValidVersion(String version);

	KeyInfo getKeyInfo(String aaid);

	void removeKey(String aaid);

	/**
	 * checkCounter compares against one counter shared by all keys, and checkCounterFor compares
	 * against the counter kept for one AAID; FingerprintAuthenticator passes both to its store.
	 */
	boolean checkCounter(long assertionCounter);

	boolean checkCounterFor(String aaid, long assertionCounter);

	boolean verifySignature(String aaid, String signingData);

	byte[] buildStatusResponse(int statusCode);

	byte[] buildRegisterResponse(int statusCode,
								 List<UserNameAndKeyHandle> userNameAndKeyHandles,
								 byte[] assertionsTlv,
								 byte[] signDate);

	byte[] buildAlgorithmResponse(int statusCode,
								  short authenticatorIndex,
								  CommonConstants.AuthenticationAlgorithm algorithm,
								  CommonConstants.PubKeyRepresentationFormat pubKeyRepresentation);

	byte[] buildAuthenticationResponse(
			int statusCode,
			byte[] assertionTlv,
			byte[] signDate,
			List<byte[]> extensionTlv,
			byte[] assertionInfo,
			byte[] counter
	);

	byte[] buildCommandResponse(CommonConstants.CommandTag tag, int statusCode);

	byte[] buildGetInfoResponse(List<AuthenticatorInfo2> authenticatorInfos);

	/**
	 * In FingerprintAuthenticator a null or empty salt returns the challenge itself; otherwise the
	 * digest covers the challenge bytes followed by the salt.
	 */
	byte[] digestWithSalt(byte[] challenge, String salt);

	byte[] buildRegistrationData(byte[] statusValue, byte[] header, byte[] challenge, byte[] appID, byte[] keyID, byte[] publicKey);

	byte[] buildAuthenticationData(byte[] statusValue, byte[] header, byte[] challenge, byte[] appID, byte[] keyID, byte[] counter, byte[] signature);

	Signature getSignatureInstance(String algorithm);
}
