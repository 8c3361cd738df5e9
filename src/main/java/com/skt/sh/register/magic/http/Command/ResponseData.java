/*
 * Parses the header shared by every reply, while each subclass declares its own body field, so
 * Gson fills both from one JSON object. The setters also let a header be built in code rather than
 * parsed.
 */
package com.skt.sh.register.magic.http.Command;

/**
 * Gson target shared by every gateway reply: {"header": {"resultCode": "20000", "resultMsg": ...},
 * "body": {...}}. Subclasses add their own body.
 */
public class ResponseData {
	/**
	 * Null if the reply JSON lacks "header".
	 */
	private Header header;

	public Header getHeader() {
		return header;
	}

	public void setHeader(Header header) {
		this.header = header;
	}

	public static class Header {
		/**
		 * A numeric string; JsonCommand turns it into the command's result code (20000 is success).
		 */
		private String resultCode;
		private String resultMsg;

		public String getResultCode() {
			return resultCode;
		}

		public String getResultMsg() {
			return resultMsg;
		}

		public void setResultCode(String resultCode) {
			this.resultCode = resultCode;
		}

		public void setResultMsg(String resultMsg) {
			this.resultMsg = resultMsg;
		}
	}
}
