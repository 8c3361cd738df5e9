/*
 * Pairs service codes with icons. ServiceKind maps an exact, case-sensitive code string to a
 * constant, and null or unknown codes give NONE. SERVICE_ICON lists four icons in the same order
 * as the first four constants; NONE has none, so index 4 is out of bounds.
 */
package com.skt.sh.util;

import com.skt.sh.R;

public class ServiceIcons {




    public enum ServiceKind {
        VIST("VIST"),
        POLL("POLL"),
        ELVT("ELVT"),
        PARK("PARK"),
        NONE("NONE");

        private String value;
        ServiceKind(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public static ServiceKind fromValue(String value) {
            for(ServiceKind type : ServiceKind.values()) {
                if(type.getValue().equals(value)) {
                    return type;
                }
            }
            return NONE;
        }


    }

    public static int[] SERVICE_ICON = {
            R.drawable.ic_visitor_36dp,
            R.drawable.ic_poll_36dp,
            R.drawable.ic_elevator_36dp,
            R.drawable.ic_parking_36dp
    };
}
