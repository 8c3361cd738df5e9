/*
 * Builds every message from nested calls to tlv, which puts a tag and a length before a value, and
 * concat, which joins finished records. A container's value is just the bytes of its children, so
 * each outer record is built last, once its length is known. Success responses wrap a status
 * record and an assertion whose structure CryptoUtils.verifySignature reads back, while non-OK
 * responses carry the status alone. The class keeps no state between calls, and ByteConverter
 * supplies the byte order.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.common.tlv;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.CommonConstants.AuthCmdTag;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.CommonConstants.AuthenticationAlgorithm;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.CommonConstants.CommandTag;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.CommonConstants.PubKeyRepresentationFormat;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.CommonConstants.UAFProtocolTag;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.obj.UserNameAndKeyHandle;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.AuthenticatorStatus;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.common.codec.tlv.ByteConverter;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.common.dict.AuthenticatorInfo2;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.common.dict.DictRecord;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;

/**
 * Encodes UAF authenticator commands and responses as TLV (2-byte tag, 2-byte length, value, all
 * little-endian): the commands the ASM sends and the responses and assertions the authenticator
 * returns. TlvParser reads them back.
 */
public class UafMessageBuilder {

	/**
	 * Every string field (app ID, user name, key ID, AAID, content type, extension ID) is encoded
	 * with this charset.
	 */
	private static final Charset UTF_8 = Charset.forName("UTF-8");
	/**
	 * Sent as a single byte in the GetInfo response.
	 */
	private static final int API_VERSION = 0x01;

	public byte[] buildStatusResponse(int statusCode) {
		// Six bytes in all: the tag, a length of 2 and the 2-byte status.
		return tlv(AuthCmdTag.TAG_STATUS_CODE.getValue(), ByteConverter.fromShort(statusCode));
	}

	public byte[] buildCommandResponse(CommandTag tag, int statusCode) {
		// The status record becomes the whole value, which gives a 10-byte message such as the
		// non-OK answers below.
		return tlv(tag.getValue(), buildStatusResponse(statusCode));
	}

	public byte[] buildGetInfoCommand() {
		// The value is empty, so the command is only its 4-byte header with a length of 0.
		return tlv(CommandTag.TAG_UAFV1_GETINFO_CMD.getValue(), new byte[0]);
	}

	/**
	 * finalChallengeHash is the hash of the client's final challenge; keyHandleAccessToken binds
	 * the key to the application, the caller and this ASM.
	 */
	public byte[] buildRegisterCommand(short authenticatorIndex, String appID, String username, int attestationType,
									   byte[] keyHandleAccessToken, byte[] finalChallengeHash) {
		// The fields are written as index, app ID, final challenge, user name, attestation type,
		// access token. The index is cast to one byte, so 256 goes out as 0.
		return tlv(CommandTag.TAG_UAFV1_REGISTER_CMD.getValue(), concat(
				tlv(AuthCmdTag.TAG_AUTHENTICATOR_INDEX.getValue(), new byte[] {(byte) authenticatorIndex}),
				tlv(AuthCmdTag.TAG_APPID.getValue(), appID.getBytes(UTF_8)),
				tlv(UAFProtocolTag.TAG_FINAL_CHALLENGE.getValue(), finalChallengeHash),
				tlv(AuthCmdTag.TAG_USERNAME.getValue(), username.getBytes(UTF_8)),
				tlv(AuthCmdTag.TAG_ATTESTATION_TYPE.getValue(), ByteConverter.fromShort(attestationType)),
				tlv(AuthCmdTag.TAG_KEYHANDLE_ACCESS_TOKEN.getValue(), keyHandleAccessToken)));
	}

