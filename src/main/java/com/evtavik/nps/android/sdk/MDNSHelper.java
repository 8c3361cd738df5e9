/*
 * Discovers devices announced over mDNS on the local Wi-Fi network during a timed window and
 * reports them as one event. start() posts work to a private handler thread. That work acquires a
 * multicast lock, starts the client search and schedules a timeout message. Each service the
 * client reports arrives through the delegate as an EVENT_ARRIVED message, and is parsed and kept
 * by MAC address. When the timeout fires, the handler stops the search and sends DID_RECEIVE_MDNS
 * with copies of the found hosts. The close task then moves those hosts into the cache that
 * findHostDeviceInfo() reads until destroy().
 */
package com.evtavik.nps.android.sdk;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.evtavik.nps.android.sdk.model.HostDeviceInfo;
import com.evtavik.nps.android.sdk.model.NPSEvent;
import com.evtavik.nps.android.sdk.utils.LLog;
import com.evtavik.nps.android.sdk.utils.NetUtils;
import com.evtavik.nps.android.sdk.utils.SafeRunnable;
import com.ti2.mdns.MDNSServiceClient;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Encapsulates {@link MDNSServiceClient}
 */
public class MDNSHelper {

	/**
	 * Receives found-service strings and forwards each one as an EVENT_ARRIVED message, so parsing
	 * and map updates run on the handler thread rather than on the calling thread.
	 */
	public static class MDNSServiceClientDelegate {
		private Handler mHandler;

		public MDNSServiceClientDelegate(Handler handler) {
			mHandler = handler;
		}
		
		public void onMDNSServiceFound(String mdnsService){
			if(mHandler == null){
				LLog.e("NPS-MDNSServiceClientDelegate",  "onMDNSServiceFound()... mHandler is null");
				return;
			}
			
			Message m = mHandler.obtainMessage(EVENT_ARRIVED, mdnsService);
			mHandler.sendMessage(m);
		}
	}

	private static class MDNSHandler extends Handler {
		/**
		 * Held weakly so a queued message does not keep the helper reachable; once the helper is
		 * collected, handleMessage logs and drops every message.
		 */
		WeakReference<MDNSHelper> helperWeakReference;
		MDNSHandler(Looper looper, MDNSHelper helper) {
			super(looper);
			helperWeakReference = new WeakReference<>(helper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			MDNSHelper thiz = helperWeakReference.get();
			if(thiz == null){
				LLog.e("NPS-MDNSHelper", "MDNSHandler.handleMessage() thiz is null");
				return;
			}
			switch (msg.what) {
				case MSG_AM_COMPLETE_TIMEOUT:
					// stop() only posts the close task, so that task runs after this message
					// finishes; the clone below therefore still sees the hosts found in this
					// window before the close task clears them.
					thiz.stop();

					NPSEvent event = new NPSEvent(NPSEvent.EventType.DID_RECEIVE_MDNS, thiz.cloneHostDeviceInfos ());
					NPS.instance().sendEvent(event);
					break;

				case EVENT_ARRIVED:

					LLog.d("NPS-MDNSHelper", "MSG_AM_EVENT_ARRIVED... " + msg.obj);
					if (msg.obj instanceof String) {
						HostDeviceInfo hostDevice = HostDeviceInfo.parseFromMDNS((String) msg.obj);
						thiz.putHostDeviceInfo(hostDevice.stbMacAddress, hostDevice);
					}
					break;

				default:
					break;
			}
		}

	}

	private static final int EVENT_ARRIVED = 2000;
	private static final int MSG_AM_COMPLETE_TIMEOUT = 100;
	private static volatile MDNSHelper instance = null;
	
	private MDNSServiceClient mDnsClient;

	private MDNSServiceClientDelegate mDelegate;

	private MDNSHandler mHandler;
	private String mPackageName;
	
	/**
	 * Wifi LOCK
	 */
	private WifiManager.MulticastLock multicastLock;//해당 기능을 위해 ACCESS_WIFI_STATE, CHANGE_WIFI_MULTICAST_STATE 권한이 필요함

