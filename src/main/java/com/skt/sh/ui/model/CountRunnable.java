package com.skt.sh.ui.model;

import android.os.Handler;
import android.os.Message;

/**
 * 1초 주기 카운트다운 runnable
 */
public class CountRunnable implements Runnable {
	
	public final static int ACTION_COUNT = 0x1;
	public final static int ACTION_START = 0x2;
	public final static int ACTION_CANCEL = 0x3;
	
	private Handler mHandler = null;
	private int mCount = 0;
	private boolean mBreak = false;
	
	public CountRunnable(Handler handler, int count) {
		mHandler = handler;
		mCount = count;
	}
	
	@Override
	public void run() {
		mHandler.sendEmptyMessage(ACTION_START); // 메세지 카운트 다운 시작
		int tCount = mCount;
		// Count 3 sends ticks 3,2,1,0 as arg1, about four seconds; a negative count sends only
		// START.
		while (tCount >= 0) {
			// Checked once per tick, so a stop shows up as CANCEL up to a second later.
			if (mBreak) {
				mHandler.sendEmptyMessage(ACTION_CANCEL); // 메세지 카운트 다운 중지
				return;
			}
			
			Message msg = Message.obtain(mHandler, ACTION_COUNT, tCount, 0);
			mHandler.sendMessage(msg); // 카운트 다운 set
			
			try {
				Thread.sleep(1000);
				tCount--;
			} catch (InterruptedException e) {
				// 중간에 interrupted 가 된 경우
				mHandler.sendEmptyMessage(ACTION_CANCEL); // Interrupted 메세지 send
				e.printStackTrace();
				return;
			}
		}
	}
	
	public void setCount(int count) {
		// Takes effect on the next run only; run copies the value at start.
		mCount = count;
	}
	
	/**
	 * 카운트를 중간에 중지하기 위한 stop
	 */
	public void stop() {
		mBreak = true;
	}
	
}