	/**
	 * A null transactionContent leaves TAG_TRANSACTION_CONTENT out.
	 */
	public byte[] buildSignCommand(short authenticatorIndex, String appID, byte[] finalChallengeHash,
								   byte[] keyHandleAccessToken, List<byte[]> keyHandles, byte[] transactionContent) {
		// Built in a stream because the number of records depends on the optional content and on
		// the number of key handles.
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		write(body, tlv(AuthCmdTag.TAG_AUTHENTICATOR_INDEX.getValue(), new byte[] {(byte) authenticatorIndex}));
		write(body, tlv(AuthCmdTag.TAG_APPID.getValue(), appID.getBytes(UTF_8)));
		write(body, tlv(UAFProtocolTag.TAG_FINAL_CHALLENGE.getValue(), finalChallengeHash));
		if (transactionContent != null) {
			write(body, tlv(AuthCmdTag.TAG_TRANSACTION_CONTENT.getValue(), transactionContent));
		}
		write(body, tlv(AuthCmdTag.TAG_KEYHANDLE_ACCESS_TOKEN.getValue(), keyHandleAccessToken));
		// Each key handle becomes its own TAG_KEYHANDLE record, in list order. An empty list
		// writes none, and a null list throws NullPointerException.
		for (byte[] keyHandle : keyHandles) {
			write(body, tlv(AuthCmdTag.TAG_KEYHANDLE.getValue(), keyHandle));
		}
		return tlv(CommandTag.TAG_UAFV1_SIGN_CMD.getValue(), body.toByteArray());
	}

	public byte[] buildDeregisterCommand(short authenticatorIndex, String appID, byte[] keyHandleAccessToken, String keyID) {
		// keyID is sent as the UTF-8 bytes of the string; it is not decoded first.
		return tlv(CommandTag.TAG_UAFV1_DEREGISTER_CMD.getValue(), concat(
				tlv(AuthCmdTag.TAG_AUTHENTICATOR_INDEX.getValue(), new byte[] {(byte) authenticatorIndex}),
				tlv(AuthCmdTag.TAG_APPID.getValue(), appID.getBytes(UTF_8)),
				tlv(UAFProtocolTag.TAG_KEYID.getValue(), keyID.getBytes(UTF_8)),
				tlv(AuthCmdTag.TAG_KEYHANDLE_ACCESS_TOKEN.getValue(), keyHandleAccessToken)));
	}

