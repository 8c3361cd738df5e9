/*
 * Runnable that, when run, calls startProgressAnimation on the fragment with the progress view
 * supplied at construction; both references are fixed when it is created, so starting the
 * animation can be scheduled as one deferred task.
 */
package com.skt.sh.ui.control.regist.btv;

import android.view.View;

// Referenced classes of package com.skt.sh.ui.control.regist.btv:
//            DeviceRegistBTvConnectingFragment

public final class DeviceRegistBTvConnectingViewRunnable
    implements Runnable
{

    public DeviceRegistBTvConnectingViewRunnable(DeviceRegistBTvConnectingFragment connectingFragment, View progressView)
    {
        fragment = connectingFragment;
        this.progressView = progressView;
    }

    @Override
    public final void run()
    {
        fragment.startProgressAnimation(progressView);
    }

    private final DeviceRegistBTvConnectingFragment fragment;
    private final View progressView;
}
