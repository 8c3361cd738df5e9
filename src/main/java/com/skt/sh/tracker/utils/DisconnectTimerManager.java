/*
 * Schedules, per device address, a delayed check that after 12 seconds asks TrackerManager to show
 * the disconnected popup for that device unless it is cancelled first. countDown keeps at most one
 * pending timer per address in the map, isTimerStart cancels and removes it, and a timer that
 * fires removes its own entry before posting a message back through the shared Handler.
 */
package com.skt.sh.tracker.utils;

import android.os.Handler;
import android.os.Message;

import com.skt.sh.tracker.TrackerManager;
import com.skt.sh.tracker.model.TrackerDevice;

import java.util.HashMap;
import java.util.Map;

public class DisconnectTimerManager {
	private static DisconnectTimerManager timeHandler;	
	private Map<String, CountDownTimer> mCountDownEventList = new HashMap<String, CountDownTimer>();
	
	private Handler mHandler;
	private final int COUNTDOWN_TIME = 12000;
	
	public DisconnectTimerManager(){
		
		mHandler  = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	        	TrackerManager.getInstance().showDisconnectedPopup((TrackerDevice)msg.obj);
	        }
		};
	}
	
	public static DisconnectTimerManager getInstance(){
		if(timeHandler == null){
			timeHandler = new DisconnectTimerManager();
		}
		return timeHandler;
	}
	
	public void countDown(TrackerDevice tracker){
		// A second countDown for an address that already has a pending timer is ignored, so the
		// delay is not restarted.
		if (mCountDownEventList.get(tracker.getAddress()) != null){
			return;
		}
		CountDownTimer countDownEvent = new CountDownTimer(tracker);
		mCountDownEventList.put(tracker.getAddress(),countDownEvent);
		mHandler.postDelayed(countDownEvent, COUNTDOWN_TIME);
	}
	
	public boolean isExistTimer(String address){
		return mCountDownEventList.get(address) != null;
	}
	
	/**
	 * Returns true only when a pending timer existed and was cancelled; false means none was
	 * pending or it had already fired.
	 */
	public boolean isTimerStart(String address){
		
		if (mCountDownEventList.get(address) != null){
			mHandler.removeCallbacks(mCountDownEventList.remove(address));			
			return true;
		}
		return false;
	}
	
	
	class CountDownTimer implements Runnable{
		public TrackerDevice tracker;
		
		public CountDownTimer(TrackerDevice tracker){
			this.tracker = tracker;
		}
		
		@Override
		public void run() {
			// Removing the entry first lets isExistTimer report false and allows a new countDown
			// for the same address.
			mCountDownEventList.remove(tracker.getAddress());
			mHandler.obtainMessage(0, tracker).sendToTarget();
		}
		
	}

}
