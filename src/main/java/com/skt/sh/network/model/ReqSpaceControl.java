/*
 * Describes a POST on ReqVillageBase to the space control endpoint for one spaceNo and a powerAll
 * flag. The response lists command ids, and ReqSpacePolling reuses their CommandId type to ask for
 * results.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

import java.util.List;

public class ReqSpaceControl extends ReqVillageBase {
    public int spaceNo;	// 허브번호
    public String powerAll; // N 일괄제어여부 Y/N

    public ReqSpaceControl() {
        resClass = ResSpaceControl.class;
        reqUri = "/v1/device/space/control";
        method = HttpClient.HttpMethod.HTTP_POST;
    }

    public static class CommandId {
        public String commandId;	// 커맨드아이디
    }

    public static class ResSpaceControl extends ResBase {
        public List<CommandId> commandIdList;
    }
}
