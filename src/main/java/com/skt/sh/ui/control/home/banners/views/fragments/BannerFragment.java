/*
 * Builds a full-size image page for one Banner and puts the banner's click and touch listeners on
 * it. newInstance both parcels the banner into the arguments and keeps the object in a field, and
 * onCreateView prefers the field and falls back to the arguments.
 */
package com.skt.sh.ui.control.home.banners.views.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.skt.sh.ui.control.home.banners.banners.Banner;
import com.skt.sh.ui.control.home.banners.banners.DrawableBanner;
import com.skt.sh.ui.control.home.banners.views.AdjustableImageView;

/**
 * One page of the banner pager: the banner's image, scaled by its scale type, reporting clicks
 * with the banner's position. Listeners are not parcelled, so a page rebuilt from saved state
 * shows the image without them.
 */
public class BannerFragment extends Fragment {
    private static final String ARG_BANNER = "banner";

    private Banner banner;

    public static BannerFragment newInstance(Banner banner) {
        BannerFragment fragment = new BannerFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_BANNER, banner);
        fragment.setArguments(args);
        // The field holds the same object that was passed in, so its listeners stay reachable
        // while this instance lives.
        fragment.banner = banner;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // After the system recreates the fragment the field starts as null, so the banner comes
        // back from the arguments instead.
        if (banner == null && getArguments() != null) {
            banner = getArguments().getParcelable(ARG_BANNER);
        }

        AdjustableImageView imageView = new AdjustableImageView(inflater.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setAdjustViewBounds(true);
        // Without a banner, a blank but full-size image view is still returned.
        if (banner == null) {
            return imageView;
        }

        imageView.setScaleType(banner.getScaleType());
        // Only a DrawableBanner gets an image set here; other Banner types get just the scale type
        // and listeners.
        if (banner instanceof DrawableBanner) {
            imageView.setImageResource(((DrawableBanner) banner).getDrawable());
        }
        if (banner.getOnBannerClickListener() != null) {
            // The listener and the position are read again at click time, not when the view is
            // made.
            imageView.setOnClickListener(v -> banner.getOnBannerClickListener().onClick(banner.getPosition()));
        }
        if (banner.getOnTouchListener() != null) {
            imageView.setOnTouchListener(banner.getOnTouchListener());
        }
        return imageView;
    }
}