	/**
	 * Status code, API version, then one TAG_AUTHENTICATOR_INFO per authenticator.
	 */
	public byte[] buildGetInfoResponse(int statusCode, List<AuthenticatorInfo2> authenticatorInfos) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// OutputStream's write(byte[]) declares IOException, which is why this method throws it
		// while the helpers, which call write with an offset and a length, do not.
		body.write(buildStatusResponse(statusCode));
		body.write(tlv(AuthCmdTag.TAG_API_VERSION.getValue(), new byte[] {API_VERSION}));
		// An empty list gives a response that holds only the status and the API version.
		for (AuthenticatorInfo2 info : authenticatorInfos) {
			ByteArrayOutputStream item = new ByteArrayOutputStream();
			// Index, AAID, metadata, assertion scheme and attestation types are read without null
			// checks, so a null in any of them throws NullPointerException.
			item.write(tlv(AuthCmdTag.TAG_AUTHENTICATOR_INDEX.getValue(), new byte[] {info.getAuthenticatorIndex().byteValue()}));
			item.write(tlv(UAFProtocolTag.TAG_AAID.getValue(), info.getAaid().getBytes(UTF_8)));
			item.write(tlv(AuthCmdTag.TAG_AUTHENTICATOR_METADATA.getValue(), info.getMetadata().toBytes()));
			// Content type, PNG records and extension IDs are left out entirely when they are
			// null.
			if (info.getTcDisplayContentType() != null) {
				item.write(tlv(AuthCmdTag.TAG_TC_DISPLAY_CONTENT_TYPE.getValue(), info.getTcDisplayContentType().getBytes(UTF_8)));
			}
			if (info.getTcDisplayPngCharacteristics() != null) {
				for (DictRecord record : info.getTcDisplayPngCharacteristics()) {
					item.write(tlv(AuthCmdTag.TAG_TC_DISPLAY_PNG_CHARACTERISTICS.getValue(), record.getValue()));
				}
			}
			item.write(tlv(AuthCmdTag.TAG_ASSERTION_SCHEME.getValue(), info.getAssertionScheme().getBytes(UTF_8)));
			for (Integer attestationType : info.getAttestationTypes()) {
				item.write(tlv(AuthCmdTag.TAG_ATTESTATION_TYPE.getValue(), ByteConverter.fromShort(attestationType)));
			}
			if (info.getSupportedExtensionIDs() != null) {
				for (String extensionID : info.getSupportedExtensionIDs()) {
					item.write(tlv(AuthCmdTag.TAG_SUPPORTED_EXTENSION_ID.getValue(), extensionID.getBytes(UTF_8)));
				}
			}
			// Each authenticator is closed into its own container only after all its fields are
			// written, because the length must be known first.
			body.write(tlv(AuthCmdTag.TAG_AUTHENTICATOR_INFO.getValue(), item.toByteArray()));
		}
		return tlv(CommandTag.TAG_UAFV1_GETINFO_CMD_RESPONSE.getValue(), body.toByteArray());
	}

	/**
	 * The key registration data (TAG_UAFV1_KRD): counters, assertion info, final challenge hash,
	 * AAID, key ID and public key, written in the order the UAF registry gives.
	 */
	public byte[] buildRegistrationData(byte[] counters, byte[] assertionInfo, byte[] finalChallengeHash,
										byte[] aaid, byte[] keyID, byte[] publicKey) {
		// Written as AAID, assertion info, final challenge, key ID, counters, public key, whatever
		// the parameter order.
		return tlv(UAFProtocolTag.TAG_UAFV1_KRD.getValue(), concat(
				tlv(UAFProtocolTag.TAG_AAID.getValue(), aaid),
				tlv(UAFProtocolTag.TAG_ASSERTION_INFO.getValue(), assertionInfo),
				tlv(UAFProtocolTag.TAG_FINAL_CHALLENGE.getValue(), finalChallengeHash),
				tlv(UAFProtocolTag.TAG_KEYID.getValue(), keyID),
				tlv(UAFProtocolTag.TAG_COUNTERS.getValue(), counters),
				tlv(UAFProtocolTag.TAG_PUB_KEY.getValue(), publicKey)));
	}

	/**
	 * The signed data of an authentication (TAG_UAFV1_SIGNED_DATA). An empty transaction hash
	 * means no transaction was shown.
	 */
	public byte[] buildAuthenticationData(byte[] authenticatorNonce, byte[] assertionInfo, byte[] finalChallengeHash,
										  byte[] aaid, byte[] keyID, byte[] counters, byte[] transactionContentHash) {
		// Written as AAID, assertion info, nonce, final challenge, transaction hash, key ID,
		// counters. The hash record is always present, with a length of 0 when the array is empty.
		return tlv(UAFProtocolTag.TAG_UAFV1_SIGNED_DATA.getValue(), concat(
				tlv(UAFProtocolTag.TAG_AAID.getValue(), aaid),
				tlv(UAFProtocolTag.TAG_ASSERTION_INFO.getValue(), assertionInfo),
				tlv(UAFProtocolTag.TAG_AUTHENTICATOR_NONCE.getValue(), authenticatorNonce),
				tlv(UAFProtocolTag.TAG_FINAL_CHALLENGE.getValue(), finalChallengeHash),
				tlv(UAFProtocolTag.TAG_TRANSACTION_CONTENT_HASH.getValue(), transactionContentHash),
				tlv(UAFProtocolTag.TAG_KEYID.getValue(), keyID),
				tlv(UAFProtocolTag.TAG_COUNTERS.getValue(), counters)));
	}

	/**
	 * registrationData is a KRD from buildRegistrationData and signature its surrogate basic
	 * attestation, made with the new key itself. The first key handle goes back to the ASM. A
	 * status other than OK gives a response with the status alone.
	 */
	public byte[] buildRegisterResponse(int statusCode, List<UserNameAndKeyHandle> userNameAndKeyHandles,
										byte[] registrationData, byte[] signature) {
		// A non-OK status gives the 10-byte status-only response from buildCommandResponse.
		if (statusCode != AuthenticatorStatus.OK.getCode()) {
			return buildCommandResponse(CommandTag.TAG_UAFV1_REGISTER_CMD_RESPONSE, statusCode);
		}
		// REG_ASSERTION holds the KRD followed by the surrogate attestation, which holds
		// SIGNATURE. verifySignature takes the KRD, with its header, as the signed part.
		byte[] assertion = tlv(UAFProtocolTag.TAG_UAFV1_REG_ASSERTION.getValue(), concat(registrationData,
				tlv(UAFProtocolTag.TAG_ATTESTATION_BASIC_SURROGATE.getValue(),
						tlv(UAFProtocolTag.TAG_SIGNATURE.getValue(), signature))));
		// When the status is OK, an empty key handle list throws IndexOutOfBoundsException;
		// entries after the first are ignored.
		return tlv(CommandTag.TAG_UAFV1_REGISTER_CMD_RESPONSE.getValue(), concat(
				buildStatusResponse(statusCode),
				tlv(AuthCmdTag.TAG_AUTHENTICATOR_ASSERTION.getValue(), assertion),
				tlv(AuthCmdTag.TAG_KEYHANDLE.getValue(), userNameAndKeyHandles.get(0).getKeyHandle())));
	}

	/**
	 * signedData comes from buildAuthenticationData, which already holds the assertion info and
	 * counters; the extension TLVs follow the signature inside the assertion. A status other than
	 * OK gives a response with the status alone.
	 */
	public byte[] buildAuthenticationResponse(int statusCode, byte[] signedData, byte[] signature,
											  List<byte[]> extensionTlv, byte[] assertionInfo, byte[] counter) {
		if (statusCode != AuthenticatorStatus.OK.getCode()) {
			return buildCommandResponse(CommandTag.TAG_UAFV1_SIGN_CMD_RESPONSE, statusCode);
		}
		ByteArrayOutputStream assertion = new ByteArrayOutputStream();
		// signedData goes in as a complete record, header included, which is the span that
		// verifySignature checks.
		write(assertion, signedData);
		write(assertion, tlv(UAFProtocolTag.TAG_SIGNATURE.getValue(), signature));
		if (extensionTlv != null) {
			for (byte[] extension : extensionTlv) {
				// Extensions are copied raw, so each one must already be a complete TLV.
				write(assertion, extension);
			}
		}
		// SIGN_CMD_RESPONSE holds the status and AUTHENTICATOR_ASSERTION, which in turn holds
		// AUTH_ASSERTION.
		return tlv(CommandTag.TAG_UAFV1_SIGN_CMD_RESPONSE.getValue(), concat(
				buildStatusResponse(statusCode),
				tlv(AuthCmdTag.TAG_AUTHENTICATOR_ASSERTION.getValue(),
						tlv(UAFProtocolTag.TAG_UAFV1_AUTH_ASSERTION.getValue(), assertion.toByteArray()))));
	}

	/**
	 * Status code and authenticator index, then the signature algorithm and public key format
	 * (2 bytes each) under TAG_ASSERTION_INFO.
	 */
	public byte[] buildAlgorithmResponse(int statusCode, short authenticatorIndex, AuthenticationAlgorithm algorithm,
										 PubKeyRepresentationFormat pubKeyRepresentation) {
		// There is no outer command record: the result is the three records side by side.
		return concat(buildStatusResponse(statusCode),
				tlv(AuthCmdTag.TAG_AUTHENTICATOR_INDEX.getValue(), new byte[] {(byte) authenticatorIndex}),
				tlv(UAFProtocolTag.TAG_ASSERTION_INFO.getValue(), concat(ByteConverter.fromShort(algorithm.getValue()),
						ByteConverter.fromShort(pubKeyRepresentation.getValue()))));
	}

	private static byte[] tlv(int tag, byte[] value) {
		// For example, a 3-byte value gives 7 bytes: the tag, the length 3, then the value.
		return concat(ByteConverter.fromShort(tag), ByteConverter.fromShort(value.length), value);
	}

	private static byte[] concat(byte[]... parts) {
		// Called with no parts, it returns an empty array.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] part : parts) {
			write(out, part);
		}
		return out.toByteArray();
	}

	private static void write(ByteArrayOutputStream out, byte[] bytes) {
		// The three-argument write declares no IOException; a null array throws
		// NullPointerException.
		out.write(bytes, 0, bytes.length);
	}
}
