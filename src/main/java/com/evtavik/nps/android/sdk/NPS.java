/*
 * Holds the SDK's process-wide state and routes work between the public managers and the MDNS and
 * API helpers. initialize() must run first: it stores the application context weakly and creates
 * the network, preference and API helpers that the other methods use. Managers register weakly
 * through addManager(). sendEvent() fans each event out to them under a read lock and prunes dead
 * ones under the write lock afterwards. Removing the last manager destroys the MDNS helper.
 */
package com.evtavik.nps.android.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.evtavik.nps.android.sdk.model.GuestInfo;
import com.evtavik.nps.android.sdk.model.HostDeviceInfo;
import com.evtavik.nps.android.sdk.model.NPSEvent;
import com.evtavik.nps.android.sdk.model.NPSStbInfo;
import com.evtavik.nps.android.sdk.model.SKBNpsSdkEnvironment;
import com.evtavik.nps.android.sdk.utils.CipherUtils;
import com.evtavik.nps.android.sdk.utils.JobPreconditions;
import com.evtavik.nps.android.sdk.utils.LLog;
import com.evtavik.nps.android.sdk.utils.NetUtils;
import com.evtavik.nps.android.sdk.utils.PreferenceManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class NPS {

	/**
	 * Worker threads are named NPS-1, NPS-2 and so on, and are forced to non-daemon and normal
	 * priority whatever the creating thread had.
	 */
	private static final ExecutorService DEFAULT_EXECUTOR_SERVICE =
			Executors.newCachedThreadPool(
					new ThreadFactory() {
						private final AtomicInteger mThreadNumber = new AtomicInteger();

						@Override
						public Thread newThread(Runnable r) {
							Thread thread = new Thread(r, "NPS-" + mThreadNumber.incrementAndGet());
							if (thread.isDaemon()) {
								thread.setDaemon(false);
							}
							if (thread.getPriority() != Thread.NORM_PRIORITY) {
								thread.setPriority(Thread.NORM_PRIORITY);
							}
							return thread;
						}
					});
	/**
	 * volatile so the double-checked locking in instance() publishes a fully constructed object.
	 */
	private static volatile NPS instance;
	private static volatile ExecutorService executorService = DEFAULT_EXECUTOR_SERVICE;

	private AtomicBoolean isInitialized = new AtomicBoolean();
	private APIHelper mAPIHelper;
	private WeakReference<Context> mContextRef;
	private GuestInfo mGuestInfo;
	private NetUtils mNetUtils;
	private PreferenceManager mPreferenceManager;
	/**
	 * Replaced by a synchronized list in initialize(); writes also take mManagerLock's write lock.
	 */
	private List<WeakReference<INPSManager>> mWeakManagers = new ArrayList<>();
	private ReentrantReadWriteLock mManagerLock = new ReentrantReadWriteLock();
	private SKBNpsSdkEnvironment environment = SKBNpsSdkEnvironment.PROD;

	private NPS() {
		isInitialized.set(false);
	}

	static ExecutorService getExecutorService() {
		return executorService;
	}
	
	public static NPS instance() {
		if (instance == null) {
			synchronized (NPS.class) {
				if (instance == null) {
					instance = new NPS();
				}
			}
		}
		return instance;
	}

	void addManager(INPSManager mng) {
		mManagerLock.writeLock().lock();
		mWeakManagers.add(new WeakReference<>(mng));
		mManagerLock.writeLock().unlock();
	}

	/**
	 * Sends the MDNS complete message
	 *
	 * @param networkAdapter network adapter passed to the MDNS client
	 */
	void completeMessage(String networkAdapter) {
		JobPreconditions.checkNotNull(MDNSHelper.instance(getContext()), "MdnsHelper is null");
		// nasuri is fixed value
		MDNSHelper.instance(getContext()).completeMessage(networkAdapter, "0000");
	}
	
	public void destroy() {
		// If no helper exists yet, instance() creates one here, and it is then destroyed at once.
		if (MDNSHelper.instance(getContext()) != null) { MDNSHelper.instance(getContext()).destroy(); }
	}

	public APIHelper getAPIHelper() {
		return mAPIHelper;
	}

	/**
	 * Requires initialize() to have run, since mContextRef is unset before it; returns null once
	 * the referenced context has been collected.
	 */
	public Context getContext() {
		return mContextRef.get();
	}

	public SKBNpsSdkEnvironment getEnvironment() {
		return environment;
	}

	public GuestInfo getGuestInfo() {
		return mGuestInfo;
	}
	
	public NetUtils getNetUtils() {
		return mNetUtils;
	}

	public PreferenceManager getPreferenceManager() {
		return mPreferenceManager;
	}

	void initialize(Context context) {
		// getAndSet lets only the first call proceed. The flag is set even when the application
		// context is null, so that call and all later ones return without initializing.
		if (isInitialized.getAndSet(true) || context.getApplicationContext() == null) {
			return;
		}
		mContextRef = new WeakReference<>(context.getApplicationContext());

		mWeakManagers = Collections.synchronizedList(new ArrayList<WeakReference<INPSManager>>());
		mNetUtils = new NetUtils(context.getApplicationContext());
		mPreferenceManager = new PreferenceManager(context.getApplicationContext());
		mAPIHelper = new APIHelper();

		CipherUtils.instance().init("", "");

	}
	
	public boolean isInitialized() {
		return !isInitialized.get();
	}

	void registerPairingInfo(HostDeviceInfo hostDeviceInfo) {
		JobPreconditions.checkNotNull(mAPIHelper, "APIHelper is null");
		// An invalid host is reported to managers as a NO_HOST_DEVICEINFO_ERROR event instead of
		// being passed to the API helper.
		if(!hostDeviceInfo.isValid()){
			LLog.e("NPS-", "reigsterPairingInfo()... hostDeviceInfo is not valid");
			sendEvent(new NPSEvent(NPSEvent.EventType.DID_RECEIVE_MDNS, NPSEvent.ErrorCode.NO_HOST_DEVICEINFO_ERROR));
			return;
		}

		mAPIHelper.registerPairingInfo(hostDeviceInfo);
	}

	void removeManager(INPSManager removedManager) {
		mManagerLock.writeLock().lock();
		WeakReference<INPSManager> theRef = null;
		// Matches by identity and removes only the first reference to that manager; a null
		// argument matches nothing.
		for (Iterator i = mWeakManagers.iterator(); i.hasNext(); ) {
			WeakReference<INPSManager> ref = (WeakReference<INPSManager>) i.next();
			INPSManager mng = ref.get();

			if (removedManager != null && removedManager == mng) {
				theRef = ref;
				break;
			}
		}
		if (theRef != null) {
			mWeakManagers.remove(theRef);
		}
		
		// With no managers left, the MDNS helper is destroyed while the write lock is still held.
		if (mWeakManagers.size() == 0) {
			destroy();
		}
		mManagerLock.writeLock().unlock();
	}

	void requestAuth(String nasurl) {
		JobPreconditions.checkNotNull(mAPIHelper, "APIHelper is null");
		mAPIHelper.requestAuth(nasurl);
	}

	void requestHostDeviceInfo() {
		JobPreconditions.checkNotNull(mAPIHelper, "APIHelper is null");
		mAPIHelper.reqHostDeviceInfo();
	}

	void requestUnpairing(HostDeviceInfo hostDevice) {
		JobPreconditions.checkNotNull(mAPIHelper, "APIHelper is null");
		mAPIHelper.reqUnPairing(hostDevice);
	}

	void selectMdns(NPSStbInfo stbInfo) {
		JobPreconditions.checkNotNull(MDNSHelper.instance(getContext()), "MdnsHelper is null");
		// The MAC is looked up in the helper's cache, which holds only hosts moved there when a
		// search was stopped.
		HostDeviceInfo hostDeviceInfo = MDNSHelper.instance(getContext()).findHostDeviceInfo(stbInfo.getMacAddress());
		if (hostDeviceInfo == null) {
			LLog.e("NPS-", "selectMdns(mac=" + stbInfo.getMacAddress() + ")... MdnsHelper.findHostDeviceInfo() is null");
			sendEvent(new NPSEvent(NPSEvent.EventType.DID_RECEIVE_MDNS, NPSEvent.ErrorCode.INTERNAL_ERROR));
			return;
		}
		// ConcurrentHashMap.get returns the stored object, so these assignments change the cached
		// entry itself, replacing both MAC fields with the encrypted MAC.
		hostDeviceInfo.stbMacAddress = stbInfo.getEncryptMacAddress();
		hostDeviceInfo.rawStbMacAddress = stbInfo.getEncryptMacAddress();
		registerPairingInfo(hostDeviceInfo);
	}
	
	public void sendEvent(NPSEvent event) {
		// Dead references are gathered here and removed afterwards, because a
		// ReentrantReadWriteLock holder cannot upgrade from the read lock to the write lock.
		List<WeakReference<INPSManager>> removedRefs = new ArrayList<>();
		mManagerLock.readLock().lock();
		try {
		for (Iterator i = mWeakManagers.iterator(); i.hasNext(); ) {
			WeakReference<INPSManager> ref = (WeakReference<INPSManager>) i.next();
			INPSManager mng = ref.get();

			if (mng != null) {
				try {
					mng.handleEvent(event);
				} catch (NullPointerException e) {
					removedRefs.add(ref);
				}
			} else {
				removedRefs.add(ref);
			}
		}

		} finally {
			mManagerLock.readLock().unlock();
		}

		if (removedRefs.size() > 0) {
			mManagerLock.writeLock().lock();
			mWeakManagers.removeAll(removedRefs);
			mManagerLock.writeLock().unlock();
		}
	}
	
	public void setEnvironment(SKBNpsSdkEnvironment environment) {
		this.environment = environment;
	}

	void setGuestInfo(String guestID, String brandCode, String deviceName, String pairingCode, String loginToken) {
		mGuestInfo = new GuestInfo(guestID, brandCode, deviceName, pairingCode, loginToken);
		// Built as label, Android release and app version separated by commas. An unrecognised
		// brand code adds no label, so brand "X" on release 12 with version 1.0 gives ",android
		// 12,1.0".
		StringBuilder senderName = new StringBuilder();
		if ("O".equals(brandCode)) {
			senderName.append("oksusu");
		} else if ("B".equals(brandCode)) {
			senderName.append("btv plus");
		} else if ("S".equals(brandCode)) {
			senderName.append("skt smarthome");
		}
		senderName.append(",").append("android ").append(Build.VERSION.RELEASE);

		// Without a context the version part is omitted; if the package is not found, "0.0" is
		// used instead.
		if (getContext() != null) {
			try {
				PackageInfo pInfo = getContext().getPackageManager().getPackageInfo(getContext()
						.getPackageName(), 0);
				String version = pInfo.versionName;
				senderName.append(",").append(version);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				senderName.append(",").append("0.0");
			}
		}

		getPreferenceManager().putString("pref_sender_name", senderName.toString());
		mAPIHelper.requestHelloAsync();
	}
	
	void startMdns(int timeoutInSeconds) {
		// MDNSHelper.instance creates the helper on first use, and this context supplies its
		// package name.
		MDNSHelper.instance(getContext()).start(timeoutInSeconds);
	}
}
