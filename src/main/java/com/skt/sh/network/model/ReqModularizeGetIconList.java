/*
 * GET request under ReqVillageBase to the v2 icon list endpoint, with no caller-set fields. The
 * reply's body holds one IconDvcKindCd per device kind code. Each IconDvcKindCd nests its own list
 * of IconDvc entries, and each entry gives an icon type and a file URL.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

import java.util.ArrayList;

public class ReqModularizeGetIconList extends ReqVillageBase {

    public static class IconDvc {
        public String ICON_TYPE;
        public String FILE_URL;
    }
    public static class IconDvcKindCd {
        public String ICON_DVC_KIND_CD;
        public String ICON_DVC_KIND_NM;
        /**
         * Starts empty on a fresh instance, so a kind with no icons iterates zero times.
         */
        public ArrayList<IconDvc> ICON_DVC_LIST = new ArrayList<IconDvc>();
    }

    public static class ResModularizeGetIconList extends ResBase {
        public ArrayList<IconDvcKindCd> body = new ArrayList<IconDvcKindCd>();
    }

    public ReqModularizeGetIconList() {
        resClass = ResModularizeGetIconList.class;
        reqUri = "/api/v2/modularize/getIconList";
        method = HttpClient.HttpMethod.HTTP_GET;
    }
}
