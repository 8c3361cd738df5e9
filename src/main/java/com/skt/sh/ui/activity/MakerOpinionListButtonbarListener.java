/*
 * Button bar listener whose click carries no arguments; it only calls onButtonbarClick on the
 * activity supplied at construction.
 */
package com.skt.sh.ui.activity;

import com.skt.sh.ui.control.CommonButtonbarA;

public final class MakerOpinionListButtonbarListener extends Object implements CommonButtonbarA.CommonButtonbarAListener
{
	private final MakerOpinionListActivity activity;

	public MakerOpinionListButtonbarListener(final MakerOpinionListActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick()
	{
		this.activity.onButtonbarClick();
	}
}
