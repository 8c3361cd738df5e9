/*
 * Connects app code to the shared NPS instance and delivers each result as a callback to the
 * matching listener. Request methods pass work to NPS and return true once it is handed off; if
 * NPS throws at once, they build an INTERNAL_ERROR NPSEvent themselves. Events, whether from NPS
 * or built here, go through handleEvent onto a Handler bound to the main looper. There, NPSHandler
 * picks the listener for the event type and chooses its success or failure callback. init must run
 * before any request method, and destroy clears the listeners and the NPS reference.
 */
package com.evtavik.nps.android.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.evtavik.nps.android.sdk.listener.NPSAgreementListener;
import com.evtavik.nps.android.sdk.listener.NPSAuthListener;
import com.evtavik.nps.android.sdk.listener.NPSMessageListener;
import com.evtavik.nps.android.sdk.listener.NPSPairingListener;
import com.evtavik.nps.android.sdk.listener.NPSQRCodeListener;
import com.evtavik.nps.android.sdk.listener.NPSStbInfoListener;
import com.evtavik.nps.android.sdk.model.NPSAgreement;
import com.evtavik.nps.android.sdk.model.NPSEvent;
import com.evtavik.nps.android.sdk.model.NPSMessage;
import com.evtavik.nps.android.sdk.model.NPSStbInfo;
import com.evtavik.nps.android.sdk.model.SKBNpsSdkEnvironment;
import com.evtavik.nps.android.sdk.utils.JobPreconditions;
import com.evtavik.nps.android.sdk.utils.LLog;

import java.util.Collection;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * SKB NPS SDK의 주요 기능을 사용할 수 있는 NPSManager 인스턴스를 생성할 수 있습니다.
 * Dispatches the events of each request to the corresponding listener.
 */
public class NPSManager implements INPSManager {

    private static final String TAG = "NPS-NPSManager";
    // Handler message id for every NPSEvent
    private static final int MSG_NPS_EVENT = 40;
	
	/**
	 * Shared instance from NPS.instance(); set to null by destroy, after which isNpsValid turns
	 * every public call into a no-op or a false return.
	 */
	private NPS mNps;
    /**
     * Cleared together with mNps in destroy, so any method that has passed the mNps check can
     * still use mHandler.
     */
    private NPSHandler mHandler;
    /**
     * Set by init and checked by every request method through checkState, so a request made before
     * init fails its precondition instead of reaching NPS.
     */
    private AtomicBoolean mIsInitCalled;
    private AtomicBoolean mIsMessageCalled;

    /**
     * Dispatches NPSEvents on the looper it was built with. Event types are grouped so one
     * listener serves each group, and a missing listener means the event is logged and dropped.
     */
    private class NPSHandler extends Handler {

        private NPSAuthListener mAuthListener;
        private NPSMessageListener mMessageListener;
        private NPSQRCodeListener mQRCodeListener;
        private NPSPairingListener mPairingListener;
        private NPSStbInfoListener mStbInfoListener;
        private NPSAgreementListener agreementListener;

        NPSHandler(Looper looper) {
            super(looper);
        }
        
        /**
         * After this, queued events that arrive later find null listeners and are only logged.
         */
        void destroy() {
            this.mAuthListener = null;
            this.mMessageListener = null;
            this.mQRCodeListener = null;
            this.mPairingListener = null;
            this.mStbInfoListener = null;
			this.agreementListener = null;
        }

