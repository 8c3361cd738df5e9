/*
 * Runnable that, when run, calls removeAppPasswordTask on the activity given at construction and
 * keeps no other state.
 */
package com.skt.sh.ui.activity;

public final class AppPasswordSetActivityRemoveTask extends Object implements Runnable
{
	private final AppPasswordSetActivity activity;

	public AppPasswordSetActivityRemoveTask(final AppPasswordSetActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		this.activity.removeAppPasswordTask();
	}
}
