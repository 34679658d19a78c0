/*
 * Shows the favourite GIF URLs that DatabaseHelper returns in a two-column grid, read once when
 * the screen is created, and fills the ads container through SMUtility.
 */
package com.dramevex.goodmorning3dgif.activites;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevex.goodmorning3dgif.R;
import com.dramevex.goodmorning3dgif.adapters.FavAdapter;
import com.dramevex.goodmorning3dgif.databases.DatabaseHelper;
import com.dramevex.goodmorning3dgif.utils.AppUtils;
import com.sm.tracking.SMProjectAppCompatActivity;
import com.sm.tracking.SMUtility;

import java.util.ArrayList;

public class FavActivity extends SMProjectAppCompatActivity {
    LinearLayout adsContainer;
    FavAdapter favAdapter;
    GridLayoutManager gridLayoutManager;
    RecyclerView recyclerView;
    private ArrayList<String> favUrlList;
    Toolbar toolbar;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav);
        this.toolbar = findViewById(R.id.toolbar);
        AppUtils.setUpToolbar(this, this.toolbar, "Favourite ", true);
        this.recyclerView = findViewById(R.id.favlist);
        // The 2 is the span count, so URLs fill rows two at a time: indices 0 and 1 go on the
        // first row, 2 and 3 on the second.
        this.gridLayoutManager = new GridLayoutManager(this, 2);
        this.recyclerView.setLayoutManager(this.gridLayoutManager);
        // The list is read only here, so later changes reach this grid only through FavAdapter
        // itself or when the activity is created again.
        this.favUrlList = DatabaseHelper.getInstance(this).getFavList();
        this.favAdapter = new FavAdapter(this, this.favUrlList);
        this.recyclerView.setAdapter(this.favAdapter);
        this.favAdapter.notifyDataSetChanged();
        this.adsContainer = findViewById(R.id.adsLayout);
        SMUtility.setFBNativeAdMBannerAds(this, this.adsContainer);
    }
}
