package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * GET with no input. The response splits devices into four lists of the same type.
 */
public class ReqWidgetSetVillageList extends ReqBase {

    public ReqWidgetSetVillageList() {
        resClass = ResWidgetSetVillageList.class;
        reqUri = "/v1/widget/set/villageList";
        method = HttpClient.HttpMethod.HTTP_GET;
    }


    public static class UserDeviceData implements Serializable {
        public String svcType;	// 서비스 구분 코드
        public String dvcType;	// 장비 디바이스 종류 코드
        public String dvcNm;	// 장비명
        public String widgetId;	// 간편 메인 위젯 아이디
        public String widgetKindNm;	// 위젯 카테고리 이름
        public String widgetNm;		// 위젯 이름
        public String widgetCd;	// 위젯 코드
        public String makerNm;	// 제조사명
        public String payUseCd;	// 유/무료 사용 코드
        public String controlYn;	// 제어 가능 여부
        public String widgetControlFncCd;	// 위젯 제어 종류를 위한 코드?
        public String widgetControlFncStauts;	// 위젯 제어 시 상태
        public String widgetControlFncVal;	// 위젯 제어 시 상태값
        public String widgetKindCd;	// 위젯 카테고리 코드 (ex) 조명
        public String widgetStatusTemp;	// 위젯 상태 얻는 템플릿?
        public String sortIndex;	// 정렬순서
        public String grpYn;    // 그룹 디바이스 여부
        public String connStatYn;   // 연결 상태 여부 (Y/N)

        /**
         * Equality uses widgetId only and ignores all other fields.
         */
        @Override
        public boolean equals(Object o) {
            if (o == null)
                return false;

            if (!(o instanceof UserDeviceData))
                return false;

            UserDeviceData other = (UserDeviceData) o;

            // Returns false whenever this widgetId is null or empty, whatever the other object
            // holds.
            if (this.widgetId == null || this.widgetId.length() == 0)
                return false;

            if (!this.widgetId.equals(other.widgetId))
                return false;

            return true;
        }

        /**
         * A non-null widgetId hashes by value, matching equals. A null widgetId falls back to the
         * identity hash; that suffices because such objects never compare equal.
         */
        @Override
        public int hashCode() {
            return widgetId != null ? widgetId.hashCode() : super.hashCode();
        }


        /**
         * Shows only widgetId, widgetNm and svcType.
         */
        @Override
        public String toString() {
            return "UserDeviceData {id=" + widgetId + ", name=" + widgetNm + ", svcType=" + svcType + "}";
        }
    }

    public static class ResWidgetSetVillageList extends ResBase {
        /**
         * All four lists start empty, so a new response never holds a null list.
         */
        public ArrayList<UserDeviceData> B2CdeviceList = new ArrayList<>();	// 월패드 외 디바이스 목록
        public ArrayList<UserDeviceData> b2bDeviceList = new ArrayList<>(); // 월패드 디바이스 목록
        public ArrayList<UserDeviceData> modeList = new ArrayList<>(); // 월패드 모드 리스트
        public ArrayList<UserDeviceData> elevatorList = new ArrayList<>(); // 월패드 원격 호출 리스트
    }
}
