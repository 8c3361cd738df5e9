package com.evtavik.nps.android.sdk;

import com.evtavik.nps.android.sdk.model.NPSEvent;

/**
 * Internal Interface
 */
interface INPSManager {

    /**
     * @param event Task결과
     */
    void handleEvent(NPSEvent event);
}
