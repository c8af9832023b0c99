/*
 * Feeds a ViewPager2 from a list of fragments passed in at construction. The page count is the
 * list size, and each position returns the fragment already stored at that index.
 */
package com.torvavel.bloodpressure.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

public final class ChangePageAdapter extends FragmentStateAdapter {
    /**
     * Kept as the caller's list, not copied, so later changes to it change which fragment each
     * position maps to.
     */
    public final List<Fragment> fragments;

    public ChangePageAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, ArrayList<Fragment> fragments) {
        super(fragmentManager, lifecycle);
        this.fragments = fragments;
    }

    @Override
    public final Fragment createFragment(int position) {
        // A position outside 0..size-1 throws from the list.
        return fragments.get(position);
    }

    @Override
    public final int getItemCount() {
        return fragments.size();
    }
}
