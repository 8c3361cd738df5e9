/*
 * Describes a POST on ReqVillageBase to the space polling endpoint. It sends a spaceNo together
 * with the CommandId entries that ReqSpaceControl returns, and the response holds a list of
 * CommandResult entries.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

import java.util.List;

public class ReqSpacePolling extends ReqVillageBase {
    public int spaceNo;
    public List<ReqSpaceControl.CommandId> commandIdList;

    public ReqSpacePolling() {
        resClass = ResSpacePolling.class;
        reqUri = "/v1/device/space/polling";
        method = HttpClient.HttpMethod.HTTP_POST;
    }

    /**
     * One polled outcome: the command id, function code, standDay, request and success counts, and
     * code, reason and message strings.
     */
    public static class CommandResult {
        public String commandId; // 커맨드아이디
        public String fncCd; // N 기능코드
        public int standDay;
        public int reqCnt;
        public int successCnt;
        public String code; // N 코드
        public String reason;
        public String message; // N 메세지
    }

    public static class ResSpacePolling extends ResBase {
        public List<CommandResult> pollingList;
    }
}
