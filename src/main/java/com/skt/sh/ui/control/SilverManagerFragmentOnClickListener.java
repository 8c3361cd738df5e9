/*
 * Routes clicks to SilverManagerFragment.onViewClick with the clicked view, so one listener can
 * serve several views of the fragment.
 */
package com.skt.sh.ui.control;

import android.view.View;

public final class SilverManagerFragmentOnClickListener implements View.OnClickListener {
    private final SilverManagerFragment fragment;

    public SilverManagerFragmentOnClickListener(SilverManagerFragment silverManagerFragment) {
        this.fragment = silverManagerFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onViewClick(view);
    }
}
