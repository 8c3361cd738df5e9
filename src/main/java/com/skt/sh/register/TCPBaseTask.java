/*
 * Base AsyncTask for one request/response exchange. doInBackground takes the first string argument
 * and passes it to the subclass's doTask off the main thread. It keeps any NotActiveException or
 * IllegalArgumentException in a field. onPostExecute then reports either the result or that
 * exception to a listener held only by weak reference, so a listener that has been
 * garbage-collected gets no callback.
 */
package com.skt.sh.register;

import android.content.Context;
import android.os.AsyncTask;

import com.skt.sh.register.data.TCPResponseBaseData;

import java.io.NotActiveException;
import java.lang.ref.WeakReference;

@SuppressWarnings("deprecation")
public abstract class TCPBaseTask<T extends TCPResponseBaseData> extends AsyncTask<String, String, T> {
	/**
	 * Instance field rather than a constant, so setPort can change it per task before execution.
	 */
	protected int PORT = 5000;
	protected static final int TIMEOUT = 10000;
	
	protected Context mContext;
	protected Class<T> mClassOfT;
	/**
	 * Written on the background thread and read in onPostExecute; when it is non-null it makes
	 * onPostExecute report a failure instead of the result.
	 */
	protected Exception e;
	public WeakReference<OnStatusListener<T>> listener = null;
	
	public TCPBaseTask(Context context, Class<T> t, OnStatusListener<T> l) {
		mContext = context;
		mClassOfT = t;
		listener = new WeakReference<OnStatusListener<T>>(l);
		e = null;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected T doInBackground(String... params) {
		// With no argument, the task finishes with a null result and no error, so the listener's
		// onReceived gets null.
		if(params.length<=0)
			return  null;
		
		String buffer = params[0];
		T result = null;
		try {
			result = doTask(buffer);
		} catch (NotActiveException e) {
			this.e = e;
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			this.e = e;
			e.printStackTrace();
		}
		return result;
	}
	
	protected abstract T doTask(String params) throws NotActiveException, IllegalArgumentException;

	@Override
	protected void onPostExecute(T result) {
		OnStatusListener<T> l = listener.get();
		if (l != null) {
			if(e == null)
				l.onReceived(result);
			else
				l.onFailed(e);
		}
	}

	@Override
	protected void onCancelled() {
		OnStatusListener<T> l = listener.get();
		if (l != null) {
			l.onCancelled();
		}
	}

	@Override
	protected void onCancelled(T result) {
		OnStatusListener<T> l = listener.get();
		if (l != null) {
			l.onCancelled();
		}
	}

	public boolean isDone() {
		// A cancelled task counts as done even before it reaches FINISHED, which lets
		// TCPManager.release drop it from its list.
		return (getStatus() == Status.FINISHED || isCancelled());
	}

	public boolean isRunning(OnStatusListener<?> l) {
		// True only when this task's weak reference still points at the given listener, which is
		// how TCPManager.release finds the tasks that belong to one listener.
		if (l != null && listener != l && listener.get() == l) {
			return true;
		}
		return false;
	}

	public void setPort(int port) {
		PORT = port;

	}
	
	public interface OnStatusListener<T> {
		public void onReceived(T data);
		public void onFailed(Exception e);
		public void onCancelled();
	}
}
