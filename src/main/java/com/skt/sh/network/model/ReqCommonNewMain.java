package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

import java.util.ArrayList;

/**
 * Main screen request, bound to GET /v1/common/newMain with ResCommonNewMain as the response type.
 */
public class ReqCommonNewMain extends ReqBase {

	/**
	 * Coordinates are kept as strings, so no numeric range or format is checked here.
	 */
	public String rsdcLatLoca;
	public String rsdcLongLoca;

	public ReqCommonNewMain() {
		super.resClass = ResCommonNewMain.class;
		super.reqUri = "/v1/common/newMain";
		super.method = HttpClient.HttpMethod.HTTP_GET;
	}

	/**
	 * One service item entry inside B2bInfo.svcItemList.
	 */
	public static class SvcItemList {
		public String dispSeq;
		public String svcItemCd;
		public String svcItemNm;
	}

	public static class ModeNewData {
		public String modeNo;
		public String modeSer;
		public String modeNm;
		public String modeDesc;
		public String dvcNickNm;
		public String dvcCnt;
	}

	public static class BannerList {
		public String mainBannerUrl; //배너 이미지 URL
		public String mainBannerLink; //배너 URL
		public String bannerNo; //배너 번호
	}

	/**
	 * One device entry, shared by several lists in ResCommonNewMain and by
	 * ReqCommonPannel.ResCommonPannel. Changing a field here changes all of those lists at once.
	 */
	public static class UserDeviceNewData {
		public String companyUserId;  //사용자 ID
		public String rownum;
		public String dvcId;  //장치 ID
		public String dvcKindCd;
		public String dvcKindNm;
		public String makerCd;
		public String makerNm;
		public String dvcCd;
		public String dvcNm;
		public String dvcCnt;
		public String connStatYn; //연결상태
		public String alarmType; //화재알림서비스 음성/진동
		public String dvcNickNm;
		public String locationYn;  //위치확인서비스 사용가능여부
		public String smartGuardYn; //스마트가드 사용가능여부
		public String findAlarmYn; //위치찾기 알림 설정
		public String lostAlarmYn; //분실알림 설정 1
		public String lostAlarm2Yn; //분실알림 설정 2
		public String accessAlarmYn; //출입알림
		public String sirenYn; //사이렌
		public String controlYn; //제어가능여부
		public String controlTxt1; //1단제어인경우 제어할 버튼의 텍스트
		public String controlIcon1;
		public String controlTxt2; //2단제어인경우 제어할 1버튼의 텍스트
		public String controlTxt3; //2단제어인경우 제어할 1버튼의 텍스트
		public String controlTxt4; //2단제어인경우 제어할 2버튼의 텍스트
		public String latLoc;
		public String longLoc;
		/**
		 * dvcType is text. Compare it against strings such as "08", because parsing it to a number
		 * drops the leading zero.
		 */
		public String dvcType; //08:버튼, 12:알림리시버, 13:USB 전원제어, 14:디밍조명
		public String switchNum; //Switch number
		public String controlFncCd1; //기능 코드 1(폰트색)
		public String controlFncCd2; //기능 코드 2
		public String controlFncVal1; //기능값1(1단:회색, 2:파란색)
		public String controlFncVal2; //기능값2(1단:파란색, 2:회색)
		public String controlFncVal3; //기능값3
		public String controlFncVal4; //기능값4
		/**
		 * Fixed-width 14-digit text, so two such values of the same form order correctly even as
		 * strings.
		 */
		public String offDtm; //조명 마지막 모드출력 일자(YYYYMMDDhhmmss)
		public String offDtm1;
		public String info1; //추가정보1
		public String info2; //추가정보2
		public String info3; //추가정보3
		public String info4; //추가정보4
		public String info5; //추가정보5
		public String info6; //추가정보6
		public String info7; //추가정보7
		/**
		 * Status codes are strings. Match them against "1", "2" or "3", not against ints.
		 */
		public String controlStatus; //장치상태 (제어확인용) (1:OFF, 2:ON, 3:흐림)
		public String controlFncStatus; //(1:1단제어, 2:2단제어)
		public String grpYn; //그룹장치여부
		public String controlTemp; //제어온도
		public String statusTemp; //실내온도
		public String powerVal; //소비전력
		public String hiotYn; //hi-OT 연동 장치 여부
		public String plugOncnt; //plugOn 명령한 장치 개수
		public String plugOffcnt; //plugOff 명령한 장치 개수
		public String lightOncnt; //lightOn 명령한 조명 개수
		public String lightOffcnt; //lightOff 명령한 조명 개수
		public String modeFuncCd1; //기능 코드 1
		public String modeFuncCd;
		public String modeFuncNm1; // 태그명1 ( 2덴스 리스트 타이틀 )
		public String modeFuncNm; // 태그명2 ( 2덴스 리스트 서브타이틀 )
		public String dvcModeNavi; // 태그 명령 값
		public String dvcMainNavi;
		public String onCnt; //스마트플러그 처리중일때 버튼상태(off:0, on:1)
		public String dvcOsNm;
		public String magicYn;
		public String offCnt;
		public String statusTxt1; //대기모드, 일반모드
		public String statusSign1; //온도표시 (1:온도, 2:태그)
		public String autoDvcYn;
		public String packageUrl;
		public String nuguSupportYn;
		public String regDtm;
		public String regSerialNo;
		public String buyUrl;
		public String dvcRegiNavi;
		public String rtnDvcId;
		public String soundYn; //디바이스 사운드
		public String vibrYn; //디바이스 진동
		public String dvcNotiYn1; //디바이스 위험상황알림
		public String dvcNotiYn2; //디바이스 푸시 알림 설정
		public String pollingType; //pullType
		/**
		 * Per the field note, this holds Y or N.
		 */
		public String lg10Yn; //lg 1.0 대상 디바이스 여부(Y/N)
		public String sortIndex;  //정렬 순서
		public String oauthLoginUrl; //장치 오티 연동 페이지 URL
		public String updateUrl;
		public String firmwareVer;
		public String firmwareNewVer;
		public String addr;
		public String addrDetail;
		public String startDate;
		public String endDate;
		public String payUseCd;
	}