        @Override
        public void handleMessage(Message msg) {
            // Only MSG_NPS_EVENT messages carry an NPSEvent in obj; the unchecked casts below rely
            // on this filter.
            if (msg.what != MSG_NPS_EVENT) {
                return;
            }
        	switch (((NPSEvent) msg.obj).getEventType()) {
				case DID_RECEIVE_AUTH_CODE:
					NPSEvent authEvent = (NPSEvent) msg.obj;
					if(mAuthListener == null) {
						LLog.e(TAG, "AuthListener is null.");
						break;
					}
		            if (authEvent.getErrorCode() == NPSEvent.ErrorCode.OK) {
		                mAuthListener.onAuthCompleted();

		            } else {
		                mAuthListener.onAuthFailed(authEvent);
		            }
					break;

				case DID_RECEIVE_MESSAGE:
		            NPSEvent msgEvent = (NPSEvent) msg.obj;
		            // Cleared before the listener check, so the flag is reset even when no message
		            // listener is set.
		            mIsMessageCalled.set(false);
		            if(mMessageListener == null) {
		                LLog.d(TAG, "MessageListener is null.");
		                return;
		            }
		            if (msgEvent.getErrorCode() == NPSEvent.ErrorCode.OK) {
		                mMessageListener.onMessageCompleted((NPSMessage)msgEvent.getObj());
		                
		            } else {
		                mMessageListener.onMessageFailed(msgEvent);
		            }
					break;
					
				case DID_RECEIVE_QRCODE:
		            NPSEvent qrcodeEvent = (NPSEvent) msg.obj;
		            if(mQRCodeListener == null) {
		            	LLog.d(TAG, "QRCodeListener is null.");
		            	return;
		            }
		            
					if (qrcodeEvent.getErrorCode() == NPSEvent.ErrorCode.OK) {
						// A success event whose payload is not a String still becomes a failure: a
						// fresh DID_RECEIVE_QRCODE event with INVALID_AUTHCODE_ERROR goes to
						// onQRCodeFailed, so the listener always gets one callback.
						if (qrcodeEvent.getObj() instanceof String) {
							mQRCodeListener.onQRCodeReceived((String) qrcodeEvent.getObj());
						} else {
							LLog.e(TAG, "QRCode is not String qrcode=" + qrcodeEvent.getObj());
							NPSEvent.ErrorCode errorCode = NPSEvent.ErrorCode.INVALID_AUTHCODE_ERROR;
							NPSEvent.EventType eventType = NPSEvent.EventType.DID_RECEIVE_QRCODE;

							NPSEvent event = new NPSEvent(eventType, errorCode);
							mQRCodeListener.onQRCodeFailed(event);
						}
						
					} else {
						mQRCodeListener.onQRCodeFailed(qrcodeEvent);
					}
					break;
					
				// Pairing-status queries and unpairing results share the pairing listener; the
				// event type then picks the callback.
				case DID_RECEIVE_PAIRING_STATUS:
				case DID_RECEIVE_UNPAIRING: {
		            NPSEvent pairingEvent = (NPSEvent) msg.obj;
		            if(mPairingListener == null) {
		            	LLog.d(TAG, "PairingListener is null.");
		            	return;
		            }
		            switch (pairingEvent.getErrorCode()) {
						case OK:
							// Runs once. A DID_RECEIVE_PAIRING_STATUS event with a Boolean payload
							// goes to onPaired. Any event with an NPSStbInfo payload, whatever its
							// type, goes to onUnpairingCompleted. Any other payload gets no
							// callback at all.
							do {
								if (pairingEvent.getEventType() == NPSEvent.EventType.DID_RECEIVE_PAIRING_STATUS
										&& pairingEvent.getObj() instanceof Boolean) {
									mPairingListener.onPaired((Boolean) pairingEvent.getObj());
								} else if (pairingEvent.getObj() instanceof NPSStbInfo) {
									mPairingListener.onUnpairingCompleted((NPSStbInfo) pairingEvent.getObj());
								}
							} while(false);

							break;

						// For a status query, NOT_PAIRED_ERROR is a normal answer and is reported
						// as onPaired(false). For unpairing, the same code is reported as a
						// failure.
						case NOT_PAIRED_ERROR:
							if (pairingEvent.getEventType() == NPSEvent.EventType.DID_RECEIVE_PAIRING_STATUS) {
								mPairingListener.onPaired(false);
							} else {
								mPairingListener.onPairedFailed(pairingEvent);
							}
							break;

						default:
							mPairingListener.onPairedFailed(pairingEvent);
							break;
		            }
					break;
				}
				
				// mDNS results, pairing-info registration and STB info all report through the STB
				// info listener. The payload may be a single NPSStbInfo or a Collection of them.
				case DID_RECEIVE_MDNS: 
				case DID_REGISTER_PAIRING_INFO: 
				case DID_RECEIVE_STB_INFO: {
		            NPSEvent stbInfoEvent = (NPSEvent) msg.obj;
		            if(mStbInfoListener == null) {
		            	LLog.d(TAG, "StbInfoListener is null.");
		            	return;
		            }
		            if (stbInfoEvent.getErrorCode() == NPSEvent.ErrorCode.OK) {
		            	if(stbInfoEvent.getObj() instanceof NPSStbInfo) {
		            		mStbInfoListener.onStbInfoReceived((NPSStbInfo)stbInfoEvent.getObj());
		            		
		            	} else if(stbInfoEvent.getObj() instanceof Collection) {
		            		// Only the container type is checked; the elements are assumed to be
		            		// NPSStbInfo.
		            		mStbInfoListener.onStbInfoReceived((Collection<NPSStbInfo>)stbInfoEvent.getObj());
		            	} else {

		            		LLog.e(TAG, "event.getObj() is not NPSStbInfo");
							// An unexpected payload becomes an MDNS_ERROR failure.
							// DID_REGISTER_PAIRING_INFO is reported as DID_RECEIVE_MDNS, while the
							// other two types keep their own type. For example, STB_INFO with a
							// String payload yields (DID_RECEIVE_STB_INFO, MDNS_ERROR).
							NPSEvent.ErrorCode errorCode = NPSEvent.ErrorCode.MDNS_ERROR;
							NPSEvent.EventType eventType = stbInfoEvent.getEventType();
							if (eventType == NPSEvent.EventType.DID_REGISTER_PAIRING_INFO) {
								eventType = NPSEvent.EventType.DID_RECEIVE_MDNS;
							}
		            		NPSEvent event = new NPSEvent(eventType, errorCode);
		            		mStbInfoListener.onStbInfoFailed(event);
		            	}
		            } else {
		            	mStbInfoListener.onStbInfoFailed(stbInfoEvent);
		            }
					break;
				}
				case DID_RECEIVE_UPDATE_AGREEMENT:
				case DID_RECEIVE_AGREEMENT: {
		            NPSEvent agreementEvent = (NPSEvent) msg.obj;
		            if (agreementListener == null) {
		            	LLog.d(TAG, "AgreementListener is null");
		            	return;
		            }
		            if (agreementEvent.getErrorCode() == NPSEvent.ErrorCode.OK) {
						// An agreement update has no payload to check. A plain agreement request
						// calls back only when the payload is an NPSAgreement; otherwise nothing
						// is called.
						if (agreementEvent.getEventType() == NPSEvent.EventType.DID_RECEIVE_UPDATE_AGREEMENT) {
							agreementListener.onUpdateAgreementCompleted();
						} else {
							if (agreementEvent.getObj() instanceof NPSAgreement) {
								agreementListener.onRequestAgreementCompleted((NPSAgreement) agreementEvent.getObj());
							}
						}
		            } else {
		            	agreementListener.onAgreementFailed(agreementEvent);
		            }
					break;
				}
				// Event types with no listener group are dropped silently.
				default:
					break;
        	}
        }
        
