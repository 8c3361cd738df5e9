/*
 * Rejection policy for a ThreadPoolExecutor: a rejected task is neither dropped nor thrown; it is
 * resubmitted to the same executor one second later.
 */
package com.skt.sh.register.magic.http;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

//버퍼초과시 핸들러

public class SBRejectedHandler implements RejectedExecutionHandler{ 
	private Handler mHandler;
	
	public SBRejectedHandler(){
		// Bound to the main looper, so the delayed resubmission runs on the UI thread, not in the
		// pool.
		mHandler = new Handler(Looper.getMainLooper());
	}
	
	@Override 
	public void rejectedExecution(final Runnable r, final ThreadPoolExecutor executor) { 
		
		mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
            	  // If the pool still refuses the task, this handler runs again, so the retry
            	  // repeats every second until the task is accepted.
            	  executor.execute(r); 
            }
        }, 1000);
	} 
}
