package com.skt.sh.register.magic.http;

/**
 * <pre>
 * <b>Rest Api Call -> ResponseData 받는 Callback 함수</b>
 * </pre>
 * @see AbstractCommand#execute(IRequestListener)
 */
public interface IRequestListener {

	/**
	 * <pre>
	 * <b>명령(command) 실행 결과를 전달받기 위한 콜백 메소드</b>
	 * </pre>
	 * @param command 실행된 명령
	 * @return 처리했으면 true. false이면 공통 응답 리스너로 전달된다
	 */
	public boolean onResponse(AbstractCommand command);
	
}
