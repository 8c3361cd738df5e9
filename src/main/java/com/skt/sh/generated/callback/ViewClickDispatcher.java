/*
 * Adapts a View click into one call on a shared Listener, passing along the source id fixed at
 * construction so a single listener can handle clicks from several views.
 */
package com.skt.sh.generated.callback;

public final class ViewClickDispatcher implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mSourceId;

    public interface Listener {
        void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0);
    }

    public ViewClickDispatcher(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }
}
