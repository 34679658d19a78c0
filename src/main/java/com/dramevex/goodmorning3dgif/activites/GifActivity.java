/*
 * Hosts a two-tab swipeable screen. onCreate inflates the layout, looks up the toolbar, tab strip
 * and pager, titles the toolbar, then fills the pager with two new fragments and binds the tab
 * strip to it. The adapter must be set on the pager before the tabs are bound, so that the tab
 * strip can read the page titles.
 */
package com.dramevex.goodmorning3dgif.activites;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dramevex.goodmorning3dgif.R;
import com.dramevex.goodmorning3dgif.adapters.TabPagerAdapter;
import com.dramevex.goodmorning3dgif.fragments.FavouriteFrag;
import com.dramevex.goodmorning3dgif.fragments.FragmentMoreGif;
import com.dramevex.goodmorning3dgif.fragments.FragmentRecyclerGif;
import com.dramevex.goodmorning3dgif.utils.AppUtils;
import com.sm.tracking.SMProjectAppCompatActivity;

public class GifActivity extends SMProjectAppCompatActivity {

    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentMoreGif fragmentMoreGif;
    private FragmentRecyclerGif fragmentRecyclerGif;
    private FavouriteFrag favouriteFrag;
    /**
     * Static reference to the most recently created instance, assigned in onCreate, so other code
     * can reach this screen without being handed a reference.
     */
    public static GifActivity gifActivity;
    Context context;

    private LinearLayout adsContainer;

    private void initializeView() {
        toolbar = findViewById(R.id.toolbar);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif);
        gifActivity=this;
        context=GifActivity.this;
        initializeView();
        AppUtils.setUpToolbar(GifActivity.this, toolbar,"Morning 3D GIF",true);
        setUpViewPager();

        tabLayout.setupWithViewPager(viewPager);

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    private void setUpViewPager() {
        fragmentRecyclerGif = new FragmentRecyclerGif();
        fragmentMoreGif = new FragmentMoreGif();

        // Pages follow the order of the addFragment calls, so the "Gif" tab is position 0 and
        // "More Gif" is position 1.
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabLayout);
        pagerAdapter.addFragment(fragmentRecyclerGif,"Gif");
        pagerAdapter.addFragment(fragmentMoreGif,"More Gif");

        viewPager.setAdapter(pagerAdapter);
    }

}
