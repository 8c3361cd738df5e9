package com.skt.sh.register.magic.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.skt.sh.register.magic.http.Command.CommandDefinition;
import com.skt.sh.register.magic.http.Command.ResponseData;

/**
 * <pre>
 * 		RestApi Call을 하기위한 Command Abstract 클래스
 * </pre>
 */
public abstract class AbstractCommand {

	/**
	 *  Command Id
	 */
	protected CommandDefinition.COMMAND_ID mCommandId;
	
	/**
	 *  Api 요청 결과 Code
	 */
	protected int mResultCode = -1;
	
	/**
	 *  Api 요청 결과 메세지
	 */
	protected String mResultMsg;
	
	/**
	 * UI Thread로 노티를 주기 위한 핸들러
	 */
	protected Handler mHandler;
	
	/**
	 * Api 요청해서 수신한 결과를 파싱한 클래스
	 */
	protected ResponseData mResponseData;
	
	/**
	 * 현재 Context
	 */
	protected Context mContext;
	
	/**
	 * 요청 결과를 받을 IRequestListener
	 */
	private IRequestListener mRequestListener;
	
	/**
	 * <pre>
	 *  생성자
	 * </pre>
	 * @param commandId 실행할 Command Id
	 * @param context 실행하고 있는 Activity
	 */
	public AbstractCommand(CommandDefinition.COMMAND_ID commandId, Context context) {
		this.mCommandId = commandId;
		this.mContext = context;
		// This handler delivers the result at most once; see AbstractCommandInnerHandler.
		mHandler = new AbstractCommandInnerHandler(this);
	}

	/**
	 * <pre>
	 *  생성시 지정한 CommandId를 반환한다
	 * </pre>
	 * @return CommandId를 반환한다
	 */
	public CommandDefinition.COMMAND_ID getCommandId() {
		return mCommandId;
	}
	
	/**
	 * <pre>
	 *  생성시 지정한 Context를 반환한다
	 * </pre>
	 * @return Context를 반환한다
	 */
	public Context getContext() {
		return mContext;
	}
	
	/**
	 * <pre>
	 * <b>Api 요청한 결과를 반환한다</b><br>
	 * ex) <code>JsonCommand.execute(null);
	 * 		ResponseData responseData = jsoncommand.getResponseData(); // 결과반환<br> 
	 * 
	 * </pre>
	 * @return ResponseData
	 */
	public ResponseData getResponseData() {
		return mResponseData;
	}

	/**
	 * <pre>
	 *  Api 요청한 결과 코드를 반환한다<br>
	 * </pre>
	 * @return 결과 코드
	 */
	public int getResultCode() {
		return mResultCode;
	}

	/**
	 * <pre>
	 *  Api 요청한 결과 메세지를 반환한다<br>
	 * </pre>
	 * @return 결과 메세지
	 */
	public String getResultMsg() {
		return mResultMsg;
	}

	/**
	 * <pre>
	 *  Api 실행한다<br>
	 * </pre>
	 * @param listener 결과를 전달받을 리스너
	 */
	public void execute(IRequestListener listener) {
		// Only stores the listener. Subclasses call this before starting work so the listener is
		// in place when the result is posted.
		this.mRequestListener = listener;
	}

	/**
	 * <pre>
	 *  IRequestListener로 결과 전달한다
	 * </pre>
	 */
	protected void notifyListener() {
		// With no listener the result is dropped, and the common listener is not consulted either.
		if (mRequestListener == null) {
			return;
		}
		
		boolean processed = mRequestListener.onResponse(AbstractCommand.this);
		// A false return hands the command to the common listener if one is registered; otherwise
		// nothing further happens.
		if(processed == false) {
			CommandManager.OnCommonResponseListener listener = CommandManager.getInstance().getOnCommonResponseListener();
			if(listener != null) {
				listener.onCommonResponse(this);
			}
		}
	}

	/**
	 * <pre>
	 *  UIThread로 결과 전달을 노티하는 함수. 최종적으로 notifyListener를 호출함
	 * </pre>
	 */
	protected void notifyResultToUIThread() {
		// Safe to call from any thread in the sense that the message is always handled on the main
		// looper.
		mHandler.sendEmptyMessage(0);
	}

	/**
	 * <pre>
	 *  UIThread로 결과 전달을 노티하기 위한 Handler class
	 * </pre>
	 */
	static class AbstractCommandInnerHandler extends Handler {
		private AbstractCommand mReference;

		public AbstractCommandInnerHandler(AbstractCommand reference) {
			// Bound to the main looper so notifyListener always runs on the UI thread, whatever
			// thread posted the message.
			super(Looper.getMainLooper());
			mReference = reference;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (mReference != null) {
				mReference.notifyListener();
				// Clearing the reference turns later messages into no-ops, so the listener fires
				// at most once per command, and the command can be collected.
				mReference = null;
			}
		}

	}

	/**
	 * <pre>
	 *  작업을 취소한다
	 * </pre>
	 */
	public abstract void cancel();
	
}
