/*
 * Handles each incoming FCM message by waking the screen with a full wake lock and reading the
 * "message" data field. The message is broadcast with a WEB_PUSH_MESSAGE intent and handed to
 * PushMessageManager. The lock then goes to a task on a shared single-thread executor, which holds
 * it for about five seconds before releasing it.
 */
package com.skt.sh.util;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.google.firebase.messaging.RemoteMessage;
import com.skt.sh.pushservice.PushMessageManager;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

	private final String TAG = "FCMService";

	/**
	 * This executor is static, so all service instances share it. With one thread, queued release
	 * tasks run one after another, and each waits its own five seconds.
	 */
	private static ScheduledThreadPoolExecutor mExecutor = new ScheduledThreadPoolExecutor(1);
	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		// acquire a full wake lock temporarily so the device screen wakes up and CPU stays awake
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE) ;
		PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, TAG);
		wl.acquire();

		String message = "";
		if (remoteMessage.getData().size() > 0) {
			// If the key is absent, the message becomes the string "null", because String.valueOf
			// receives a null reference. If there is no data at all, the message stays empty.
			message = String.valueOf(remoteMessage.getData().get("message"));
			AppLogger.d(TAG, "Message getData: " + String.format("onNotified(%s)", message));
		}

		// Push Message 를 브로드캐스트로 전달한다.
		Intent pushIntent = new Intent("com.skt.sh.intent.action.WEB_PUSH_MESSAGE");
		pushIntent.putExtra("message", message);
		sendBroadcast(pushIntent);

		PushMessageManager.getInstance().onMessage(message);
		mExecutor.setMaximumPoolSize(1);
		mExecutor.submit(new Runnable() {

			private PowerManager.WakeLock wakeLock;

			@Override
			public void run() {

				try {

					Thread.sleep(5000);

				} catch (InterruptedException e) {
					e.printStackTrace();

				} finally {

					// and release the wake lock
					wakeLock.release();
					wakeLock = null;

				}

			}

			// Chained onto the construction of the anonymous task, this hands the lock in before
			// submit, so run always has a lock to release.
			public Runnable setWakeLock(PowerManager.WakeLock wakeLock) {

				this.wakeLock = wakeLock;
				return this;

			}

		}.setWakeLock(wl));

	}

}
