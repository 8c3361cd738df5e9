/*
 * Timing constants; COUNTDOWN is 2 × 60 = 120 seconds.
 */
@file:JvmName("SmsAuthViewModelKt")

package com.skt.sh.ui.viewmodel

private const val MS_IN_SEC = 1000L
private const val SEC_IN_MIN = 60
private const val COUNTDOWN = SEC_IN_MIN * 2  // 인증번호 입력 유효시간
