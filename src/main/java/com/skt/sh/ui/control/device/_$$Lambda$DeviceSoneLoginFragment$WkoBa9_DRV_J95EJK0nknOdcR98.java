package com.skt.sh.ui.control.device;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

/* compiled from: lambda */
public final /* synthetic */ class _$$Lambda$DeviceSoneLoginFragment$WkoBa9_DRV_J95EJK0nknOdcR98 implements PopupListeners.SimplePopupListener {
    /**
     * Passes the popup and the clicked index unchanged to the login fragment's handlePopupClick.
     */
    private final /* synthetic */ DeviceSoneLoginFragment f$0;

    public /* synthetic */ _$$Lambda$DeviceSoneLoginFragment$WkoBa9_DRV_J95EJK0nknOdcR98(DeviceSoneLoginFragment deviceSoneLoginFragment) {
        this.f$0 = deviceSoneLoginFragment;
    }

    @Override
    public final void onClick(DialogHost popup, int i) {
        this.f$0.onPopupButtonClick(popup, i);
    }
}
