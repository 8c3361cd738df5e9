package com.skt.sh.register.magic.http;

import android.content.Context;
import android.text.TextUtils;

import com.skt.sh.SmartHomeApplication;
import com.skt.sh.register.magic.http.Command.CommandDefinition;
import com.skt.sh.register.magic.http.Command.ResponseData;
import com.skt.sh.util.AppLogger;

import java.util.concurrent.RejectedExecutionException;

/**
 * <pre>
 * 서버 네트워크 통신을 담당하는 추상 클래스
 * </pre>
 */
public abstract class NetworkCommand extends AbstractCommand implements OnNetworkListener {

	/**
	 * 실제 네트워크 접속 thread를 가진 객체
	 */
	protected SBHttpAgent mAgent = null;

	private boolean isRefresh = false;
	/**
	 * 공통 HTTP 헤더
	 */
	private SBHttpHeader mHttpCommonHeader;
	
	/**
	 * 서버 접속 결과
	 */
	private SBHttpResult mHttpResult;
	
	/**
	 * 에러 메세지
	 */
	private String mNetworkError;
	
	/**
	 * Command id를 명시적으로 지정해서 객체를 만든다.
	 * 
	 * @param cmd
	 *            CommandId
	 * @param context
	 *            execute의 결과를 알려줄 액티비티
	 */
	public NetworkCommand(CommandDefinition.COMMAND_ID cmd, Context context) {
		// This constructor never adds the token headers.
		super(cmd, context);
		
		mHttpCommonHeader = new SBHttpHeader();
		mHttpCommonHeader.setHeader("Content-Type", "application/json");
		mHttpCommonHeader.setHeader("X-Authorization", "YOUR_X_AUTHORIZATION_VALUE");
		
		mAgent = new SBHttpAgent(context);
		mNetworkError = "\ud1b5\uc2e0\uc0c1\ud0dc\uac00 \uc6d0\ud65c\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.\n\uc7a0\uc2dc \ud6c4 \uc7ac \uc811\uc18d \ud574 \uc8fc\uc138\uc694.";
	}

	
	/**
	 * Command id를 명시적으로 지정하고, Authorization Token을 명시적으로 붙일 것인지를 지정해서 객체를 만든다.
	 * 
	 * @param cmd Command id
	 * @param context Activity
	 * @param isAutorized 토큰 인증하기위한 정보를 헤더에 추가할지여부
	 */
	public NetworkCommand(CommandDefinition.COMMAND_ID cmd, Context context, boolean isAutorized) {
		super(cmd, context);
		
		if(isAutorized == true) {
			mHttpCommonHeader = new SBHttpHeader();
			mHttpCommonHeader.setHeader("Content-Type", "application/json");
			mHttpCommonHeader.setHeader("X-Authorization", "YOUR_X_AUTHORIZATION_VALUE");
			// The token headers are added only when both the mall id and the authorization token
			// are non-empty; otherwise only the common headers are sent.
			if(TextUtils.isEmpty(SmartHomeApplication.getMagicmallid())==false && TextUtils.isEmpty(SmartHomeApplication.getMagicAuthorizationtoken())==false){
				mHttpCommonHeader.setHeader("authorizationtoken", SmartHomeApplication.getMagicAuthorizationtoken());
				mHttpCommonHeader.setHeader("magicmallid", SmartHomeApplication.getMagicmallid());
			}
		} else {
			mHttpCommonHeader = new SBHttpHeader();
			mHttpCommonHeader.setHeader("Content-Type", "application/json");
			mHttpCommonHeader.setHeader("X-Authorization", "YOUR_X_AUTHORIZATION_VALUE");
		}
		
		mAgent = new SBHttpAgent(context);
		mNetworkError = "\ud1b5\uc2e0\uc0c1\ud0dc\uac00 \uc6d0\ud65c\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.\n\uc7a0\uc2dc \ud6c4 \uc7ac \uc811\uc18d \ud574 \uc8fc\uc138\uc694.";
	}

	/**
	 * 요청 body로 보낼 데이터를 String값으로 반환 한다.
	 */
	protected abstract String getBodyData();
	
	
	
	/**
	 * 실제 응답 결과를 ResponseData 객체로 생성해 반환한다.
	 * 
	 * @param jsonData
	 *            서버 접속 결과
	 * @return 파싱된 객체를 반환한다.
	 */
	protected abstract ResponseData parseData(String jsonData);
	
