/*
 * Carries the outcome passed to the listeners' failure callbacks: the operation it concerns, an
 * error code, and an optional payload. The constructors without an ErrorCode set OK, so an OK
 * event with a payload reports a result rather than a failure. toString prints the type and the
 * code but not the payload.
 */
package com.evtavik.nps.android.sdk.model;

/**
 * @file NPSEvent.java
 * @brief NPS Event class
 */
public class NPSEvent {

	public enum EventType {
		DID_RECEIVE_AUTH_CODE,
		DID_RECEIVE_MESSAGE,
		DID_RECEIVE_QRCODE,
		DID_REGISTER_PAIRING_INFO,
		DID_RECEIVE_PAIRING_STATUS,
		DID_RECEIVE_MDNS,
		DID_RECEIVE_STB_INFO,
		DID_RECEIVE_UNPAIRING,
		DID_RECEIVE_UPDATE_AGREEMENT,
		DID_RECEIVE_AGREEMENT
	}

	/**
	 * OK is the default set by the constructors that take no ErrorCode. Every other value names a
	 * cause of failure.
	 */
	public enum ErrorCode {
		OK,
		NETWORK_ERROR,
		INTERNAL_ERROR,
		INVALID_ERROR,
		SERVER_ERROR,
		NOT_PAIRED_ERROR,
		AUTHCODE_TIMEOUT_ERROR,
		INVALID_AUTHCODE_ERROR,
		PAIRING_CONFIRM_TIMEOUT_ERROR,
		EXIST_PAIRED_DEVICE_ERROR,
		MAX_PAIRED_DEVICE_ERROR,
		QRCODE_INVALID_ERROR,
		HOST_DEVICE_NOT_CONNECTED_ERROR,
		SEND_MESSAGE_ERROR,
		MDNS_ERROR,
		NO_HOST_DEVICEINFO_ERROR,
		ENCRYPTION_ERROR,
	}

	private EventType eventType;
	private ErrorCode errorCode;
	/**
	 * An untyped payload. It stays null unless a constructor taking obj was used, and the receiver
	 * must cast it to the type the event carries.
	 */
	private Object obj;

	public NPSEvent(EventType eventType) {
		this.eventType = eventType;
		this.errorCode = ErrorCode.OK;
	}


	public NPSEvent(EventType eventType, Object obj) {
		this.eventType = eventType;
		this.errorCode = ErrorCode.OK;
		this.obj = obj;
	}

	public NPSEvent(EventType eventType, ErrorCode errorCode) {
		this.eventType = eventType;
		this.errorCode = errorCode;
	}

	public NPSEvent(EventType eventType, ErrorCode errorCode, Object obj) {
		this.eventType = eventType;
		this.errorCode = errorCode;
		this.obj = obj;
	}

	public ErrorCode getErrorCode() {
		return this.errorCode;
	}

	public EventType getEventType() {
		return eventType;
	}

	public Object getObj() {
		return obj;
	}

	@Override
	public String toString() {
		StringBuilder npsEvent = new StringBuilder();
		npsEvent.append("NPSEvent {");
		npsEvent.append("eventType=");
		npsEvent.append(eventType);
		npsEvent.append(", errorCode=");
		npsEvent.append(errorCode);
		npsEvent.append("}");
		return npsEvent.toString();
	}
}
