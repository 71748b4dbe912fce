/*
 * ViewPager2 adapter that serves pages from a fixed array of Fragment instances, in array order.
 */
package com.calvalio.android.yunpu.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * 商品寄存的页：按给定顺序显示这几个页面实例
 */
public class DepositPageAdapter extends FragmentStateAdapter {

    private final Fragment[] mFragments;

    public DepositPageAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, Fragment[] fragments) {
        super(fragmentManager, lifecycle);
        mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Position runs from 0 to length - 1, and the instance stored at that index is returned
        // each time it is asked for.
        return mFragments[position];
    }

    @Override
    public int getItemCount() {
        // The page count is fixed by the array passed to the constructor.
        return mFragments.length;
    }
}