        /**
         * Each setter replaces the previous listener; passing null stops callbacks for that group.
         */
        void setAuthListener(NPSAuthListener listener) {
            mAuthListener = listener;
        }

        void setPairingListener(NPSPairingListener listener) {
            mPairingListener = listener;
        }
        
        void setQRCodeListener(NPSQRCodeListener listener) {
        	mQRCodeListener = listener;
        }
        
        void setStbInfoListener(NPSStbInfoListener listener) {
        	mStbInfoListener = listener;
        }

    }
    
    /**
	 * Constructor of NPSManager
	 * @param context {@link android.content.Context}
	 */
    public NPSManager(Context context) {
    	// Rejects a null context before any NPS state is touched.
    	JobPreconditions.checkNotNull(context, "context cannot be null!");

        // NPS is initialized before this manager is added to it, and both happen before mHandler
        // exists. An event handed to handleEvent in that window would find a null handler.
        mNps = NPS.instance();
        mNps.initialize(context);
        mNps.addManager(this);

        LLog.initialize(context);
        
        // Bound to the main looper, so listener callbacks run on the main thread whichever thread
        // calls handleEvent.
        mHandler = new NPSHandler(Looper.getMainLooper());
        mIsInitCalled = new AtomicBoolean(false);
        mIsMessageCalled = new AtomicBoolean(false);
    }

    /**
     * Returns false only when nps is null, which in this class happens only after destroy.
     */
    private static boolean isNpsValid(NPS nps) {
        if (nps == null) {
            LLog.e(TAG, "NPSManager instance is null");
            return false;
        }
        return true;
    }
 
	/**
	 * Clears the listeners and detaches this manager from NPS.
	 */
    public void destroy() {
        // Listeners are cleared first, then the manager is detached from NPS. The null checks make
        // a second destroy call do nothing.
        if(mHandler != null) {
            mHandler.destroy();
        }
        mHandler = null;
        if(mNps != null) {
            mNps.removeManager(this);
        }
        mNps = null;
    }

