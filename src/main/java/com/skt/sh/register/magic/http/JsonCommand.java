package com.skt.sh.register.magic.http;

import android.content.Context;

import com.skt.sh.register.magic.http.Command.CommandDefinition;
import com.skt.sh.register.magic.http.Command.ResponseData;
import com.skt.sh.util.AppLogger;

/**
 * <pre> 
 *  <b> 클라이언트와 서버간의 Json 교환을 매칭하는 추상 클래스</b>
 *  Rest API를 대표하는 클래스로 마지막에 접속 결과 json 문자열을 파싱해서 실제 도메인 객체로 생성한다.
 *  입력 Json 값을 담는 getJsonString에서 "J" 가 대문자 임을 유의할 것
 * </pre>
 * @see NetworkCommand
 * @see AbstractCommand#execute(IRequestListener) 
 */
public abstract class JsonCommand extends NetworkCommand {

	
	/**
	 * <pre>
	 *  생성자 공통 호출 시 명시적으로 Authorize 헤더를 부여하기 위해 아래 두번째 생성자를 사용한다.
	 * </pre>
	 * @param commandId
	 *            호출할 Rest Api의 CommandId
	 * @param context
	 *            실행하고 있는 Activity
	 * @see JsonCommand#JsonCommand(CommandDefinition.COMMAND_ID, Context, boolean)
	 */
	public JsonCommand(CommandDefinition.COMMAND_ID commandId, Context context) {
		super(commandId, context);
	}

	/**
	 * <pre>
	 *  공통 헤더에 토큰값을 명시적으로 추가할지 여부를 결정함.
	 * </pre>
	 * @param commandId command id
	 * @param context 실행하고 있는 Activity
	 * @param isAutorized 토큰 인증하기위한 정보를 헤더에 추가할지여부
	 */
	public JsonCommand(CommandDefinition.COMMAND_ID commandId, Context context, boolean isAutorized) {
		super(commandId, context, isAutorized);
	}
	
	/**
	 * <pre>
	 *  요청 body로 보낼 입력 json 문자열을 반환한다.
	 * </pre>
	 * @return 입력 json 값이 담긴 문자열
	 */
	protected abstract String getJsonString();

	/**
	 * <pre>
	 *  실제 입력 Json 문자열을 반환한다.
	 * </pre>
	 * @see JsonCommand#getJsonString()
	 */
	@Override
	protected final String getBodyData() {
		// Final so that JSON subclasses supply the request body only through getJsonString.
		return getJsonString();
	}
	
	/**
	 * <pre>
	 *  실제 응답 결과를 나타내는 json 문자열을 java 객체로 사용하기 쉽게 파싱한다.
	 * </pre>
	 * @param jsonData json 응답 데이터
	 * @return Java 객체화된 Response Data
	 */
	protected abstract ResponseData parseJsonData(String jsonData);
	
	/**
	 * <pre>
	 *  접속 response body를 json data를 파싱한다.
	 * </pre>
	 * @see NetworkCommand#parseData(String)
	 */
	@Override
	protected final ResponseData parseData(String data) {
		AppLogger.d("", "JSON: " + data);
		
		// A null return from parseJsonData throws on the getHeader call below; NetworkCommand
		// catches that and reports a result code of -1.
		ResponseData responseData = parseJsonData(data);
		
		// 응답 데이터 내 Result Code 값을 이후 사용처에서 활용 가능하게 하기 위함
		ResponseData.Header header = responseData.getHeader();
		if (header != null) {
			// Throws NumberFormatException when the result code is not an integer string, and the
			// caller then sets -1. Without a header, the code and message keep their earlier
			// values.
			mResultCode = Integer.valueOf(header.getResultCode());
			mResultMsg = header.getResultMsg();
		}
		
		return responseData;
	}
	
}
