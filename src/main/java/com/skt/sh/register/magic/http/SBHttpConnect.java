/*
 * Wraps one HTTP request as a Runnable: run performs it through its own SBHttpUtil, keeps the
 * result, and passes it to the listener unless the request was cancelled through shutDown.
 */
package com.skt.sh.register.magic.http;

import android.content.Context;

public class SBHttpConnect implements Runnable
{
	private String mUUID = "";
	
	private Context mContext = null;
	private int mMethod = 0;
	private String mUrl = "";
	private SBHttpHeader mHeader = null;
	private String mBody = "";
	private int mRequestValue = -1;
	private String mReserve = "";
	private SBHttpResult mResult = null;
	
	private OnNetworkListener mListener = null;
	private int mTimeout = 0;
	
	private SBHttpUtil mSBHttpUtil = null;
	
	public SBHttpConnect(Context context, String strUUID, int dwMethod, String strUrl, SBHttpHeader httpHeader, String strBody, int dwRequestValue, int dwTimeout, String strReserve, OnNetworkListener onNetworkListener)
	{
		this.mContext = context;
		this.mUUID = strUUID;
		this.mMethod = dwMethod;
		this.mUrl = strUrl;
		this.mHeader = httpHeader;
		this.mBody = strBody;
		this.mRequestValue = dwRequestValue;
		this.mReserve = strReserve;
		this.mListener = onNetworkListener;
		this.mTimeout = dwTimeout;
		
		mSBHttpUtil = new SBHttpUtil();
	}
	
	private void processCommand() 
	{	
		if (mSBHttpUtil == null) return;
		
		mResult = mSBHttpUtil.Connect(mContext, mMethod, mUrl, mHeader, mBody, mRequestValue, mTimeout);

		// Skipping the callback when the request was cancelled stops a replaced or disconnected
		// request from reporting a late result.
		if (mListener != null && mSBHttpUtil.isCanceled() == false)
		{
			mListener.onNetworkEvent(mUUID, mResult, mReserve);
		}
 	}
	
	/**
	 * Null until run has finished.
	 */
	public SBHttpResult getResult()
	{
		return this.mResult;
	}
	
	public String getUUID()
	{
		return this.mUUID;
	}
	
	@Override
	public void run()
	{
		processCommand();
	}
	
	public void shutDown()
	{
		if (mSBHttpUtil != null) mSBHttpUtil.disConnect();
	}
	
	/**
	 * Returns the UUID, so logged queue contents show request identifiers.
	 */
	@Override
	public String toString()
	{
		return mUUID;
	}
}
