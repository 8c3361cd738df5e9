/*
 * Popup listener that forwards a click on a dialog, with its host and clicked id, to the
 * activity's onSuccessRegisterPopupClick, keeping only that activity reference.
 */
package com.skt.sh.ui.activity;

import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

public final class MakerOpinionEditPopupListener
	extends Object
	implements PopupListeners.SimplePopupListener
{
	private final MakerOpinionEditActivity activity;

	public MakerOpinionEditPopupListener(final MakerOpinionEditActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogHost view, final int id)
	{
		this.activity.onSuccessRegisterPopupClick(view, id);
	}
}
