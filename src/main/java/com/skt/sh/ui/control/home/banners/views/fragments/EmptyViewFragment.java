/*
 * Inflates one layout whose resource id travels in the fragment arguments, so a fragment that the
 * system recreates inflates the same layout.
 */
package com.skt.sh.ui.control.home.banners.views.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The placeholder page shown while the banner list is empty: the given layout, inflated as is.
 */
public class EmptyViewFragment extends Fragment {
    private static final String ARG_LAYOUT_ID = "layout_id";

    public static EmptyViewFragment newInstance(int layoutResId) {
        EmptyViewFragment fragment = new EmptyViewFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_ID, layoutResId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Missing arguments give id 0; attachToRoot false returns the view unattached and leaves
        // the fragment manager to add it to container.
        int layoutResId = getArguments() != null ? getArguments().getInt(ARG_LAYOUT_ID) : 0;
        return inflater.inflate(layoutResId, container, false);
    }
}
