/*
 * ApValidationError subtype that only passes its message to the parent.
 */
package com.skt.sh.ui.viewmodel

class OmpApValidationError(message: String) : ApValidationError(message)
