package com.skt.sh.util

/**
 * Uppercase letters never satisfy the letter rule, and any whitespace fails.
 */
fun String.isValidPassword(): Boolean {
    // 영문, 숫자, 특수문자 사용가능 숫자,영문포함 8~16자리
    return this.matches(Regex("^(?=.*[0-9])(?=.*[a-z])(?=[\\S]+\$).{8,16}\$"))
}

fun String.isValidId(): Boolean {
    return this.matches(Regex("[\\w\\~\\-\\.]+@[\\w\\~\\-]+(\\.[\\w\\~\\-]+)+"))
}

fun String.isValidNickname(): Boolean {
    // ㄱ~ㅣ, 가~힣, a~z, A~Z
    return this.matches(Regex("^[a-zA-Z가-힣ㄱ-ㅎㅏ-ㅣ]+$"))
}

fun String.isValidPhoneNumber(): Boolean {
    // Accepts digits only, e.g. 01012345678. Hyphenated input fails.
    return this.matches(Regex("(01[016789])(\\d{7,8})"))
}