    @Override
    public void handleEvent(NPSEvent event) {
    	// Fails its precondition after destroy. The event is queued, not handled inline, so even
    	// events built inside a request method reach the listener after that method has returned.
    	JobPreconditions.checkNotNull(mHandler, "[NPSManager] handleEvent()... Handler is null");
    	
		Message msg = mHandler.obtainMessage(MSG_NPS_EVENT, event);
		mHandler.sendMessage(msg);
    }

    /**
     * Sets the guest information; the two optional values are passed as empty strings.
     */
    public void init(String okc, String gaid, String sid) {
        // The last two values of the five-argument overload are passed as empty strings.
        init(okc, gaid, sid, "", "");
    }

    /**
     * Sets the guest information. Must be called before any request.
     */
    public void init(String okc, String gaid, String scid, String gasval, String gagf) {
    	// After destroy, init does nothing and the init flag keeps its previous value.
    	if (!isNpsValid(mNps)) {
            return;
        }
        mNps.setGuestInfo(okc, gaid, scid, gasval, gagf);
        mIsInitCalled.set(true);
        // Replaces the flag object rather than resetting it; NPSHandler reads this field when it
        // handles each message, so it sees the new object.
        mIsMessageCalled = new AtomicBoolean(false);
    }

	/**
	 * Requests authentication with the given code.
	 * @param authCode authentication code
	 * @return If everything works fine, returns true. Otherwise, returns false
	 */
    public boolean requestAuth(String authCode) {
    	// The init check runs before the destroy check, so an uninitialized manager fails the
    	// precondition even after destroy.
    	JobPreconditions.checkState(mIsInitCalled.get(), "init method should be called first!");
        if (!isNpsValid(mNps)) {
            return false;
        }
    	
        // TextUtils.isEmpty treats null as empty. Either way the caller gets false, and the auth
        // listener later gets onAuthFailed with INVALID_AUTHCODE_ERROR.
        if (TextUtils.isEmpty(authCode)) {
            LLog.e(TAG, "authcode is empty");
            
            NPSEvent.ErrorCode errorCode = NPSEvent.ErrorCode.INVALID_AUTHCODE_ERROR;
            NPSEvent.EventType eventType = NPSEvent.EventType.DID_RECEIVE_AUTH_CODE;
            
            NPSEvent event = new NPSEvent(eventType, errorCode);
            handleEvent(event);
            return false;
        }

        try {
            mNps.requestAuth(authCode);
            // true only means NPS accepted the request; the outcome comes later as a
            // DID_RECEIVE_AUTH_CODE event.
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            
            NPSEvent.ErrorCode errorCode = NPSEvent.ErrorCode.INTERNAL_ERROR;
            NPSEvent.EventType eventType = NPSEvent.EventType.DID_RECEIVE_AUTH_CODE;
            
            NPSEvent event = new NPSEvent(eventType, errorCode);
            handleEvent(event);
            return false;
        }

    }

	/**
	 * Requests the STB information. The result is delivered to the NPSStbInfoListener
	 * set through setStbInfoListener().
	 *
	 * @return If everything works fine, returns true. Otherwise, returns false
	 */
    public boolean requestStbInfo() {
    	JobPreconditions.checkState(mIsInitCalled.get(), "init method should be called first!");
        if (!isNpsValid(mNps)) {
            return false;
        }
        try {
            // Its result, or an INTERNAL_ERROR on exception, arrives as DID_RECEIVE_STB_INFO on
            // the STB info listener.
            mNps.requestHostDeviceInfo();
            return true;

        } catch (Exception e) {
            e.printStackTrace();

            NPSEvent.ErrorCode errorCode = NPSEvent.ErrorCode.INTERNAL_ERROR;
	        NPSEvent.EventType eventType = NPSEvent.EventType.DID_RECEIVE_STB_INFO;

            NPSEvent event = new NPSEvent(eventType, errorCode);
            handleEvent(event);
            return false;
        }

    }
    
