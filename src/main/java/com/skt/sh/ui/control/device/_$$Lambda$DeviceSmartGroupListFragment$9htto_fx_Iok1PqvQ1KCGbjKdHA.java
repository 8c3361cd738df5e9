package com.skt.sh.ui.control.device;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

/* compiled from: lambda */
public final /* synthetic */ class _$$Lambda$DeviceSmartGroupListFragment$9htto_fx_Iok1PqvQ1KCGbjKdHA implements PopupListeners.SimplePopupListener {
    /**
     * Holds the fragment and two strings given at construction. On a click it hands them, with the
     * clicked popup and index, to showUsingOnebyOnePopupResult.
     */
    private final /* synthetic */ DeviceSmartGroupListFragment f$0;
    private final /* synthetic */ String f$1;
    private final /* synthetic */ String f$2;

    public /* synthetic */ _$$Lambda$DeviceSmartGroupListFragment$9htto_fx_Iok1PqvQ1KCGbjKdHA(DeviceSmartGroupListFragment deviceSmartGroupListFragment, String str, String str2) {
        this.f$0 = deviceSmartGroupListFragment;
        this.f$1 = str;
        this.f$2 = str2;
    }

    @Override
    public final void onClick(DialogHost popup, int i) {
        this.f$0.showUsingOnebyOnePopupResult(this.f$1, this.f$2, popup, i);
    }
}
