package com.skt.sh.ui.control.device;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

/* compiled from: lambda */
public final /* synthetic */ class _$$Lambda$DeviceSmartGroupListFragment$xuW0wFlhydIb0bjIGjtDCowcd98 implements PopupListeners.SimplePopupListener {
    /**
     * Holds the fragment and two strings given at construction. On a click it passes them, with
     * the popup and index, to showUsingOnePopupResult rather than the one-by-one variant.
     */
    private final /* synthetic */ DeviceSmartGroupListFragment f$0;
    private final /* synthetic */ String f$1;
    private final /* synthetic */ String f$2;

    public /* synthetic */ _$$Lambda$DeviceSmartGroupListFragment$xuW0wFlhydIb0bjIGjtDCowcd98(DeviceSmartGroupListFragment deviceSmartGroupListFragment, String str, String str2) {
        this.f$0 = deviceSmartGroupListFragment;
        this.f$1 = str;
        this.f$2 = str2;
    }

    @Override
    public final void onClick(DialogHost popup, int i) {
        this.f$0.showUsingOnePopupResult(this.f$1, this.f$2, popup, i);
    }
}
