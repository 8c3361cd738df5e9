/*
 * Groups callbacks used for web interface work: one returns a String and takes indexed DeviceData,
 * and the others take strings or a boolean.
 */
package com.skt.sh.ui.data;

import com.skt.sh.network.model.v2.DeviceData;

public class WebInterfaces
{
    // web interface
    public interface DeviceSetforWebInterface {
        /**
         * The only method in this group that returns a value.
         */
        String onSend();
        void onSet(int idx, DeviceData deviceInfo);
    }

    public interface RegisterLocationForWebInterface {
        void onSet(String value);
    }

    public interface VisibleInterface {
        // web interface
        void notify(boolean state);
    }

    public interface NotifyInterface {
        // web interface
        void notify(String menu, String sub_menu);
    }
}
