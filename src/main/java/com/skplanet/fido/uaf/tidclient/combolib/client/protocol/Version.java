/*
 * Holds a major and a minor version number as boxed Shorts. Either may be null, as after the
 * no-argument constructor.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol;

public class Version {
	
	private Short major;
	private Short minor;
	
	public Version() {}
	
	public Version(Short major, Short minor) {
		this.major = major;
		this.minor = minor;
	}
	
	public Short getMajor() {
		return major;
	}
	
	public Short getMinor() {
		return minor;
	}
	
	public void setMajor(Short major) {
		this.major = major;
	}
	
	public void setMinor(Short minor) {
		this.minor = minor;
	}	
	
}
