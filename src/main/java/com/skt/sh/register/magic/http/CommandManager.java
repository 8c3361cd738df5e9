package com.skt.sh.register.magic.http;

/**
 * <pre>
 * <b>Rest Api 응답을 공통으로 처리하기 위한 CommandManager</b>
 * 전역적으로 한개가 생성되며 싱글톤이 적용되었다
 * </pre>
 */
public class CommandManager {
	private static CommandManager mManager;
	
	private OnCommonResponseListener mOnCommonResponseListener;
	
	private CommandManager() {
		
	}
	
	/**
	 * <pre>
	 *  <b>현재 객체를 획득한다.</b>
	 * </pre>
	 * @return CommandManager를 반환한다.
	 */
	public static CommandManager getInstance() {
		// Created lazily on the first call and reused until release.
		if(mManager == null) {
			mManager = new CommandManager();
		}
		return mManager;
	}
	
	public OnCommonResponseListener getOnCommonResponseListener() {
		return mOnCommonResponseListener;
	}
	
	/**
	 * <b>더이상 CommandManager를 사용하지 않을때</b> 객체 메모리를 해제한다.
	 */
	public void release() {
		// Drops the instance. The next getInstance builds a new one with no common listener, so it
		// must be registered again.
		mManager = null;
	}
	
	/**
	 * 공통 응답 리스너를 등록한다
	 * @param onCommonResponseListener {@link CommandManager.OnCommonResponseListener} 인터페이스를 상속받은 클래스.
	 */ 
	public void setOnCommonResponseListener(OnCommonResponseListener onCommonResponseListener) {
		mOnCommonResponseListener = onCommonResponseListener;
	}
	
	/**
	 * Api 응답 결과를 공통으로 처리는 Callback
	 */
	public interface OnCommonResponseListener {
		public void onCommonResponse(AbstractCommand command);
	}

}
