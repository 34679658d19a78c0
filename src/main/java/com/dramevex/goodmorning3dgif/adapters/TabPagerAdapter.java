/*
 * Holds the pages of a tabbed ViewPager as two parallel lists that addFragment fills in step. The
 * pager then reads them by position: getCount for the number of pages, getItem for the page and
 * getPageTitle for its label.
 */
package com.dramevex.goodmorning3dgif.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * The pages of a tabbed screen, in the order they were added; each page's title is its tab's label.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    /**
     * Index i of fragments and index i of titles describe the same page; only addFragment writes
     * them, and it adds to both lists.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private final ArrayList<String> titles = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fragmentManager, TabLayout tabLayout) {
        // With this behaviour only the page on screen reaches the resumed state; the pages beside
        // it stop at started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
