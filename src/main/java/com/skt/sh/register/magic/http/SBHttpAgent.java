/*
 * Runs HTTP requests for callers, either queued on one thread pool shared by every SBHttpAgent or
 * run directly on the calling thread. Each request becomes an SBHttpConnect that carries the URL,
 * headers, body, timeout and listener; the pool runs it, and its listener reports the result. An
 * agent tracks only its most recent SBHttpConnect, and starting a new async request cancels the
 * one before it. The static methods query, trim or shut down the shared pool, and the next Connect
 * or ConnectEx builds a fresh pool once shutDown has cleared it.
 */
package com.skt.sh.register.magic.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SBHttpAgent {
	private static final int CORE_POOL_SIZE = 1;
	private static final int MAXIMUM_POOL_SIZE = 128;
	private static final int KEEP_ALIVE_TIME = 300;
	private static final int QUEUE_SIZE = 1000;
	
    /**
     * Static, so every agent submits to the same pool. It stays null until the first constructor
     * or Connect call, and becomes null again after shutDown.
     */
    private static ThreadPoolExecutor executorPool = null;
	
	private Context mContext = null;
	private OnNetworkListener mListener = null;	

	/**
	 * Request timeout in milliseconds, passed to each SBHttpConnect created after it is set.
	 */
	private int mTimeout = 30000;
	
	private SBHttpConnect mSBHttpConnect = null;
	
	private boolean mGzip = false;
	
	public SBHttpAgent(Context context)
	{
		createThreadPool(context, CORE_POOL_SIZE);
	}
	
	public SBHttpAgent(Context context, int dwCorePoolSize)
	{
		createThreadPool(context, dwCorePoolSize);
	}
	
	/**
	 * The pool is built only while executorPool is null, so a later agent's dwCorePoolSize is
	 * ignored. With the bounded queue, extra threads start only once 1000 tasks are waiting: with
	 * a core size of 1, requests run one at a time until then. Beyond that, up to 128 threads run,
	 * and any further task goes to SBRejectedHandler.
	 */
	private void createThreadPool(Context context, int dwCorePoolSize)
	{
		mContext = context;
		
		if (executorPool == null)
		{
			RejectedExecutionHandler rejectedExecutionHandler = new SBRejectedHandler();
			executorPool = new ThreadPoolExecutor(dwCorePoolSize, MAXIMUM_POOL_SIZE, KEEP_ALIVE_TIME, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(QUEUE_SIZE), SBHttpAgentThreadFactory.INSTANCE, rejectedExecutionHandler);
		}		
	}

	static Thread createThreadPoolThread(Runnable r)
	{
		return new Thread(r, "SBHttpAgent");
	}
	
	/*
	 * thread pool method
	 */
	public static int getActiveThreadCount()
	{
		return (executorPool == null) ? 0 : executorPool.getActiveCount();
	}
	
	/**
	 * Reports true when no pool exists, either before any agent was built or after shutDown
	 * cleared it.
	 */
	public static boolean isShutDown()
	{
		return (executorPool == null || executorPool.isShutdown()) ? true : false;
	}
	
	public static boolean isTerminated()
	{
		return (executorPool == null || executorPool.isTerminated()) ? true : false;
	}
	
	public static boolean isTerminating()
	{
		return (executorPool == null) ? false : executorPool.isTerminating();
	}
	
	public static boolean mobileAvail(Context context)
	{
		ConnectivityManager conManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		// getNetworkInfo returns null when the device has no mobile network type, which counts as
		// unavailable.
		if (networkInfo == null) return false;

		return networkInfo.isConnected();		
	}
	
	public static boolean purge() 
	{
		if (executorPool != null)
		{
			executorPool.purge();
			return true;
		}
		
		return false;
	}
	
	/**
	 * Searches only tasks still waiting in the queue, so a request already running is not touched,
	 * and only the first task with that UUID is removed. Every queued task must be an
	 * SBHttpConnect, because each one is cast. Returns true when there is no pool.
	 */
	public static boolean remove(String uuid)
	{
		if (executorPool == null) return true;
		
		Iterator<Runnable> it = executorPool.getQueue().iterator();
		SBHttpConnect SBHttpConnect = null;
		
		while (it.hasNext())
		{
			SBHttpConnect = (SBHttpConnect)it.next();
			
			if (!SBHttpConnect.getUUID().equals(uuid)) continue;

			it.remove();			
			return true;
        }
		
		return false;
	}
	
	/**
	 * With bImmediate, running tasks are interrupted and the queued tasks that never started are
	 * returned. Otherwise, queued tasks still finish and null is returned. Either way the field is
	 * cleared, so the next Connect creates a new pool.
	 */
	public static List<Runnable> shutDown(boolean bImmediate) 
	{	
		if (executorPool != null)
		{
			if (bImmediate)
			{	
	    	    List<Runnable> pendingCommand = executorPool.shutdownNow();
	    	    executorPool = null;
	    	    
	    	    return pendingCommand;
			}
			else
			{
	    	    executorPool.shutdown();
	    	    executorPool = null;			
			}
		}
		
		return null;	
	}
	
	public static boolean wifiAvail(Context context)
	{
		ConnectivityManager conManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		
		if (networkInfo == null) return false;
		
		return networkInfo.isConnected();
	}
		
	/*
	 * connecting method
	 */	
	public void Connect(String strUUID, int dwMethod, String strUrl, SBHttpHeader httpHeader, String strBody, int dwRequestValue, String strReserve)
	{
		// This adds the gzip header to the caller's own header object, not to a copy.
		if (mGzip)
		{
			if (httpHeader == null) httpHeader = new SBHttpHeader();
			httpHeader.setHeader("Accept-Encoding", "gzip");
		}
		
		// Cancels this agent's previous request, so each agent has at most one request in flight
		// through Connect.
		if (mSBHttpConnect != null) mSBHttpConnect.shutDown();
		mSBHttpConnect = new SBHttpConnect(mContext, strUUID, dwMethod, strUrl, httpHeader, strBody, dwRequestValue, mTimeout, strReserve, mListener);
		
		if (executorPool != null)
		{
			executorPool.execute(mSBHttpConnect);
		}
		else
		{
    		// If the pool was shut down, it is rebuilt with the default core size. With a null
    		// context, the request is dropped without running.
    		if (mContext != null)
    		{
    			createThreadPool(mContext, CORE_POOL_SIZE);
    			executorPool.execute(mSBHttpConnect);
    		}    		
		}		
	}
	
	/**
	 * Runs on the calling thread with no listener and does not cancel the previous request. Read
	 * the outcome from getResult on the returned object.
	 */
	public SBHttpConnect ConnectBlocking(String strUUID, int dwMethod, String strUrl, SBHttpHeader httpHeader, String strBody, int dwRequestValue, String strReserve)
	{
		if (mGzip)
		{
			if (httpHeader == null) httpHeader = new SBHttpHeader();
			httpHeader.setHeader("Accept-Encoding", "gzip");
		}
		
		mSBHttpConnect = new SBHttpConnect(mContext, strUUID, dwMethod, strUrl, httpHeader, strBody, dwRequestValue, mTimeout, strReserve, null);
		
		mSBHttpConnect.run();

		return mSBHttpConnect;
	}
	
	public void ConnectEx(String strUUID, int dwMethod, String strUrl, SBHttpHeader httpHeader, String strBody, int dwRequestValue, String strReserve, boolean bForceGzip)
	{
		if (mGzip || bForceGzip)
		{
			if (httpHeader == null) httpHeader = new SBHttpHeader();
			httpHeader.setHeader("Accept-Encoding", "gzip");
		}
		
		if (mSBHttpConnect != null) mSBHttpConnect.shutDown();
		mSBHttpConnect = new SBHttpConnect(mContext, strUUID, dwMethod, strUrl, httpHeader, strBody, dwRequestValue, mTimeout, strReserve, mListener);
		
		if (executorPool != null)
		{
			executorPool.execute(mSBHttpConnect);
		}
		else
		{
    		if (mContext != null)
    		{
    			createThreadPool(mContext, CORE_POOL_SIZE);
    			executorPool.execute(mSBHttpConnect);
    		}    		
		}		
	}
		
	/**
	 * Returns at once; the cancellation work runs on a new thread.
	 */
	public void disConnect()
	{
		new Thread(new SBHttpAgentDisconnectTask(this)).start();
	}

	void disConnectTask()
	{
		if (mSBHttpConnect != null) mSBHttpConnect.shutDown();
	}
	
	public void setGzipCompress(boolean option)
	{
		mGzip = option;
	}
	
	public void setNetworkListener(OnNetworkListener onNetworkListener)
	{
		mListener = onNetworkListener;
	}
	
	public void setTimeout(int millisecond)
	{
		mTimeout = millisecond;
	}
}
