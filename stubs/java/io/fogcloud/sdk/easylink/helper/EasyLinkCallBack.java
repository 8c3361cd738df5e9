// Stand-in for io.fogcloud.sdk.easylink.helper.EasyLinkCallBack (MXCHIP EasyLink SDK, never on a
// registry): told of the steps and the outcome of a provisioning run.
package io.fogcloud.sdk.easylink.helper;

public interface EasyLinkCallBack {
    void onSuccess(int code, String message);

    void onFailure(int code, String message);
}
