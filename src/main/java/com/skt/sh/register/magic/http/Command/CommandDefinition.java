/*
 * Central table of the server commands and their result codes. ErrorCode holds integer result
 * codes: C_SUCCESS and C_ERROR sit alongside HTTP-style values and five-digit codes grouped by
 * leading digit. COMMAND_ID gives each command its method number and full URL. The URL is built
 * once, when the enum loads, by prefixing EnvironmentVariable.SERVER_URL to a relative path, and
 * each Cmd class passes one of these constants to its superclass.
 */
package com.skt.sh.register.magic.http.Command;

import com.skt.sh.register.magic.EnvironmentVariable;

public interface CommandDefinition {

	public static interface ErrorCode{
		public static final int C_ERROR			=	-1;
		public static final int C_SUCCESS		=	20000;

		public static final int C_00400 		=	400;
		public static final int C_00404 		=	404;
		public static final int C_00405 		=	405;
		public static final int C_00406 		=	406;
		public static final int C_00415 		=	415;
		public static final int C_00500 		=	500;

		public static final int C_30001			=	30001;

		public static final int C_30101			=	30101;
		public static final int C_30102			=	30102;
		public static final int C_30103			=	30103;
		public static final int C_30104			=	30104;
		public static final int C_30105			=	30105;
		public static final int C_30106			=	30106;
		public static final int C_30107			=	30107;

		public static final int C_40001			=	40001;
		public static final int C_40010			=	40010;
		public static final int C_40011			=	40011;
		public static final int C_40012			=	40012;
		public static final int C_40013			=	40013;
		public static final int C_40014			=	40014;
		public static final int C_40020			=	40020;
		public static final int C_40021			=	40021;
		public static final int C_40030			=	40030;
		public static final int C_40031			=	40031;
		public static final int C_40040			=	40040;
		public static final int C_40050			=	40050;
		public static final int C_40051			=	40051;
		public static final int C_40099			=	40099;

		public static final int C_50001			=	50001;
		public static final int C_50101			=	50101;
		public static final int C_50102			=	50102;
		public static final int C_50103			=	50103;
		public static final int C_50104			=	50104;
		public static final int C_50501			=	50501;
		public static final int C_50502			=	50502;

		public static final int C_60001			=	60001;
		public static final int C_60010			=	60010;

		public static final int C_99999			=	99999;
	}


		/**
		 * Each constant is a single shared instance, so the setters below change the method, path,
		 * uuid or request value for every user of that constant for the rest of the process.
		 */
		public static enum COMMAND_ID{
		//1.login auth
		CMD_AUTH							(1,	"/skt/auth",							false),

		//2.마법사연동 체크
		CMD_CHECK_DEVICE					(1,	"/api/homedevice/checkdevice",			false),

		//3.마법사등록
		CMD_REGISTER_DEVICE					(1,	"/api/homedevice/register",				false),

		// 4 마법사 컨펌
		CMD_REGISTER_DEVICE_CONFIRM			(1,	"/api/homedevice/confirm",				false),

		// 5 고객정보조회
		CMD_CONTRACT_LIST					(1,	"/api/user/contract",					false),

		// 6 기기설정조회
		CMD_USER_DETAIL_INFO				(1,	"/api/config/range/infoList",			false),

		// 7 등록정보초기화
		CMD_INITIALIZE_DEVICE_REGI_INFO		(1,	"/api/homedevice/initinfo",				false),

		// 8 사용자 기기 리스트 가져오기
		CMD_MAGIC_SERVER_USER_DEVICE_LIST	(1,	"/api/homedevice/hdeviceList",			false);

		/**
		 * Every constant above passes method 1 and useCache false; the constructor overwrites
		 * these field initialisers.
		 */
		private int method = 0;
		private String path = "";
		private boolean useCache = false;
		private String uuid = "http_post";

		private int requestValue;

		/**
		 * path becomes absolute here: CMD_AUTH, for example, yields SERVER_URL followed by
		 * "/skt/auth". requestValue starts at 0 and uuid at "http_post" for every constant.
		 */
		COMMAND_ID(int method, String path, boolean useCache){
			this.method 	= method;
			this.path 		= EnvironmentVariable.SERVER_URL + path;
			this.useCache 	= useCache;
			this.requestValue = 0;
		}

		public int getMethod() {
			return method;
		}
		public String getPath() {
			return path;
		}
		public int getRequestValue() {
			return requestValue;
		}
		public String getUuid() {
			return uuid;
		}
		public void setMethod(int method) {
			this.method = method;
		}
		/**
		 * setPath stores its argument as given, without the SERVER_URL prefix that the constructor
		 * adds, so the value passed must be a full URL.
		 */
		public void setPath(String path) {
			this.path = path;
		}
		public void setRequestValue(int requestValue) {
			this.requestValue = requestValue;
		}
		public void setUuid(String uuid) {
			this.uuid = uuid;
		}

	}
}
