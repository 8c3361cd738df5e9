/*
 * Maps numeric tag and algorithm codes of the authenticator TLV messages to enum constants and
 * back. Each enum stores its code and returns it from getValue. toEnumType resolves a code by a
 * linear scan of values(). CommandTag also checks the command and response ranges and pairs a
 * command with its response through the low byte.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator;

/**
 * Tag and algorithm values of the FIDO UAF authenticator commands and of the UAF protocol
 * registry. Every toEnumType returns a constant, never null: a value without its own constant maps
 * to TAG_UNKNOWN or UNKNOWN, so switches over the result fall through to their default branch.
 */
public final class CommonConstants {

	private CommonConstants() {
	}

	/**
	 * Field tags of the authenticator commands and responses. The constants are declared in the
	 * order of the low byte of their value (0x2801 is 1, 0x3802 is 2, ... 0x2812 is 18), so each
	 * ordinal equals that low byte; TlvParser switches on these ordinals.
	 */
	public enum AuthCmdTag {
		TAG_UNKNOWN(0),
		TAG_KEYHANDLE(0x2801),
		TAG_USERNAME_AND_KEYHANDLE(0x3802),
		TAG_USERVERIFY_TOKEN(0x2803),
		TAG_APPID(0x2804),
		TAG_KEYHANDLE_ACCESS_TOKEN(0x2805),
		TAG_USERNAME(0x2806),
		TAG_ATTESTATION_TYPE(0x2807),
		TAG_STATUS_CODE(0x2808),
		TAG_AUTHENTICATOR_METADATA(0x2809),
		TAG_ASSERTION_SCHEME(0x280A),
		TAG_TC_DISPLAY_PNG_CHARACTERISTICS(0x280B),
		TAG_TC_DISPLAY_CONTENT_TYPE(0x280C),
		TAG_AUTHENTICATOR_INDEX(0x280D),
		TAG_API_VERSION(0x280E),
		TAG_AUTHENTICATOR_ASSERTION(0x280F),
		TAG_TRANSACTION_CONTENT(0x2810),
		TAG_AUTHENTICATOR_INFO(0x3811),
		TAG_SUPPORTED_EXTENSION_ID(0x2812);

		private final int value;

		AuthCmdTag(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		public static AuthCmdTag toEnumType(int value) {
			// Linear scan over all constants. The codes are distinct, so at most one matches; 0 is
			// never matched here and reaches TAG_UNKNOWN below.
			for (AuthCmdTag tag : values()) {
				if (tag.value == value && tag != TAG_UNKNOWN) {
					return tag;
				}
			}
			return TAG_UNKNOWN;
		}
	}

	/**
	 * The outer tag of each authenticator command (0x34xx) and of its response (0x36xx).
	 */
	public enum CommandTag {
		TAG_UNKNOWN(0),
		TAG_UAFV1_GETINFO_CMD(0x3401),
		TAG_UAFV1_REGISTER_CMD(0x3402),
		TAG_UAFV1_SIGN_CMD(0x3403),
		TAG_UAFV1_DEREGISTER_CMD(0x3404),
		TAG_UAFV1_OPEN_SETTINGS_CMD(0x3406),
		TAG_UAFV1_GETINFO_CMD_RESPONSE(0x3601),
		TAG_UAFV1_REGISTER_CMD_RESPONSE(0x3602),
		TAG_UAFV1_SIGN_CMD_RESPONSE(0x3603),
		TAG_UAFV1_DEREGISTER_CMD_RESPONSE(0x3604),
		TAG_UAFV1_OPEN_SETTINGS_CMD_RESPONSE(0x3606);

		private final int value;