    /**
     * Asks NPS to unpair, passing null as its argument. Results and INTERNAL_ERROR failures arrive
     * as DID_RECEIVE_UNPAIRING on the pairing listener.
     */
    public boolean requestUnpairing() {
    	JobPreconditions.checkState(mIsInitCalled.get(), "init method should be called first!");
        if (!isNpsValid(mNps)) {
            return false;
        }
        try {
            mNps.requestUnpairing(null);
            return true;
            
        } catch (Exception e) {
        	e.printStackTrace();

	        NPSEvent.ErrorCode errorCode = NPSEvent.ErrorCode.INTERNAL_ERROR;
	        NPSEvent.EventType eventType = NPSEvent.EventType.DID_RECEIVE_UNPAIRING;
            
            NPSEvent event = new NPSEvent(eventType, errorCode);
            handleEvent(event);
            return false;
        }

    }
    
	/**
	 * Passes the chosen device to NPS unchecked. A thrown exception is reported to the STB info
	 * listener as a DID_RECEIVE_MDNS failure.
	 */
	public boolean selectMdns(NPSStbInfo npsStbInfo) {
		JobPreconditions.checkState(mIsInitCalled.get(), "init method should be called first!");
        if (!isNpsValid(mNps)) {
            return false;
        }
        
		try {
			mNps.selectMdns(npsStbInfo);
            return true;

		} catch (Exception e) {
			e.printStackTrace();

            NPSEvent.ErrorCode errorCode = NPSEvent.ErrorCode.INTERNAL_ERROR;
	        NPSEvent.EventType eventType = NPSEvent.EventType.DID_RECEIVE_MDNS;

			NPSEvent event = new NPSEvent(eventType, errorCode);
            handleEvent(event);
            return false;
		}

	}
	
	/**
	 * It sets the listener to get the callback of authentication request call (requestAuth method).
	 * @param authListener An object implements {@link NPSAuthListener}.
	 */
    public void setAuthListener(NPSAuthListener authListener) {
    	// Checking mNps also protects mHandler, since destroy clears both together.
    	if (!isNpsValid(mNps)) {
            return;
        }
        mHandler.setAuthListener(authListener);
    }

	/**
	 * Enables or disables debug logging.
	 * @param debug Boolean value that indicates whether to apply debugging or not.
	 */
    public void setDebug(boolean debug) {
    	if (!isNpsValid(mNps)) {
            return;
        }
        // LLog.debug is static, so this switches logging for the whole SDK, not just this manager.
        LLog.debug = debug;
    }

	/**
	 * It sets the NPS server environment.
	 * @param env the {@link SKBNpsSdkEnvironment} to use
	 */
    public void setEnvironment(SKBNpsSdkEnvironment env) {
    	if (!isNpsValid(mNps)) {
            return;
        }
        mNps.setEnvironment(env);
    }
    
	/**
	 * It sets the listener to get the pairing and unpairing callbacks.
	 * @param listener An object implements {@link NPSPairingListener}.
	 */
    public void setPairingListener(NPSPairingListener listener) {
    	if (!isNpsValid(mNps)) {
            return;
        }
        mHandler.setPairingListener(listener);

    }

	/**
	 * It sets the listener to get the qr-code.
	 * @param listener An object implements {@link NPSQRCodeListener}.
	 */
    public void setQRCodeListener(NPSQRCodeListener listener) {
    	if (!isNpsValid(mNps)) {
            return;
        }
        mHandler.setQRCodeListener(listener);
    }

	/**
	 * It sets the listener to get the callback of mDNS and stb information requests.
	 * @param listener An object implements {@link NPSStbInfoListener}.
	 */
    public void setStbInfoListener(NPSStbInfoListener listener) {
    	if (!isNpsValid(mNps)) {
            return;
        }
        mHandler.setStbInfoListener(listener);
    }

	/**
	 * It starts the mDNS operation. The results are delivered as {@link NPSStbInfo} objects.
	 * @param timeout timeout of the operation
	 * @return If everything works fine, returns true. Otherwise, returns false
	 */
    public boolean startMdns(int timeout) {
    	// The timeout goes to NPS unchanged; no range is enforced here.
    	JobPreconditions.checkState(mIsInitCalled.get(), "init method should be called first!");
        if (!isNpsValid(mNps)) {
            return false;
        }

        try {
            mNps.startMdns(timeout);
            return true;

        } catch (Exception e) {
            e.printStackTrace();

            NPSEvent.ErrorCode errorCode = NPSEvent.ErrorCode.INTERNAL_ERROR;
	        NPSEvent.EventType eventType = NPSEvent.EventType.DID_RECEIVE_MDNS;

            NPSEvent event = new NPSEvent(eventType, errorCode);
            handleEvent(event);
            return false;
        }
    }


}
