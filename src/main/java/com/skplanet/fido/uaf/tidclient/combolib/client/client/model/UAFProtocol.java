/*
 * Carries one UAF client request or result delivered to an Activity: the calling Activity and
 * Intent, the intent type, the message, the origin and channel bindings, and a component name and
 * response code for replying. Callers create a Builder with the Activity and Intent, may set
 * values, then call build(). build() reads the intent type from the Intent extras and pulls in
 * only the extras that type needs. The built object stays mutable through setters, and
 * discoveryData must be added afterwards with setDiscoveryData.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.client.model;

import android.app.Activity;
import android.content.Intent;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.AuthenticatorStatus;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.transport.DiscoveryData;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.transport.UAFIntentType;

public class UAFProtocol {
	
	private Activity activity;
	private Intent intent;
	private UAFIntentType uafIntentType;
	private String message;
	
	// channel bindings
	private String origin;
	private String channelBindings;
	
	// dialog response handler
	private String componentName;
	private short responseCode;
	
	// 검색된 디바이스 목록
	private DiscoveryData discoveryData;
	
	/**
	 * Copies every builder field. discoveryData has no builder counterpart, so it starts null.
	 */
	public UAFProtocol(Builder builder) {
	     this.activity = builder.activity;
	     this.intent = builder.intent;
	     this.uafIntentType = builder.uafIntentType;
	     this.message = builder.message;
	     
	     this.origin = builder.origin;
	     this.channelBindings = builder.channelBindings;
	     
	     this.componentName = builder.componentName;
	     this.responseCode = builder.responseCode;
	}
	
	public Activity getActivity() {
		return activity;
	}
	
	public String getChannelBindings() {
		return channelBindings;
	}
	
	public String getComponentName() {
		return componentName;
	}
	
	public DiscoveryData getDiscoveryData() {
		return discoveryData;
	}
	
	public String getMessage() {
		return message;
	}
	
	public String getOrigin() {
		return origin;
	}
	
	public short getResponseCode() {
		return responseCode;
	}
	
	public UAFIntentType getUafIntentType() {
		return uafIntentType;
	}
	
	public void setActivity(Activity activity) {
		this.activity = activity;
	}
	
	public void setChannelBindings(String channelBindings) {
		this.channelBindings = channelBindings;
	}

	public void setComponentName(String componentName) {
		this.componentName = componentName;
	}

	public void setDiscoveryData(DiscoveryData discoveryData) {
		this.discoveryData = discoveryData;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public void setResponseCode(short responseCode) {
		this.responseCode = responseCode;
	}

	public void setUafIntentType(UAFIntentType uafIntentType) {
		this.uafIntentType = uafIntentType;
	}

	public static class Builder {
		private Activity activity;
		private Intent intent;
		private UAFIntentType uafIntentType;
		private String message;
		
		// channel bindings
		private String origin;
		private String channelBindings;
		
		// dialog response handler
		private String componentName;
		private short responseCode;
		
		/**
		 * activity must be non-null, because its flattened component name becomes the default
		 * componentName here. intent may be null, and then build() reads no extras.
		 */
		public Builder(Activity activity, Intent intent) {
		        this.activity = activity;
		        this.componentName = activity.getComponentName().flattenToString();
		        this.intent = intent;
		}
		
		/**
		 * Replaces only the activity. componentName keeps the value taken from the constructor's
		 * activity unless commponentName is called.
		 */
		public Builder activity(Activity activity) {
			this.activity = activity;
            return this;
		}

		/**
		 * Values read from the Intent here overwrite any set earlier through the String or short
		 * overloads, and a missing string extra overwrites them with null. Example: with the extra
		 * UAF_OPERATION_RESULT, message and responseCode are read while origin and channelBindings
		 * keep their builder values. An absent or other type reads nothing more.
		 */
		public UAFProtocol build() {
			
			if (intent != null) {
				this.uafIntentType();
				
				if (this.uafIntentType == UAFIntentType.CHECK_POLICY) {
					this.message();
					this.origin();
				} else if (this.uafIntentType == UAFIntentType.UAF_OPERATION) {
					this.message();
					this.origin();
					this.channelBindings();
					
				} else if (this.uafIntentType == UAFIntentType.UAF_OPERATION_RESULT) {
					this.message();
					this.responseCode();
				}
			}
			
			return new UAFProtocol(this);
        }

		/**
		 * Like the other no-argument readers, this dereferences intent, so it needs a non-null
		 * Intent when called directly.
		 */
		public Builder channelBindings() {
			this.channelBindings = intent.getStringExtra("channelBindings");
			return this;
		}
		
		public Builder channelBindings(String channelBindings) {
			this.channelBindings = channelBindings;
			return this;
		}	
		
		public Builder commponentName(String componentName) {
			this.componentName = componentName;
			return this;
		}
		
		public Builder message() {
			this.message = intent.getStringExtra("message");
			return this;
		}	
		
		public Builder message(String message) {
			this.message = message;
			return this;
		}
		
		public Builder origin() {
			this.origin = intent.getStringExtra("origin");
			return this;
		}
		
		public Builder origin(String origin) {
			this.origin = origin;
			return this;
		}
		
		public Builder responseCode() {
			// When the extra is missing, the code of AuthenticatorStatus.ERR_UNKNOWN, narrowed to
			// short, is used instead.
			this.responseCode = intent.getShortExtra("responseCode", (short) AuthenticatorStatus.ERR_UNKNOWN.getCode());
			return this;
		}
		
		public Builder responseCode(short responseCode) {
			this.responseCode = responseCode;
			return this;
		}
		
		/**
		 * A null extra leaves any previously set type in place. A name matching no UAFIntentType
		 * constant makes valueOf throw IllegalArgumentException.
		 */
		public Builder uafIntentType() {
			String uafIntentTypeName = intent.getStringExtra("UAFIntentType");
			
			if (uafIntentTypeName != null) {
				this.uafIntentType = UAFIntentType.valueOf(uafIntentTypeName);
			}
			
			return this;
		}
		
		public Builder uafIntentType(UAFIntentType uafIntentType) {
			this.uafIntentType = uafIntentType;
			return this;
		}	
		
	}
}
