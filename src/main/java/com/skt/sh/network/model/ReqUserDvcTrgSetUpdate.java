/*
 * Extends DeviceData and supplies the response type that TrgInfo names when it posts trigger
 * settings.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.model.v2.DeviceData;

public class ReqUserDvcTrgSetUpdate extends DeviceData {
	private static final long serialVersionUID = -8608694740936700485L;

	public static class ResUserDvcTrgSetUpdate extends ReqBase.ResBase {
	}
}
