/*
 * Fingerprint-backed implementation of AuthenticatorApi that mostly forwards to collaborators: TLV
 * parsing and response encoding go to a TlvParser and UafMessageBuilder, key and signature work
 * goes to static CryptoUtils methods, and counter and key records go to a FingerprintStore built
 * on the Context. Its own logic describes the two authenticators it offers, salts and hashes
 * challenges, and drives FingerprintManager behind a USE_FINGERPRINT permission check. The parser,
 * builder, store and sensor callback are static fields reassigned on each construction, so all
 * instances use whichever were set last. startAuthentication creates the CancellationSignal that
 * cancelAuthentication later consumes.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.CommonConstants;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.obj.UserNameAndKeyHandle;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.model.AuthCommand;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.model.KeyInfo;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.common.crypto.CryptoUtils;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.common.dict.AuthenticatorInfo2;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.common.dict.AuthenticatorSpec;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.common.tlv.TlvParser;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.common.tlv.UafMessageBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.KeyPair;
import java.security.MessageDigest;
import java.security.Signature;
import java.util.ArrayList;
import java.util.List;

public class FingerprintAuthenticator implements AuthenticatorApi {
	private static final String TAG = "c";

	private final FingerprintManager fingerprintManager;//지문 처리 client API
	/**
	 * Static yet assigned per construction, so startAuthentication on any instance passes the
	 * callback given to the most recently built instance.
	 */
	private static FingerprintManager.AuthenticationCallback callback;
	private static TlvParser parser;
	private static UafMessageBuilder messageBuilder;
	private static FingerprintStore store;
	/**
	 * Signal of the most recently started scan; cancelAuthentication cancels it and resets it to
	 * null.
	 */
	private CancellationSignal cancellationSignal;
	private Context context;

	public FingerprintAuthenticator(Context context, FingerprintManager.AuthenticationCallback callback) {
		parser = new TlvParser();
		messageBuilder = new UafMessageBuilder();
		fingerprintManager = context.getSystemService(FingerprintManager.class);
		this.callback = callback;
		this.store = new FingerprintStoreImpl(context);
		this.context = context;
	}

	/**
	 * Gates startAuthentication: returns false without the USE_FINGERPRINT grant, and otherwise
	 * true only when a sensor exists and at least one fingerprint is enrolled.
	 */
	private boolean canUseFingerprint() {
		//지문 퍼미션 체크
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT)
				!= PackageManager.PERMISSION_GRANTED) {
			return false;
		}
		//지문 하드웨어가 존재하고, 등록된 지문이 있으면 true
		return fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints();
	}

	@Override
	public AuthCommand parseUafMessage(byte[] uafMessage) {
		return parser.parseAuthCommand(uafMessage);
	}

	@Override
	public KeyPair generateKeyPair(String aaid, boolean forRegistration) {
		return CryptoUtils.generateKeyPair(aaid, forRegistration);
	}

	@Override
	public List<AuthenticatorInfo2> getAuthenticatorInfos(String verificationMethod) {
		// Both entries below are built on every call, but only one is added, so the list always
		// has exactly one element.
		List<AuthenticatorInfo2> result = new ArrayList<>();

		AuthenticatorSpec spec;
		AuthenticatorInfo2 info;
		AuthenticatorInfo2 pinInfo;

		spec = new AuthenticatorSpec();
		spec.setAuthenticatorType(Integer.valueOf(0x0018));
		spec.setMaxKeyHandles((short) 0x0020);
		spec.setUserVerification(Long.valueOf(0x0002));
		spec.setKeyProtection(0x0006);
		spec.setMatcherProtection(0x0002);
		spec.setTcDisplay(0x0003);
		spec.setAuthenticationAlgorithm(AuthenticatorConstants.AUTHENTICATION_ALGORITHM.getValue());

		info = new AuthenticatorInfo2();
		info.setMetadata(spec);
		// The fingerprint entry uses authenticator index 0. The PIN entry below uses index 1 and
		// differs only in AAID, index, user-verification value and matcher-protection value.
		info.setAaid("CD01#07D2");
		info.setAuthenticatorIndex(Short.valueOf((short) 0x0000));
		info.setAssertionScheme("UAFV1TLV");
		info.setTcDisplayPngCharacteristics(AuthenticatorConstants.TC_DISPLAY_PNG_CHARACTERISTICS);
		info.setTcDisplayContentType("image/png");
		info.setAttestationTypes(AuthenticatorConstants.ATTESTATION_TYPES);

		spec = new AuthenticatorSpec();
		spec.setAuthenticatorType(Integer.valueOf(0x0018));
		spec.setMaxKeyHandles((short) 0x0020);
		spec.setUserVerification(Long.valueOf(0x0004));
		spec.setKeyProtection(0x0006);
		spec.setMatcherProtection(0x0001);
		spec.setTcDisplay(0x0003);
		spec.setAuthenticationAlgorithm(AuthenticatorConstants.AUTHENTICATION_ALGORITHM.getValue());

		pinInfo = new AuthenticatorInfo2();
		pinInfo.setMetadata(spec);
		pinInfo.setAaid("CD01#07D1");
		pinInfo.setAuthenticatorIndex(Short.valueOf((short) 0x0001));
		pinInfo.setAssertionScheme("UAFV1TLV");
		pinInfo.setTcDisplayPngCharacteristics(AuthenticatorConstants.TC_DISPLAY_PNG_CHARACTERISTICS);
		pinInfo.setTcDisplayContentType("image/png");
		pinInfo.setAttestationTypes(AuthenticatorConstants.ATTESTATION_TYPES);

		// TextUtils.equals is null-safe and case-sensitive: "PIN" selects the PIN entry, while
		// "pin", null or any other value returns the fingerprint entry.
		if (TextUtils.equals("PIN", verificationMethod)) {
			result.add(pinInfo);
		} else {
			result.add(info);
		}

		return result;
	}


	@Override
	public void startAuthentication(FingerprintManager.CryptoObject crypto) {
		// Returns silently when the permission, a sensor or an enrolled fingerprint is missing, so
		// no callback fires and cancellationSignal keeps its previous value.
		if (!canUseFingerprint()) return;

		// A fresh signal for each scan replaces any earlier one without cancelling it, so
		// cancelAuthentication reaches only the newest scan.
		cancellationSignal = new CancellationSignal();
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT)
				!= PackageManager.PERMISSION_GRANTED) {
			return;
		}
		// Results arrive through the static callback, and a successful result carries the crypto
		// object passed in here.
		fingerprintManager.authenticate(crypto, cancellationSignal, 0, callback, null);
	}

	@Override
	public boolean isFingerprintHardwarePresent() {
		// Unlike canUseFingerprint, this check ignores enrolment; without the permission it
		// reports false even when a sensor exists.
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT)
				!= PackageManager.PERMISSION_GRANTED) {
			return false;
		}
		return fingerprintManager.isHardwareDetected();
	}

	@Override
	public boolean checkCounter(long assertionCounter) {
		return store.checkCounter(assertionCounter);
	}

	@Override
	public boolean checkCounterFor(String aaid, long assertionCounter) {
		return store.checkCounterFor(aaid, assertionCounter);
	}

	@Override
	public boolean verifySignature(String aaid, String signingData) {
		return CryptoUtils.verifySignature(aaid, signingData);
	}

	@Override
	public byte[] buildStatusResponse(int statusCode) {
		return messageBuilder.buildStatusResponse(statusCode);
	}

	@Override
	public byte[] buildRegisterResponse(
			int statusCode,
			List<UserNameAndKeyHandle> userNameAndKeyHandles,
			byte[] assertionsTlv,
			byte[] signDate
	) {
		return messageBuilder.buildRegisterResponse(statusCode, userNameAndKeyHandles, assertionsTlv, signDate);
	}

	@Override
	public byte[] buildAlgorithmResponse(int statusCode, short authenticatorIndex, CommonConstants.AuthenticationAlgorithm algorithm, CommonConstants.PubKeyRepresentationFormat pubKeyRepresentation) {
		return messageBuilder.buildAlgorithmResponse(statusCode, authenticatorIndex, algorithm, pubKeyRepresentation);
	}

	@Override
	public byte[] buildAuthenticationResponse(
			int statusCode,
			byte[] assertionTlv,
			byte[] signDate,
			List<byte[]> extensionTlv,
			byte[] assertionInfo,
			byte[] counter
	) {
		return messageBuilder.buildAuthenticationResponse(statusCode, assertionTlv, signDate, extensionTlv, assertionInfo, counter);
	}

	@Override
	public byte[] buildCommandResponse(CommonConstants.CommandTag tag, int statusCode) {
		return messageBuilder.buildCommandResponse(tag, statusCode);
	}

	@Override
	public byte[] buildGetInfoResponse(List<AuthenticatorInfo2> authenticatorInfos) {
		byte[] updatedLeaf;
		try {
			// If encoding throws IOException, a bare GetInfo command response carrying ERR_UNKNOWN
			// is returned instead, so callers always get bytes rather than an exception.
			updatedLeaf = messageBuilder.buildGetInfoResponse(AuthenticatorStatus.OK.getCode(), authenticatorInfos);
		} catch (IOException e) {
			updatedLeaf = messageBuilder.buildCommandResponse(CommonConstants.CommandTag.TAG_UAFV1_GETINFO_CMD_RESPONSE, AuthenticatorStatus.ERR_UNKNOWN.getCode());
		}
		return updatedLeaf;
	}

	@Override
	public byte[] digestWithSalt(byte[] challenge, String salt) {
		// A null or empty salt returns the very same challenge array, unhashed, so changes to the
		// result also change the challenge.
		if (salt == null || salt.length() <= 0) {
			return challenge;
		}

		try {
			// The digest input is the challenge followed by the salt's UTF-8 bytes. For a 32-byte
			// challenge and salt "ab" the input is 34 bytes, and the output length depends only on
			// DIGEST_ALGORITHM.
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			bos.write(challenge);
			bos.write(salt.getBytes("UTF-8"));
			byte[] digestData = bos.toByteArray();
			bos.close();

			MessageDigest digest = MessageDigest.getInstance(AuthenticatorConstants.DIGEST_ALGORITHM);
			digest.update(digestData);

			return digest.digest();
		} catch(Throwable t) {
			// Any failure, such as an unknown digest algorithm or a null challenge, is rethrown
			// without wrapping; the throw keyword only tells the compiler that this path ends.
			throw FingerprintAuthenticator.<RuntimeException>sneakyThrow(t);
		}

	}

	@Override
	public byte[] buildRegistrationData(byte[] statusValue, byte[] header, byte[] challenge, byte[] appID, byte[] keyID, byte[] publicKey) {
		return messageBuilder.buildRegistrationData(statusValue, header, challenge, appID, keyID, publicKey);
	}

	@Override
	public byte[] buildAuthenticationData(byte[] statusValue, byte[] header, byte[] challenge, byte[] appID, byte[] keyID, byte[] counter, byte[] signature) {
		return messageBuilder.buildAuthenticationData(statusValue, header, challenge, appID, keyID, counter, signature);
	}

	@Override
	public Signature getSignatureInstance(String algorithm) {
		return CryptoUtils.getSignatureInstance(algorithm);
	}

	@Override
	public boolean hasEnrolledFingerprints() {
		//지문 퍼미션 체크
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT)
				!= PackageManager.PERMISSION_GRANTED) {
			return false;
		}
		//등록된 지문이 있으면 true
		return fingerprintManager.hasEnrolledFingerprints();
	}

	@Override
	public void cancelAuthentication() {
		// The null check makes a call before any scan, or a repeated call, do nothing; clearing
		// the field keeps the same signal from being cancelled twice.
		if (cancellationSignal != null) {
			cancellationSignal.cancel();
			cancellationSignal = null;
		}
	}

	@Override
	public boolean isValidFormat(String format) {
		return CryptoUtils.isValidFormat(format);
	}

	@Override
	public boolean isValidVersion(String version) {
		return CryptoUtils.isValidVersion(version);
	}

	@Override
	public KeyInfo getKeyInfo(String aaid) {
		// Pairs the store's shared counter with the counter held for this AAID.
		return new KeyInfo(store.getCounter(), store.getCounterFor(aaid));
	}

	@Override
	public void removeKey(String aaid) {
		store.removeKey(aaid);
	}

	// Rethrows the original throwable without wrapping it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		// The unchecked cast is erased at run time, so checked throwables pass through unchanged;
		// the caller fixes T as RuntimeException, so no throws clause is needed.
		throw (T) t;
	}
}
