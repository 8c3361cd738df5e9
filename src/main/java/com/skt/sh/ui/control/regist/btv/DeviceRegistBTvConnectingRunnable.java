/*
 * Runnable that, when run, calls requestBoxRegist on the fragment given at construction, so that
 * call can be handed to anything that runs a Runnable later.
 */
package com.skt.sh.ui.control.regist.btv;

// Referenced classes of package com.skt.sh.ui.control.regist.btv:
//            DeviceRegistBTvConnectingFragment

public final class DeviceRegistBTvConnectingRunnable
    implements Runnable
{

    public DeviceRegistBTvConnectingRunnable(DeviceRegistBTvConnectingFragment connectingFragment)
    {
        fragment = connectingFragment;
    }

    @Override
    public final void run()
    {
        fragment.requestBoxRegist();
    }

    private final DeviceRegistBTvConnectingFragment fragment;
}
