/*
 * Supplies pager pages for a banner list: one BannerFragment per banner. In looping mode it adds
 * two extra pages, a copy of the last banner at the front and a copy of the first at the end, so a
 * pager can wrap around. With no banners it shows a single EmptyViewFragment when an empty-view
 * value above zero has been set, and otherwise no pages.
 */
package com.skt.sh.ui.control.home.banners.views;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.skt.sh.ui.control.home.banners.banners.Banner;
import com.skt.sh.ui.control.home.banners.views.fragments.BannerFragment;
import com.skt.sh.ui.control.home.banners.views.fragments.EmptyViewFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BannerAdapter extends FragmentStatePagerAdapter {
    private List<Banner> banners = new ArrayList<>();
    private boolean isLooping = false;
    /**
     * Zero means no empty view; only values above zero produce the placeholder page.
     */
    private int emptyView;

    public BannerAdapter(FragmentManager manager, boolean isLooping, List<Banner> banners) {
        super(manager);
        this.isLooping = isLooping;
        this.banners = banners;
    }

    public BannerAdapter(FragmentManager manager, boolean isLooping, int asc, List<Banner> banners) {
        super(manager);
        this.isLooping = isLooping;
        this.banners = banners;
        // asc 1 reverses the caller's own list in place, since the adapter keeps that same list
        // object.
        if (asc == 1) Collections.reverse(banners);
    }

    @Override
    public int getCount() {
        if (banners.isEmpty()) {
            if (emptyView > 0) {
                return 1;
            }
            return 0;
        }

        // 루핑 시 양 끝에 복제 페이지를 하나씩 추가
        return isLooping ? banners.size() + 2 : banners.size();
    }

    @Override
    public Fragment getItem(int position) {
        if (banners.isEmpty() && emptyView > 0)
            return EmptyViewFragment.newInstance(emptyView);

        if (isLooping) {
            // With banners A, B, C: position 0 gives C, 1 to 3 give A to C, and 4 gives A.
            if (position == 0) {
                return BannerFragment.newInstance(banners.get(banners.size() - 1));
            } else if (position == banners.size() + 1) {
                return BannerFragment.newInstance(banners.get(0));
            } else {
                return BannerFragment.newInstance(banners.get(position - 1));
            }
        }

        return BannerFragment.newInstance(banners.get(position));
    }

    public void setEmptyView(int emptyView) {
        this.emptyView = emptyView;
        // Makes the pager query getCount again, so an empty list can switch between 0 and 1 pages.
        notifyDataSetChanged();
    }

}
