/*
 * Pager adapter that serves a fixed list of fragments. Page titles come from a parallel array at
 * the same index. The count follows the list size, so titles needs at least as many entries as the
 * list. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is moved to the resumed
 * state.
 */
package com.zx.sealguard.check.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class CheckMenuAdapter extends FragmentPagerAdapter {
    private List<Fragment> list;
    private String[] titles;

    /**
     * This constructor leaves list and titles null, and no setter fills them.
     */
    public CheckMenuAdapter(FragmentManager fm) {
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public CheckMenuAdapter(FragmentManager fm, List<Fragment> list, String[] titles) {
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.list = list;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
