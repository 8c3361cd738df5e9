/*
 * POST request that sends a device nickname in dvc_nick_nm; its reply type declares no fields
 * beyond ResBase.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqAptiEditNickName extends ReqBase{

    public static class ResAptiEditNickName extends ResBase {
    }

    public String dvc_nick_nm;                     // 닉네임(80바이트)

    public ReqAptiEditNickName(){
        resClass = ResAptiEditNickName.class;
        reqUri = "/apti/editNickName";
        method = HttpClient.HttpMethod.HTTP_POST;
    }
}
