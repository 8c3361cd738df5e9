/*
 * Navigation fragment that passes its constructors and view creation straight through to
 * MINavigationFragment and adds no behavior of its own.
 */
package com.skt.sh.ui.model;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.skplanet.beanstalk.motionidentity.collection.MINavigationFragment;
import com.skplanet.beanstalk.motionidentity.mi.MIEdgeSwipeDetector;

public class NavigationFragment extends MINavigationFragment {
    private MIEdgeSwipeDetector mEdgeSwipeDetector;

    public NavigationFragment() {
        super();
    }

    /**
     * The root fragment and overlap width go to the base class unchanged.
     */
    public NavigationFragment(final Fragment root, final int overlapWidth) {
        super(root, overlapWidth);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the view, and it is returned without changes.
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        return view;
    }
}
