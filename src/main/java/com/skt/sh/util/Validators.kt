/*
 * Regex checks for password, email-style ID, nickname and mobile number formats; each must match
 * the whole string.
 */
package com.skt.sh.util

fun isValidPassword(password: String): Boolean {
    // 영문, 숫자, 특수문자 사용가능 숫자,영문포함 8~16자리
    return password.matches(Regex("^(?=.*[0-9])(?=.*[a-z])(?=[\\S]+\$).{8,16}\$"))
}

fun isValidId(id: String): Boolean {
    return id.matches(Regex("[\\w\\~\\-\\.]+@[\\w\\~\\-]+(\\.[\\w\\~\\-]+)+"))
}

fun isValidNickname(nickname: String): Boolean {
    // ㄱ~ㅣ, 가~힣, a~z, A~Z
    return nickname.matches(Regex("^[a-zA-Z가-힣ㄱ-ㅎㅏ-ㅣ]+$"))
}

fun isValidPhoneNumber(phoneNumber: String): Boolean {
    // For example, 01012345678 matches as prefix 010 plus eight digits.
    return phoneNumber.matches(Regex("(01[016789])(\\d{7,8})"))
}
