/*
 * Immutable holder of four string fields, with value-based equality and copy.
 */
package com.skt.sh.data

data class ResidentialInfo(
    val aptNo: String,
    val dong: String,
    val dong2: String,
    val ho: String
)
