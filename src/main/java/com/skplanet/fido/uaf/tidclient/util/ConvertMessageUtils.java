/*
 * Supplies the user-facing texts of the fingerprint, passcode and transaction screens, and chooses
 * the language again on every call. Each public method passes a Korean and an English text to one
 * selector, which compares the default locale's language code with Korean's. Nothing is cached, so
 * a change of device language takes effect on the next call. Methods that take parameters build
 * the numbers into both variants.
 */
package com.skplanet.fido.uaf.tidclient.util;

import java.util.Locale;

/**
 * The texts of the verification screens, in Korean when the device language is Korean and in
 * English otherwise.
 */
public final class ConvertMessageUtils {

	private ConvertMessageUtils() {
	}

	private static String text(String korean, String english) {
		// Only language codes are compared, so every Korean locale variant gets the Korean text
		// and every other language falls back to English.
		return Locale.KOREAN.getLanguage().equals(Locale.getDefault().getLanguage()) ? korean : english;
	}

	public static String submit() {
		return text("확인", "OK");
	}

	public static String cancel() {
		return text("취소", "Cancel");
	}

	public static String fingerPrintTitle() {
		return text("지문을 인식해 주세요.", "Touch the fingerprint sensor.");
	}

	public static String fingerPrintOtherUsing() {
		return text("다른 방법으로 인증", "Use another method");
	}

	public static String fingerPrintInsertCancel() {
		return text("지문 등록을 취소하시겠습니까?", "Cancel fingerprint registration?");
	}

	public static String fingerPrintCountOver() {
		return text("지문 인증 시도 횟수를 초과했습니다. 잠시 후 다시 시도해 주세요.",
				"Too many fingerprint attempts. Try again later.");
	}

	public static String passCodeTitle() {
		return text("비밀번호를 입력해 주세요.", "Enter your passcode.");
	}

	public static String passCodeNewTitle() {
		return text("사용할 비밀번호를 입력해 주세요.", "Choose a passcode.");
	}

	public static String passCodeConfirmTitle() {
		return text("비밀번호를 한 번 더 입력해 주세요.", "Enter the passcode again.");
	}

	public static String passCodeTooShort(int minLength) {
		return text("비밀번호는 " + minLength + "자리 이상입니다.", "A passcode has at least " + minLength + " digits.");
	}

	public static String passCodeMismatch() {
		return text("두 비밀번호가 다릅니다. 처음부터 다시 입력해 주세요.", "The passcodes differ. Start again.");
	}

	public static String passCodeWrong(int failCount, int maxCount) {
		// Example: failCount 2 and maxCount 5 give "Wrong passcode. (2/5)".
		return text("비밀번호가 틀렸습니다. (" + failCount + "/" + maxCount + ")",
				"Wrong passcode. (" + failCount + "/" + maxCount + ")");
	}

	public static String passCodeCountOver() {
		return text("비밀번호 입력 횟수를 초과했습니다.", "Too many wrong passcodes.");
	}

	public static String transactionTitle() {
		return text("거래 내용을 확인해 주세요.", "Confirm the transaction.");
	}
}
