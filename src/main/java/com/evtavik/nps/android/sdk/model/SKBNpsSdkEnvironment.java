/*
 * Lists the selectable server environments, from DEV to PROD.
 */
package com.evtavik.nps.android.sdk.model;

/**
 * NPS server environment; APIHelper picks the server address from it.
 */
public enum SKBNpsSdkEnvironment {
    DEV,
    STG,
    BMT,
    PROD
}