		CommandTag(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		public static CommandTag toEnumType(int value) {
			for (CommandTag tag : values()) {
				if (tag.value == value && tag != TAG_UNKNOWN) {
					return tag;
				}
			}
			return TAG_UNKNOWN;
		}

		public static boolean isCommandTag(int value) {
			// Needs both the 0x34 high byte and a known constant. 0x3405 has the right high byte
			// but no constant, so it fails; 0x3601 is known but is a response, so it fails too.
			return (value & 0xFF00) == 0x3400 && toEnumType(value) != TAG_UNKNOWN;
		}

		public static boolean isCommandResponseTag(int value) {
			// The mirror of isCommandTag; 0x3401 fails here because its high byte is 0x34.
			return (value & 0xFF00) == 0x3600 && toEnumType(value) != TAG_UNKNOWN;
		}

		/**
		 * The response tag that answers this command tag, for example TAG_UAFV1_SIGN_CMD gives
		 * TAG_UAFV1_SIGN_CMD_RESPONSE.
		 */
		public CommandTag toResponseTag() {
			// Keeps the low byte and sets the response high byte: 0x3403 & 0xFF is 0x03, and with
			// 0x3600 that gives 0x3603. A response tag maps to itself. TAG_UNKNOWN gives 0x3600,
			// which has no constant, so it returns TAG_UNKNOWN.
			return toEnumType((value & 0x00FF) | 0x3600);
		}
	}

	/**
	 * Tags of the UAF protocol registry used inside assertions.
	 */
	public enum UAFProtocolTag {
		TAG_UNKNOWN(0),
		TAG_UAFV1_REG_ASSERTION(0x3E01),
		TAG_UAFV1_AUTH_ASSERTION(0x3E02),
		TAG_UAFV1_KRD(0x3E03),
		TAG_UAFV1_SIGNED_DATA(0x3E04),
		TAG_ATTESTATION_CERT(0x2E05),
		TAG_SIGNATURE(0x2E06),
		TAG_ATTESTATION_BASIC_FULL(0x3E07),
		TAG_ATTESTATION_BASIC_SURROGATE(0x3E08),
		TAG_KEYID(0x2E09),
		TAG_FINAL_CHALLENGE(0x2E0A),
		TAG_AAID(0x2E0B),
		TAG_PUB_KEY(0x2E0C),
		TAG_COUNTERS(0x2E0D),
		TAG_ASSERTION_INFO(0x2E0E),
		TAG_AUTHENTICATOR_NONCE(0x2E0F),
		TAG_TRANSACTION_CONTENT_HASH(0x2E10);

		private final int value;

		UAFProtocolTag(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		public static UAFProtocolTag toEnumType(int value) {
			for (UAFProtocolTag tag : values()) {
				if (tag.value == value && tag != TAG_UNKNOWN) {
					return tag;
				}
			}
			return TAG_UNKNOWN;
		}
	}

	/**
	 * UAF_ALG_SIGN_* values of the UAF registry.
	 */
	public enum AuthenticationAlgorithm {
		UNKNOWN(0),
		UAF_ALG_SIGN_SECP256R1_ECDSA_SHA256_RAW(0x01),
		UAF_ALG_SIGN_SECP256R1_ECDSA_SHA256_DER(0x02),
		UAF_ALG_SIGN_RSASSA_PSS_SHA256_RAW(0x03),
		UAF_ALG_SIGN_RSASSA_PSS_SHA256_DER(0x04),
		UAF_ALG_SIGN_SECP256K1_ECDSA_SHA256_RAW(0x05),
		UAF_ALG_SIGN_SECP256K1_ECDSA_SHA256_DER(0x06);

		private final int value;

		AuthenticationAlgorithm(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		public static AuthenticationAlgorithm toEnumType(int value) {
			for (AuthenticationAlgorithm algorithm : values()) {
				// Unlike the tag enums, UNKNOWN can match here, so 0 returns it from the loop;
				// unknown codes still fall through to UNKNOWN.
				if (algorithm.value == value) {
					return algorithm;
				}
			}
			return UNKNOWN;
		}
	}

	/**
	 * UAF_ALG_KEY_* public key encodings of the UAF registry.
	 */
	public enum PubKeyRepresentationFormat {
		UNKNOWN(0),
		/**
		 * Codes start at 0x100, so none of the AuthenticationAlgorithm codes 0x01 to 0x06 resolves
		 * here; each kind must go through its own enum.
		 */
		UAF_ALG_KEY_ECC_X962_RAW(0x100),
		UAF_ALG_KEY_ECC_X962_DER(0x101),
		UAF_ALG_KEY_RSA_2048_PSS_RAW(0x102),
		UAF_ALG_KEY_RSA_2048_PSS_DER(0x103);

		private final int value;

		PubKeyRepresentationFormat(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		public static PubKeyRepresentationFormat toEnumType(int value) {
			for (PubKeyRepresentationFormat format : values()) {
				if (format.value == value) {
					return format;
				}
			}
			return UNKNOWN;
		}
	}
}
