package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

import java.util.ArrayList;

/**
 * 선택 폰 일괄 On/Off Control
 */
public class ReqDeviceGroupPowerAll extends ReqBase {
    public String b2bGrpYn;
    public String powerAll; //전체 On/Off Y: on, N: off
    public String dvcKindCd;    //명령 보내도록 Flag 이용


    /**
     * Uses POST on dvcPwrAll. The reply's commandIdList starts empty, and each entry wraps a
     * single commandId string.
     */
    public ReqDeviceGroupPowerAll () {
        this.resClass = ResDeviceGroupPowerAll.class;
        this.reqUri = "/v1/device/dvcPwrAll";
        this.method = HttpClient.HttpMethod.HTTP_POST;
    }

    @SuppressWarnings({ "WeakerAccess","ArraysAsListWithZeroOrOneArgument"})
    public static class ResDeviceGroupPowerAll extends ReqBase.ResBase {
        public ArrayList<CommandId> commandIdList = new ArrayList<>();
    }

    public static class CommandId {
        public String commandId;
    }
}
