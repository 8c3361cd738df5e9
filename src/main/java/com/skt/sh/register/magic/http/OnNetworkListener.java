package com.skt.sh.register.magic.http;

/**
 * <pre>
 * 네트워크에 서비스 접속 요청 결과가 전달되었을때 호출되는 콜백 메소드
 * </pre>
 */
public interface OnNetworkListener  {
	/**
	 * 서버 접속 결과를 받는 콜백 메소드 함수
	 * 
	 * @param commandId
	 *            어떤 커맨드의 결과인지 알기 위한 명령 식별자
	 * @param result
	 *            네트워크의 결과
	 * @param httpMsg
	 *            에러가 발생했을경우 메시지
	 */
	void onNetworkEvent(String commandId, SBHttpResult result, String httpMsg);
}