	public static class B2bInfo {
		/**
		 * Starts as an empty list, so a response without this key still yields a list rather than
		 * null.
		 */
		public ArrayList<SvcItemList>	svcItemList			= new ArrayList<>();
		public String busiCd;
		public String busiNm;
		public String outYn;
		public String partnerId; // B2B 파트너 ID.
		public String partnerNm; // B2B 파트너명.
		public String homeId; // B2B 세대 고유 ID.
		public String authId; // B2B 승인 처리 ID.
		public String floor; // B2B 버튼 층표시.
		public String plugControlYn; // B2B Plug Button 분기용 플래그.
		public String visitNewYn; // B2B 버튼 New 표시용 플래그.
	}


	public static class AptiItem {
		public String svcItemCd;
		public String dvcNickNm;
	}

	/**
	 * Every list here starts empty, so a list the response leaves out can be iterated without a
	 * null check.
	 */
	public static class ResCommonNewMain extends ResBase {
		public String						sosRegYn;
		public String						btvBoxYn;
		public String						advtYn;
		public String						advtImgUrl;
		public String						advtImgNum;
		public String						advtLink;
		public String						advtDay;
		public String						b2bTotalCnt;
		public String						b2bRegiCnt;
		public String						payHistYn;
		public String						b2bOutYn;
		public String						b2bUseYn;
		public String						detailModeRelDvcYn;
		public String						modeRelDvcYn;
		/**
		 * These two are int, unlike the string flags around them. They stay 0 when the response
		 * omits them.
		 */
		public int							b2bBlockModeHand;
		public int							b2bBlockModeAuto;
		/**
		 * Banner, device and mode lists are separate fields, so a device type may appear in more
		 * than one device list.
		 */
		public ArrayList<BannerList> 		bannerList 			= new ArrayList<>();
		public ArrayList<UserDeviceNewData>	userDeviceList 		= new ArrayList<>();
		public ArrayList<UserDeviceNewData>	userB2BDeviceList 	= new ArrayList<>();
		public ArrayList<B2bInfo> 			b2bInfo 			= new ArrayList<>();
		public ArrayList<ModeNewData> 		modeList 			= new ArrayList<>();
		public ArrayList<UserDeviceNewData>	userSafetyDeviceList= new ArrayList<>();
		public ArrayList<UserDeviceNewData>	trackerDeviceList	= new ArrayList<>();
		public ArrayList<UserDeviceNewData>	userMagicDeviceList = new ArrayList<>();
		public ArrayList<AptiItem>		    aptiItemList        = new ArrayList<>();
	}

}