	/**
	 * Contains found hosts
	 */
	private Map<String, HostDeviceInfo> mFoundHostMap = new ConcurrentHashMap<>();

	/**
	 * Contains copied hosts from {@link MDNSHelper#mFoundHostMap}\n
	 * for providing {@link MDNSHelper#findHostDeviceInfo(String)}
	 */
	private Map<String, HostDeviceInfo> mCacheHostMap = new ConcurrentHashMap<>();
	
	/**
	 * Set only by destroy(); once it is true, the start task on this instance skips the search
	 * entirely.
	 */
	private boolean isClosing = false;

	/**
	 * Clears found hosts and stops mDns client if exists
	 */
	private Runnable mDNSCloseRunable = new SafeRunnable() {
		@Override
		public void runSafe() {
			// Merged rather than replaced, so hosts from earlier windows stay findable in the
			// cache until destroy(), while the found map starts empty for the next search.
			mCacheHostMap.putAll(mFoundHostMap);
			mFoundHostMap.clear();
			
			if (mDnsClient != null) {
				LLog.i("NPS-MDNSHelper", "MDSN Stop Searching ...");
				mDnsClient.stopSearching();
			}

			if (multicastLock != null) {
				LLog.i("NPS-MDNSHelper", "Releasing Mutlicast Lock...");
				multicastLock.release();
				// Cleared so the guard in start() lets a later search acquire a new lock.
				multicastLock = null;
			}
		}
	};


	private MDNSHelper(Context context) {

		final HandlerThread thread = new HandlerThread("MDNS");
		thread.start();

		mDnsClient = new MDNSServiceClient();
		mHandler = new MDNSHandler(thread.getLooper(), this);
		mDelegate = new MDNSServiceClientDelegate(mHandler);
		// UnsatisfiedLinkError means a native method had no loaded implementation; it is printed
		// and construction continues without the delegate set.
		try {
			mDnsClient.setDelegate(mDelegate);
		}catch (UnsatisfiedLinkError e){
			e.printStackTrace();
		}

		if (context != null)
			mPackageName = context.getPackageName();
		mFoundHostMap.clear();
	}

	private Collection<HostDeviceInfo> cloneHostDeviceInfos() {
		Collection<HostDeviceInfo> values = mFoundHostMap.values();
		Collection<HostDeviceInfo> copiedValues = new ArrayList<>();
		try {
			for (HostDeviceInfo hostDeviceInfo : values) {
				// If any clone throws, the loop ends there and the list holds only the entries
				// copied before the failure.
				copiedValues.add((HostDeviceInfo) hostDeviceInfo.clone());
			}

		} catch (CloneNotSupportedException ex) {

		}catch (Exception e){
			e.printStackTrace();
		}
		return copiedValues;
	}
	
	/**
	 * Returns the shared instance, creating it on first use.
	 */
	public static MDNSHelper instance(Context context) {
		if (instance == null) {
			synchronized (MDNSHelper.class) {
				if (instance == null) {
					instance = new MDNSHelper(context);
				}
			}
		}
		return instance;
	}

	private void putHostDeviceInfo(String macAddress, HostDeviceInfo hostDeviceInfo) {
		// The first host seen for a MAC address wins; later announcements with the same key during
		// the window are ignored rather than replacing it.
		if (!mFoundHostMap.containsKey(macAddress)) {
			mFoundHostMap.put(macAddress, hostDeviceInfo);
		}
	}
	
	private static void sendEvent(NPSEvent event) {
		NPS.instance().sendEvent(event);
	}
	
	public void completeMessage(String networkAdapter, String nasuri) {
		try {
			mDnsClient.sendCompleteMessage(networkAdapter, nasuri);
		}catch (UnsatisfiedLinkError e){
			e.printStackTrace();
		}
	}

