/*
 * Sealed base type for card items; declares no members itself.
 */
package com.skt.sh.ui.viewmodel

sealed class CardItem
