package com.elvora.ctrlplus;

class Preconditions {

	static <T> T requireNonNull(T obj, String message) {
		if (obj == null) {
			throw new NullPointerException(message);
		}
		return obj;
	}

	/**
	 * Checks the response status of QSP api call and throws an exception if it is not success
	 * 
	 * @param status api response status
	 * @throws ControlPlusException if the status indicates failure
	 */
	static void checkStatus(int status) throws ControlPlusException {
		// Anything other than code 0 becomes an exception. Codes that are not listed throw
		// NullPointerException from fromCode.
		UeiStatus qsStatus = UeiStatus.fromCode(status);
		if (qsStatus != UeiStatus.UEI_success)
			throw new ControlPlusException(qsStatus);
	}

}