	/**
	 * 실제 서버에서 획득한 Response Body를 Parsing한다<br>
	 * 결과를 알려주는 리스너에 전달하기 위해  {@link #notifyResultToUIThread()} 를 최종적으로 호출해 준다.
	 * 
	 * @param httpResult
	 *            네트워크 접속 결과
	 */
	@Override
	public void onNetworkEvent(String commandId, SBHttpResult httpResult, String httpMsg) {
		// A null result leaves the result code and message untouched, yet the listener is still
		// notified below.
		if(httpResult != null){
			mHttpResult = httpResult; 
			
			// A status code of -1 marks a failed connection, and the body is not read.
			if(httpResult.getStatusCode() != -1) {

				String responseString = SBHttpUtil.convertStramToString(httpResult.getInputStream());

				try
				{
					AppLogger.e("NetworkCommand", "api result : " + responseString);

					mResponseData = parseData(responseString);
				}
				catch(Exception e)
				{
					// Any parse failure is reported with the generic network message rather than
					// the exception text.
					e.printStackTrace();
					mResultCode = -1;
					mResultMsg = mNetworkError;
				}
			} else {
				mResultCode = -1;
				mResultMsg = mNetworkError;
			}
		}
		// The disconnect runs on every path, before the result is posted.
		if (mAgent != null){
			mAgent.disConnect();
		}
		notifyResultToUIThread();
	}
	
	/**
	 * 작업을 취소하고 네트워크 접속을 종료한다
	 */
	@Override
	public void cancel() {
		
		// 네트워크 접속 스레드를 종료 시킨다
		mAgent.disConnect();
	}

	/**
	 * 네트워크 접속을 실행시키기 위한 스레드를 생성한다.
	 * 
	 * @param listener
	 *            접속 결과 리스너
	 */
	@Override
	public void execute(IRequestListener listener) {
		
		// Must come first so the listener is stored before the agent can report back.
		super.execute(listener);
		
		// The agent reports back through onNetworkEvent.
		mAgent.setNetworkListener(this);
		
		try{
			mAgent.Connect(mCommandId.getUuid(), 
				mCommandId.getMethod(), 
				mCommandId.getPath(), 
				mHttpCommonHeader, 
				getBodyData(), 
				mCommandId.getRequestValue(), 
				null);
		}
		catch(RejectedExecutionException e){
			e.printStackTrace();
			// A synthetic result with status -1 is stored, so getHttpResult is non-null on this
			// path and matches the shape of a failed connection.
			SBHttpResult httpResult = new SBHttpResult();
			httpResult.setException(e);
			httpResult.setStatusCode(-1);
			mHttpResult = httpResult;
			mResultCode = -1;
			// Here the message is the exception text, not the generic network message.
			mResultMsg = e.getMessage();
			
			notifyResultToUIThread();
		}
	}

	public SBHttpResult getHttpResult(){
		return this.mHttpResult;
	}

	public void setRefresh(boolean refresh) {
		isRefresh = refresh;
	}
	
	/**
	 * 실제 서버 접속 요청을 하며 접속 결과를 반환할때 까지 블락킹 된다.
	 * @return 현재 command
	 */
	public NetworkCommand executeInBlocking(){
		
		// Runs on the caller's thread and never goes through the handler, so no listener is
		// notified; callers read the outcome from the returned command.
		SBHttpConnect httpConnect = mAgent.ConnectBlocking(
				mCommandId.getUuid(), 
				mCommandId.getMethod(), 
				mCommandId.getPath(), 
				mHttpCommonHeader, 
				getBodyData(), 
				mCommandId.getRequestValue(), 
				null);

		if(httpConnect != null) {	
			SBHttpResult httpResult = httpConnect.getResult();
			if(httpResult != null) {

				mHttpResult = httpResult;

				if(httpResult.getStatusCode() != -1) {
					String responseString = SBHttpUtil.convertStramToString(httpResult.getInputStream());

					try	{
						mResponseData = parseData(responseString);
					} catch(Exception e) {
						e.printStackTrace();
						mResultCode = -1;
						// Unlike onNetworkEvent, a parse failure here reports the exception
						// message.
						mResultMsg = e.getMessage();
					}
				} else {
					mResultCode = -1;
					mResultMsg = mNetworkError;
				}
			}
			// When the agent returns no connection, nothing is recorded: the result code and
			// message keep their earlier values and no disconnect is made.
			if(mAgent != null){
				mAgent.disConnect();
			}
			
		}
		
		return this;
	}
}
