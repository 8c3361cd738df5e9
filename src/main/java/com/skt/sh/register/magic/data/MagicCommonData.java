/*
 * ApplianceData with no extra fields, created by the parser when no previous data is given.
 */
package com.skt.sh.register.magic.data;

public class MagicCommonData extends ApplianceData {

	public MagicCommonData() {
	
	}

}
