/*
 * Carries the UeiStatus of a failed native call, and toString appends that status name.
 */
package com.elvora.ctrlplus;

public final class ControlPlusException extends Exception {

	public final UeiStatus status;

	ControlPlusException(UeiStatus status) {
		this.status = Preconditions.requireNonNull(status, "status");
	}

	@Override
	public String toString() {
		return super.toString() + " " + status;
	}
}
