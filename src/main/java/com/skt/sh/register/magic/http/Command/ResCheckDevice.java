/*
 * Gson target holding the device check result; getBody returns null when the reply has no body.
 */
package com.skt.sh.register.magic.http.Command;

/**
 * Gson target for the device check reply. A success code means the device is already registered,
 * under body.hdeviceSeq.
 */
public class ResCheckDevice extends ResponseData {
	private Body body;

	public Body getBody() {
		return body;
	}

	public static class Body {
		private String hdeviceSeq;

		public String getHdeviceSeq() {
			return hdeviceSeq;
		}
	}
}
