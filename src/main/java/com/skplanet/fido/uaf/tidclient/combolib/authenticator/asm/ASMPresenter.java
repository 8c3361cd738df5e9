/*
 * Serves one ASM request per screen. handleASMRequestIntent parses the request JSON and sends
 * GetInfo straight to the authenticator. Register, Authenticate and Deregister first check their
 * arguments and build a TLV command with the authenticator index, a digest of the final challenge
 * and a key handle access token. AuthenticatorManager calls onUserVerificationRequired to show the
 * passcode or fingerprint screen, then onCommandResponse with the raw reply, which
 * handleAuthCommandResponseIntent parses, maps to an ASM status and turns into the output object.
 * Records go through IASMData and KeyInformationStore, and every path ends in finish, which
 * answers once and closes the activity.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm;

import android.app.Activity;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.CommonConstants;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.obj.AbstractCommandResponse;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.obj.DeregisterCommandResponse;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.obj.GetInfoCommandResponse;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.obj.KeyInformation;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.obj.RegisterCommandResponse;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.obj.SignCommandResponse;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.storage.KeyInformationStore;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.AuthenticatorConstants;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.AuthenticatorManager;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.AuthenticatorStatus;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.common.dict.AuthenticatorInfo2;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.common.dict.AuthenticatorSpec;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.common.dict.DictRecord;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.common.support.helper.IdGenerator;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.common.tlv.TlvParser;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.common.tlv.UafMessageBuilder;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.Transaction;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.Version;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.ASMRequest;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.ASMResponse;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.AppRegistration;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.AuthenticateIn;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.AuthenticateOut;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.AuthenticatorInfo;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.DeregisterIn;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.GetInfoOut;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.GetRegistrationsOut;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.RegisterIn;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.RegisterOut;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.Request;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.StatusCode;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.metadata.DisplayPNGCharacteristicsDescriptor;
import com.skplanet.fido.uaf.tidclient.util.RpLogutils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The ASM. It reads the request JSON (GetInfo, Register, Authenticate, Deregister,
 * GetRegistrations), sends the matching TLV command to the authenticator, keeps the registration
 * records, and answers with the ASM response JSON in the "message" extra of the result intent.
 */
public class ASMPresenter implements IASMPresenter, AuthenticatorManager.Listener {

	private static final String TAG = ASMPresenter.class.getSimpleName();
	private static final int FIDO_VERSION = 1;
	/**
	 * Base64url without padding or line breaks, used for every binary value written into the
	 * response.
	 */
	private static final int BASE64URL = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;
	private static final Charset UTF_8 = Charset.forName("UTF-8");
	/**
	 * Attachment hint reported for every authenticator in GetInfo.
	 */
	private static final int ATTACHMENT_HINT_INTERNAL = 0x01;
	/**
	 * Flag stored on each new record; deregister sends the authenticator command only when a
	 * removed record carries it.
	 */
	private static final String DEREGISTER_AUTHENTICATOR = "Y";

	private final IMainView view;
	private final IASMData asmData;
	private final AuthenticatorManager authenticatorManager;
	private final TlvParser parser = new TlvParser();
	private final UafMessageBuilder messageBuilder = new UafMessageBuilder();
	/**
	 * With HTML escaping off, characters such as '=' and '<' reach the caller unescaped in the
	 * JSON.
	 */
	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

	/**
	 * Request state shared between the request call and the later command response. The handlers
	 * set appID and authenticatorIndex before sending a command, and onCommandResponse reads them
	 * back.
	 */
	private String asmRequestMessage;
	private String callerID;
	private String appID;
	private short authenticatorIndex;
	/**
	 * Fingerprints rejected since the last verification prompt; onUserVerificationRequired resets
	 * it.
	 */
	private int failedAttempts;
	/**
	 * Set by the first finish, so later callbacks can neither answer nor finish the activity a
	 * second time.
	 */
	private boolean finished;

