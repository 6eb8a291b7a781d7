/*
 * Creates one material TabLayout in code and fills the frame with it, with fixed-width tabs, grey
 * text and a blue selected text and indicator. Tabs come only from addTab. setupWithViewPager
 * links the tabs and the pager through two listeners, so the titles added here stay as they are.
 */
package com.zx.sealguard.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * A tab strip wrapping a material TabLayout; the tabs are added by title and keep their place
 * when linked to a pager.
 */
public class EnhanceTabLayout extends FrameLayout {
    private final TabLayout tabLayout;

    public EnhanceTabLayout(Context context) {
        this(context, null);
    }

    public EnhanceTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabLayout = new TabLayout(context);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabTextColors(Color.parseColor("#666666"), Color.parseColor("#2C91FF"));
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#2C91FF"));
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addTab(String title) {
        tabLayout.addTab(tabLayout.newTab().setText(title));
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    /**
     * Selecting a tab sets the pager's current item, and a page change moves the selected tab and
     * indicator; tab and page indexes are matched one to one, so add one tab per page, in order.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }
}