	public void destroy() {
		LLog.d("NPS-MDNSHelper", "destroy()");
		try {
			// Cleared first so the next instance() call builds a fresh helper with a new handler
			// thread.
			instance = null;
			isClosing = true;

			// The close task runs on the shared executor instead of the handler, because the
			// handler's looper is quit immediately below.
			NPS.getExecutorService().execute(mDNSCloseRunable);

			if (mHandler.getLooper() != null) mHandler.getLooper().quit();
			mHandler = null;

			mFoundHostMap.clear();
			mCacheHostMap.clear();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public HostDeviceInfo findHostDeviceInfo(String stbMacAddress) {
		// ConcurrentHashMap rejects null keys, so null is replaced before the lookup; uppercasing
		// lets a caller's lowercase MAC match upper-case keys.
		if (stbMacAddress != null) stbMacAddress = stbMacAddress.toUpperCase();
		else stbMacAddress = "";
		return mCacheHostMap.get(stbMacAddress);
	}

	public void start(int timeout) {

		// A timeout of 0 means 3 seconds; any other value is used as given, so start(10) schedules
		// the timeout message 10000 ms after the search starts.
		final int mdnsTimeout = timeout == 0 ? 3 : timeout;
		// A pending timeout marks an open search window. The multicastLock check in the posted
		// task also catches a second start() queued before the first one has scheduled its
		// timeout.
		if (mHandler.hasMessages(MSG_AM_COMPLETE_TIMEOUT)) {
			LLog.e("NPS-MDNSHelper", "mdns is started already!");
			return;
		}
		
		mHandler.post(new SafeRunnable() {

			@Override
			public void runSafe() {

				if (multicastLock != null) {
					LLog.e("NPS-MDNSHelper", "mdns is started already!");
					return;
				}

				LLog.i("NPS-MDNSHelper", "Starting Mutlicast Lock...");

				Context context = NPS.instance().getContext();
				if (context == null || mHandler == null) {
					LLog.e("NPS-MDNSHelper", "start()... context or handler is null");
					sendEvent(new NPSEvent(NPSEvent.EventType.DID_RECEIVE_MDNS, NPSEvent.ErrorCode.INVALID_ERROR));
					return;
				}
				
				WifiManager wifiManager = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
				if(wifiManager == null){
					LLog.e("NPS-MDNSHelper", "getSystemService(WIFI_SERVICE) is null");
					sendEvent(new NPSEvent(NPSEvent.EventType.DID_RECEIVE_MDNS, NPSEvent.ErrorCode.INTERNAL_ERROR));
					return;
				}
				
				
				if (!isClosing) {
					LLog.d("NPS-MDNSHelper", "MDNS Searching ....");
					String deviceIp = NetUtils.getDeviceIpAddress(wifiManager);
					multicastLock = wifiManager.createMulticastLock(getClass().getName());
					// Not reference counted, so the single release() in the close task frees the
					// lock.
					multicastLock.setReferenceCounted(false);
					multicastLock.acquire();
					// The replacement is written back to mPackageName, so it holds for every later
					// search on this instance.
					if (mPackageName != null && mPackageName.contains("com.evtavik.npstestapp")) {
						mPackageName = "com.evtavik.btvmobile";
					}

					mDnsClient.startClientSearching(deviceIp, mPackageName, 5);
					if (mHandler.hasMessages(MSG_AM_COMPLETE_TIMEOUT)) {
						mHandler.removeMessages(MSG_AM_COMPLETE_TIMEOUT);
					}

					Message msg = mHandler.obtainMessage(MSG_AM_COMPLETE_TIMEOUT);
					mHandler.sendMessageDelayed(msg, mdnsTimeout * 1000);
					mDnsClient.writeLogSetting(LLog.isLogOut() ? 1 : 0);
				}
			}
		});
	}

	public void stop() {
		LLog.d("NPS-MDNSHelper", "stop()");
		if (mHandler != null) {
			mHandler.removeMessages(MSG_AM_COMPLETE_TIMEOUT);
			// The timeout is removed so it cannot fire again, and the close task jumps ahead of
			// any queued work on the handler thread.
			mHandler.postAtFrontOfQueue(mDNSCloseRunable);
		}
	}
}