	private final FingerprintManager.AuthenticationCallback fingerprintCallback = new FingerprintManager.AuthenticationCallback() {
		@Override
		public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
			FingerprintManager.CryptoObject cryptoObject = result.getCryptoObject();
			// A match without a CryptoObject passes null on to the manager.
			ASMPresenter.this.onAuthenticationSucceeded(cryptoObject == null ? null : cryptoObject.getSignature());
		}

		@Override
		public void onAuthenticationFailed() {
			failedAttempts++;
			// The view gets a code for each callback kind (1 failed, 2 help, 3 error, 4 lockout)
			// with the current fail count.
			view.showUserVerificationResult(1, failedAttempts, "");
		}

		@Override
		public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
			view.showUserVerificationResult(2, failedAttempts, helpString);
		}

		@Override
		public void onAuthenticationError(int errorCode, CharSequence errString) {
			// CANCELED follows our own cancel, for example when the screen pauses.
			if (errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
				return;
			}
			boolean lockout = errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT
					|| errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT;
			view.showUserVerificationResult(lockout ? 4 : 3, failedAttempts, errString);
		}
	};

	public ASMPresenter(IMainView view) {
		this.view = view;
		this.asmData = new ASMData(view.getContext());
		this.authenticatorManager = new AuthenticatorManager(view.getContext(), fingerprintCallback, this);
	}

	@Override
	public void handleASMRequestIntent(Intent intent, String callerID) {
		this.callerID = callerID;
		// The whole request JSON is kept so the command response can be matched to its request
		// type later.
		asmRequestMessage = intent.getStringExtra("message");
		ASMRequest request = parseRequest(asmRequestMessage);
		// A request that cannot be read, has no type or has an unsupported version is answered
		// with an error without contacting the authenticator.
		if (request == null || request.getRequestType() == null || !isSupportedVersion(request.getAsmVersion())) {
			finish(StatusCode.UAF_ASM_STATUS_ERROR, null);
			return;
		}
		if (request.getRequestType() == Request.GetInfo) {
			// GetInfo needs no index; its answer arrives later through onCommandResponse.
			authenticatorManager.processCommand(messageBuilder.buildGetInfoCommand(), view.getFIDOType());
			return;
		}
		// Every other request needs an index for which the manager knows an AAID; later lookups
		// compare records against that AAID.
		if (request.getAuthenticatorIndex() == null || authenticatorManager.getAaid(request.getAuthenticatorIndex()) == null) {
			finish(StatusCode.UAF_ASM_STATUS_ERROR, null);
			return;
		}
		authenticatorIndex = request.getAuthenticatorIndex();
		switch (request.getRequestType()) {
			case Register:
				// args reads the request's args again as the typed class; malformed args give
				// null, which each handler answers with an error.
				register(args(request, RegisterIn.class));
				break;
			case Authenticate:
				authenticate(args(request, AuthenticateIn.class));
				break;
			case Deregister:
				deregister(args(request, DeregisterIn.class));
				break;
			case GetRegistrations:
				getRegistrations();
				break;
			default:
				finish(StatusCode.UAF_ASM_STATUS_ERROR, null);
		}
	}

	/**
	 * An empty appID stands for the caller itself; a missing username falls back to the screen's
	 * "userName" extra.
	 */
	private void register(RegisterIn registerIn) {
		// The request's username wins; an empty or missing one falls back to the view's.
		String username = registerIn == null ? null
				: !TextUtils.isEmpty(registerIn.getUsername()) ? registerIn.getUsername() : view.getUserName();
		if (registerIn == null || TextUtils.isEmpty(registerIn.getFinalChallenge()) || TextUtils.isEmpty(username)) {
			finish(StatusCode.UAF_ASM_STATUS_ERROR, null);
			return;
		}
		appID = TextUtils.isEmpty(registerIn.getAppID()) ? callerID : registerIn.getAppID();
		// A missing attestation type defaults to the basic surrogate tag value.
		int attestationType = registerIn.getAttestationType() != null ? registerIn.getAttestationType()
				: CommonConstants.UAFProtocolTag.TAG_ATTESTATION_BASIC_SURROGATE.getValue();
		// The command carries the digest of the final challenge, made with
		// AuthenticatorConstants.DIGEST_ALGORITHM, not the challenge itself. It also carries the
		// access token bound to this appID and caller.
		authenticatorManager.processCommand(messageBuilder.buildRegisterCommand(authenticatorIndex, appID, username,
				attestationType, keyHandleAccessToken(appID), sha256(registerIn.getFinalChallenge())), view.getFIDOType());
	}

	/**
	 * Signs with the caller's key for the appID, when one of the requested key IDs (or any, when
	 * none are requested) is registered. The first transaction that is text or PNG is shown.
	 */
	private void authenticate(AuthenticateIn authenticateIn) {
		if (authenticateIn == null || TextUtils.isEmpty(authenticateIn.getFinalChallenge())) {
			finish(StatusCode.UAF_ASM_STATUS_ERROR, null);
			return;
		}
		appID = TextUtils.isEmpty(authenticateIn.getAppID()) ? callerID : authenticateIn.getAppID();
		List<byte[]> keyHandles = new ArrayList<byte[]>();
		for (KeyInformation record : getRegistrations(appID, authenticateIn.getKeyIDs())) {
			// Record key IDs are base64url text; they are decoded back to raw bytes for the sign
			// command.
			keyHandles.add(Base64.decode(record.getKeyID(), Base64.URL_SAFE));
		}
		// No matching record means this caller has no key for the appID on this authenticator,
		// which is answered as access denied.
		if (keyHandles.isEmpty()) {
			finish(StatusCode.UAF_ASM_STATUS_ACCESS_DENIED, null);
			return;
		}
		byte[] transactionContent = null;
		// Applies only when transactions are given. Other content types are skipped, and when none
		// is text or PNG with content the request ends as cannot render.
		if (authenticateIn.getTransaction() != null && !authenticateIn.getTransaction().isEmpty()) {
			for (Transaction transaction : authenticateIn.getTransaction()) {
				if (("text/plain".equals(transaction.getContentType()) || "image/png".equals(transaction.getContentType()))
						&& transaction.getContent() != null) {
					transactionContent = Base64.decode(transaction.getContent(), Base64.URL_SAFE);
					break;
				}
			}
			if (transactionContent == null) {
				finish(StatusCode.UAF_ASM_STATUS_CANNOT_RENDER_TRANSACTION_CONTENT, null);
				return;
			}
		}
		authenticatorManager.processCommand(messageBuilder.buildSignCommand(authenticatorIndex, appID,
				sha256(authenticateIn.getFinalChallenge()), keyHandleAccessToken(appID), keyHandles, transactionContent),
				view.getFIDOType());
	}

	/**
	 * Removes the caller's records for the appID and key ID (all of them for an empty key ID). A
	 * key the caller never registered is already gone, which counts as success.
	 */
	private void deregister(DeregisterIn deregisterIn) {
		if (deregisterIn == null) {
			finish(StatusCode.UAF_ASM_STATUS_ERROR, null);
			return;
		}
		appID = TextUtils.isEmpty(deregisterIn.getAppID()) ? callerID : deregisterIn.getAppID();
		// A null key ID list makes getRegistrations match every key of the app.
		List<String> keyIDs = TextUtils.isEmpty(deregisterIn.getKeyID()) ? null : Collections.singletonList(deregisterIn.getKeyID());
		List<KeyInformation> records = getRegistrations(appID, keyIDs);
		// Nothing to remove counts as done.
		if (records.isEmpty()) {
			finish(StatusCode.UAF_ASM_STATUS_OK, null);
			return;
		}
		boolean deregisterAuthenticator = false;
		for (KeyInformation record : records) {
			// Records are removed locally before the authenticator is asked, so they are gone even
			// if the later command fails.
			asmData.deleteKeyInformation(FIDO_VERSION, record.getKeyID());
			deregisterAuthenticator |= DEREGISTER_AUTHENTICATOR.equals(record.getDeregisterAuthenticator());
		}
		if (!deregisterAuthenticator) {
			finish(StatusCode.UAF_ASM_STATUS_OK, null);
			return;
		}
		// Only the first record's key ID goes into the command, even when several records were
		// removed.
		authenticatorManager.processCommand(messageBuilder.buildDeregisterCommand(authenticatorIndex, appID,
				keyHandleAccessToken(appID), records.get(0).getKeyID()), view.getFIDOType());
	}

	/**
	 * The caller's key IDs on this authenticator, grouped by appID.
	 */
	private void getRegistrations() {
		// LinkedHashMap keeps apps in the order their first record appears in the store.
		Map<String, List<String>> keyIDsByApp = new LinkedHashMap<String, List<String>>();
		String aaid = authenticatorManager.getAaid(authenticatorIndex);
		for (KeyInformation record : asmData.getKeyInformation(FIDO_VERSION)) {
			// Records of other callers or other authenticators are skipped. The app is read from
			// getRpCertificateHash, the same field the other lookups compare an appID against.
			if (TextUtils.equals(callerID, record.getCallerID()) && aaid.equals(record.getAuthenticatorAaid())) {
				List<String> keyIDs = keyIDsByApp.get(record.getRpCertificateHash());
				if (keyIDs == null) {
					keyIDs = new ArrayList<String>();
					keyIDsByApp.put(record.getRpCertificateHash(), keyIDs);
				}
				keyIDs.add(record.getKeyID());
			}
		}
		List<AppRegistration> appRegistrations = new ArrayList<AppRegistration>();
		for (Map.Entry<String, List<String>> entry : keyIDsByApp.entrySet()) {
			AppRegistration appRegistration = new AppRegistration();
			appRegistration.setAppID(entry.getKey());
			appRegistration.setKeyIDs(entry.getValue());
			appRegistrations.add(appRegistration);
		}
		GetRegistrationsOut out = new GetRegistrationsOut();
		out.setAppRegs(appRegistrations);
		finish(StatusCode.UAF_ASM_STATUS_OK, out);
	}

	private List<KeyInformation> getRegistrations(String appID, List<String> keyIDs) {
		String aaid = authenticatorManager.getAaid(authenticatorIndex);
		List<KeyInformation> result = new ArrayList<KeyInformation>();
		for (KeyInformation record : asmData.getKeyInformation(FIDO_VERSION)) {
			if (TextUtils.equals(callerID, record.getCallerID()) && appID.equals(record.getRpCertificateHash())
					&& aaid.equals(record.getAuthenticatorAaid())
					&& (keyIDs == null || keyIDs.isEmpty() || keyIDs.contains(record.getKeyID()))) {
				result.add(record);
			}
		}
		return result;
	}

	@Override
	public void onUserVerificationRequired(AuthenticatorManager.Stage stage, Signature signature, byte[] transactionContent) {
		// Each prompt starts with a fresh fail count.
		failedAttempts = 0;
		if (transactionContent != null) {
			view.showTransactionConfirmationContent(transactionContent);
		}
		// Passcode stages get the passcode screen with the Signature to unlock; every other stage
		// gets the fingerprint screen.
		if (stage == AuthenticatorManager.Stage.VERITY_REG_PASSCODE || stage == AuthenticatorManager.Stage.VERITY_SIGN_PASSCODE) {
			view.showPassCodeUserVerification(signature, stage);
		} else {
			view.showFingerPrintUserVerification(stage, true);
		}
	}

	@Override
	public void onCommandResponse(byte[] response) {
		// Sends the raw bytes through the same base64url string path an intent-delivered response
		// takes, together with the stored request state.
		handleAuthCommandResponseIntent(Base64.encodeToString(response, BASE64URL), appID, callerID,
				String.valueOf(authenticatorIndex), asmRequestMessage);
	}

	@Override
	public void handleAuthCommandResponseIntent(String authCommandResponse, String appID, String callerID,
												String authenticatorIndex, String asmRequestMessage) {
		// Parsed again from the kept JSON so the branches below know which output to build.
		ASMRequest request = parseRequest(asmRequestMessage);
		AbstractCommandResponse response;
		try {
			response = parser.parseCommandResponse(Base64.decode(authCommandResponse, Base64.URL_SAFE));
		} catch (Exception e) {
			RpLogutils.e(TAG, "authenticator response not readable : " + e);
			finish(StatusCode.UAF_ASM_STATUS_ERROR, null);
			return;
		}
		// A non-OK authenticator status ends the request with the mapped ASM status and no data,
		// whatever the request type.
		StatusCode status = toAsmStatus(response.getStatusCode());
		Request requestType = request == null ? null : request.getRequestType();
		if (status != StatusCode.UAF_ASM_STATUS_OK) {
			finish(status, null);
		} else if (requestType == Request.GetInfo && response instanceof GetInfoCommandResponse) {
			finish(status, toGetInfoOut((GetInfoCommandResponse) response));
		} else if (requestType == Request.Register && response instanceof RegisterCommandResponse) {
			RegisterCommandResponse registerResponse = (RegisterCommandResponse) response;
			// The record is stored before the answer goes out, so the next request can find the
			// new key.
			saveRegistration(registerResponse, appID, callerID, authenticatorIndex);
			RegisterOut out = new RegisterOut();
			out.setAssertion(Base64.encodeToString(registerResponse.getRawAssertion(), BASE64URL));
			out.setAssertionScheme(AuthenticatorConstants.ASSERTION_SCHEME);
			finish(status, out);
		} else if (requestType == Request.Authenticate && response instanceof SignCommandResponse
				&& ((SignCommandResponse) response).getRawAssertion() != null) {
			AuthenticateOut out = new AuthenticateOut();
			out.setAssertion(Base64.encodeToString(((SignCommandResponse) response).getRawAssertion(), BASE64URL));
			out.setAssertionScheme(AuthenticatorConstants.ASSERTION_SCHEME);
			finish(status, out);
		} else if (requestType == Request.Deregister && response instanceof DeregisterCommandResponse) {
			finish(status, null);
		} else {
			finish(StatusCode.UAF_ASM_STATUS_ERROR, null);
		}
	}

	/**
	 * The authenticator keeps one key per AAID, so a new registration voids the earlier records of
	 * that AAID. The record's key ID is the base64url key ID of the registration data, which is the
	 * ID the server knows the key by; ASMData.addKeyInformation would make up an ID of its own, so
	 * the record goes to the store directly.
	 */
	private void saveRegistration(RegisterCommandResponse response, String appID, String callerID, String authenticatorIndex) {
		String aaid = response.getAssertion().getAaid();
		for (KeyInformation record : asmData.getKeyInformation(FIDO_VERSION)) {
			// Removes records of this AAID for every caller and appID, not just the current ones.
			if (aaid.equals(record.getAuthenticatorAaid())) {
				asmData.deleteKeyInformation(FIDO_VERSION, record.getKeyID());
			}
		}
		String keyID = Base64.encodeToString(response.getAssertion().getKeyID(), BASE64URL);
		// Stored with the deregister flag set, so a later deregister of this key also sends the
		// authenticator command.
		KeyInformationStore.getInstance(view.getContext()).addKeyInformation(new KeyInformation(FIDO_VERSION, appID,
				callerID, aaid, authenticatorIndex, keyID, DEREGISTER_AUTHENTICATOR));
	}

	private GetInfoOut toGetInfoOut(GetInfoCommandResponse response) {
		List<AuthenticatorInfo> authenticators = new ArrayList<AuthenticatorInfo>();
		for (AuthenticatorInfo2 source : response.getAuthenticatorInfos()) {
			AuthenticatorSpec spec = source.getMetadata();
			AuthenticatorInfo info = new AuthenticatorInfo();
			info.setAuthenticatorIndex(source.getAuthenticatorIndex());
			info.setAaid(source.getAaid());
			// Every authenticator is reported with ASM version 1.0 only.
			info.setAsmVersions(Collections.singletonList(new Version((short) 1, (short) 0)));
			// Enrollment is asked of the manager, not read from the command response.
			info.setIsUserEnrolled(authenticatorManager.isUserEnrolled(source.getAuthenticatorIndex()));
			info.setHasSettings(false);
			info.setAssertionScheme(source.getAssertionScheme());
			info.setAuthenticationAlgorithm((short) spec.getAuthenticationAlgorithm());
			List<Short> attestationTypes = new ArrayList<Short>();
			for (Integer attestationType : source.getAttestationTypes()) {
				attestationTypes.add(attestationType.shortValue());
			}
			info.setAttestationTypes(attestationTypes);
			info.setUserVerification((int) spec.getUserVerification());
			info.setKeyProtection((short) spec.getKeyProtection());
			info.setMatcherProtection((short) spec.getMatcherProtection());
			info.setAttachmentHint(ATTACHMENT_HINT_INTERNAL);
			info.setIsSecondFactorOnly(false);
			info.setIsRoamingAuthenticator(false);
			info.setSupportedExtensionIDs(source.getSupportedExtensionIDs() != null ? source.getSupportedExtensionIDs()
					: new ArrayList<String>());
			info.setTcDisplay((short) spec.getTcDisplay());
			info.setTcDisplayContentType(source.getTcDisplayContentType());
			List<DisplayPNGCharacteristicsDescriptor> pngCharacteristics = new ArrayList<DisplayPNGCharacteristicsDescriptor>();
			if (source.getTcDisplayPngCharacteristics() != null) {
				for (DictRecord record : source.getTcDisplayPngCharacteristics()) {
					DisplayPNGCharacteristicsDescriptor descriptor = new DisplayPNGCharacteristicsDescriptor();
					descriptor.setWidth(record.getWidth());
					descriptor.setHeight(record.getHeight());
					// The five PNG fields come from bytes 0 to 4 of the record, in order.
					descriptor.setBitDepth(record.getByte(0));
					descriptor.setColorType(record.getByte(1));
					descriptor.setCompression(record.getByte(2));
					descriptor.setFilter(record.getByte(3));
					descriptor.setInterlace(record.getByte(4));
					pngCharacteristics.add(descriptor);
				}
			}
			info.setTcDisplayPNGCharacteristics(pngCharacteristics);
			// A userVerification of 0x04 is titled Passcode; every other value is titled
			// Fingerprint.
			info.setTitle(info.getUserVerification() == 0x04 ? "Passcode" : "Fingerprint");
			info.setDescription(info.getTitle() + " authenticator " + source.getAaid());
			authenticators.add(info);
		}
		GetInfoOut out = new GetInfoOut();
		out.setAuthenticators(authenticators);
		return out;
	}

	@Override
	public void startListeningUserVerification() {
		authenticatorManager.startListening();
	}

	@Override
	public void onAuthenticationSucceeded(Signature sign) {
		authenticatorManager.completeUserVerification(sign);
	}

	@Override
	public void sendUserForceCancelResult(int code) {
		endWithStatus(code);
	}

	@Override
	public void sendUserVerificationErrorResult(int code) {
		endWithStatus(code);
	}

	@Override
	public void cancelAuthenticatorProcessing() {
		endWithStatus(AuthenticatorStatus.USER_CANCELLED.getCode());
	}

	/**
	 * The pending command ends with the authenticator status code; with none pending the screen
	 * answers at once.
	 */
	private void endWithStatus(int code) {
		// Example: with nothing pending, USER_FORCE_CANCEL is mapped to
		// UAF_ASM_STATUS_USER_CANCELLED and answered here.
		if (!authenticatorManager.cancel(code)) {
			finish(toAsmStatus(code), null);
		}
	}

	@Override
	public void handleActivityRestartEvent() {
		// Listening follows the activity: it starts again on restart and stops on stop.
		authenticatorManager.startListening();
	}

	@Override
	public void handleActivityStopEvent() {
		authenticatorManager.stopListening();
	}

	private void finish(StatusCode status, Object responseData) {
		if (finished) {
			return;
		}
		finished = true;
		ASMResponse<Object> response = new ASMResponse<Object>();
		// The status goes out as its short code; responseData is null for errors and for
		// Deregister.
		response.setStatusCode(status.shortValue());
		response.setResponseData(responseData);
		Intent result = new Intent();
		result.putExtra("message", gson.toJson(response));
		Activity activity = view.getActivity();
		// RESULT_OK is set even for error statuses; the outcome is in the JSON statusCode.
		activity.setResult(Activity.RESULT_OK, result);
		activity.finish();
	}

	private ASMRequest parseRequest(String message) {
		try {
			// Gson returns null for a null or empty message, and handleASMRequestIntent answers
			// that with an error.
			return gson.fromJson(message, ASMRequest.class);
		} catch (JsonParseException e) {
			return null;
		}
	}

	private <T> T args(ASMRequest request, Class<T> type) {
		try {
			// Converts the untyped args to the typed class through a JSON tree.
			return gson.fromJson(gson.toJsonTree(request.getArgs()), type);
		} catch (JsonParseException e) {
			return null;
		}
	}

	/**
	 * No version given means the client's default, 1.0.
	 */
	private boolean isSupportedVersion(Version version) {
		// Example: version 1.0 is checked as the string "1.0".
		return version == null || authenticatorManager.isValidVersion(version.getMajor() + "." + version.getMinor());
	}

	/**
	 * KHAccessToken = hash(AppID | PersonaID | ASMToken | CallerID). The ASM token is made once, on
	 * first use.
	 */
	private byte[] keyHandleAccessToken(String appID) {
		// A token is created only when asmData has none; after that the stored one is reused, so
		// the same appID, persona and caller give the same access token.
		if (asmData.getASMToken() == null) {
			asmData.setASMToken(IdGenerator.generateId());
		}
		String personaID = asmData.getPersonaID();
		// A missing persona ID adds nothing to the joined string.
		return sha256(appID + (personaID == null ? "" : personaID) + asmData.getASMToken() + callerID);
	}

	private static byte[] sha256(String text) {
		try {
			return MessageDigest.getInstance(AuthenticatorConstants.DIGEST_ALGORITHM).digest(text.getBytes(UTF_8));
		} catch (NoSuchAlgorithmException e) {
			// The digest algorithm is required, so its absence becomes an unchecked error.
			throw new IllegalStateException(e);
		}
	}

	private static StatusCode toAsmStatus(int authenticatorStatus) {
		// Each authenticator code maps to one ASM status. Both cancel codes become USER_CANCELLED,
		// and any unlisted code becomes ERROR.
		if (authenticatorStatus == AuthenticatorStatus.OK.getCode()) {
			return StatusCode.UAF_ASM_STATUS_OK;
		} else if (authenticatorStatus == AuthenticatorStatus.ACCESS_DENIED.getCode()) {
			return StatusCode.UAF_ASM_STATUS_ACCESS_DENIED;
		} else if (authenticatorStatus == AuthenticatorStatus.USER_CANCELLED.getCode()
				|| authenticatorStatus == AuthenticatorStatus.USER_FORCE_CANCEL.getCode()) {
			return StatusCode.UAF_ASM_STATUS_USER_CANCELLED;
		} else if (authenticatorStatus == AuthenticatorStatus.CANNOT_RENDER_TRANSACTION_CONTENT.getCode()) {
			return StatusCode.UAF_ASM_STATUS_CANNOT_RENDER_TRANSACTION_CONTENT;
		} else if (authenticatorStatus == AuthenticatorStatus.KEY_DISAPPEARED_PERMANENTLY.getCode()) {
			return StatusCode.UAF_ASM_STATUS_KEY_DISAPPEARED_PERMANENTLY;
		} else if (authenticatorStatus == AuthenticatorStatus.USER_LOCKOUT.getCode()) {
			return StatusCode.UAF_ASM_STATUS_USER_LOCKOUT;
		} else if (authenticatorStatus == AuthenticatorStatus.USER_NOT_ENROLLED.getCode()) {
			return StatusCode.UAF_ASM_STATUS_USER_NOT_ENROLLED;
		}
		return StatusCode.UAF_ASM_STATUS_ERROR;
	}
}
