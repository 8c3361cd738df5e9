/*
 * Chooses a popup implementation by list size: more than 4 items gives the scrolling list popup,
 * otherwise the stacked-button popup. For example, 5 items produce a list and 4 produce buttons.
 * Both share the listener type, so callers handle the result the same way either way.
 */
package com.skt.sh.ui.popup;

import com.skt.sh.ui.data.PopupListeners;

import java.util.ArrayList;

public class CommonButtonListPopupFactory {
    /**
     * list must be non-null because its size is read to choose the popup type.
     */
    public static BasePopup<PopupListeners.CommonBPopupListener> getInstance(String title, ArrayList<String> list, int selectIndex) {
        BasePopup<PopupListeners.CommonBPopupListener> popup;

        if (list.size() > 4) {
            popup = new CommonButtonListPopup(title, list, selectIndex);
        } else {
            popup = new CommonButtonLinearPopup(title, list, selectIndex);
        }

        return popup;
    }

    public static BasePopup<PopupListeners.CommonBPopupListener> getInstance(String title, String sub, ArrayList<String> list, int selectIndex) {
        BasePopup<PopupListeners.CommonBPopupListener> popup;

        if (list.size() > 4) {
            popup = new CommonButtonListPopup(title, sub, list, selectIndex);
        } else {
            popup = new CommonButtonLinearPopup(title, sub, list, selectIndex);
        }

        return popup;
    }
}
