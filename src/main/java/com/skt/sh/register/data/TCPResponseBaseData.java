/*
 * Base for replies. The constructor sets the response type and takes both code and key from the
 * caller, so a reply can carry the key of the request it answers.
 */
package com.skt.sh.register.data;

import com.skt.sh.network.model.GsonHelper;

public class TCPResponseBaseData extends TCPBaseData {
    /**
     * Not set by the constructor, so it stays null until assigned.
     */
    public String result;

    @GsonHelper.Exclude
    public final static String RESULT_200 = "200";
    @GsonHelper.Exclude
    public final static String RESULT_ERR0001 = "ERR0001";
    @GsonHelper.Exclude
    public final static String RESULT_ERR0002 = "ERR0002";
    @GsonHelper.Exclude
    public final static String RESULT_ERR0003 = "ERR0003";
    @GsonHelper.Exclude
    public final static String RESULT_ERR0004 = "ERR0004";
    @GsonHelper.Exclude
    public final static String RESULT_ERR9999 = "ERR9999";


    public TCPResponseBaseData(String code, String key) {
        this.type = TYPE_RESPONSE;
        this.code = code;
        this.key = key;
    }
}
