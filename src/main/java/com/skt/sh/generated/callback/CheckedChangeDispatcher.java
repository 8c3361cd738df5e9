/*
 * Adapts a RadioGroup checked-change callback into one call on a shared Listener, tagged with the
 * integer source id fixed at construction, so one listener can serve many groups and tell them
 * apart by that id.
 */
package com.skt.sh.generated.callback;

public final class CheckedChangeDispatcher implements android.widget.RadioGroup.OnCheckedChangeListener {
    final Listener mListener;
    final int mSourceId;

    public interface Listener {
        void _internalCallbackOnCheckedChanged(int sourceId , android.widget.RadioGroup callbackArg_0, int callbackArg_1);
    }

    public CheckedChangeDispatcher(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onCheckedChanged(android.widget.RadioGroup callbackArg_0, int callbackArg_1) {
        mListener._internalCallbackOnCheckedChanged(mSourceId, callbackArg_0, callbackArg_1);
    }
}
