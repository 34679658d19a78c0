/*
 * Shows full-size images in a ViewPager, one inflated page per URL loaded through Glide. Each
 * page's view is also its key object: isViewFromObject compares by identity and destroyItem
 * removes it. remove edits the shared URL list and notifies. Together with POSITION_NONE, that
 * makes the pager rebuild every page, so positions stay aligned with the list.
 */
package com.dramevex.goodmorning3dgif.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dramevex.goodmorning3dgif.R;

import java.util.ArrayList;

public class ImgPagerAdapter extends PagerAdapter {

    private Context context;
    /**
     * Stored by reference, so remove also changes the list held by whoever built this adapter.
     */
    private ArrayList<String> urlList;
    private LayoutInflater layoutInflater;

    public ImgPagerAdapter(Context context , ArrayList<String> urlList){
        this.urlList = urlList;
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Inflated without attaching, then added by hand; the view is returned as the key that
        // destroyItem later receives.
        View itemView = layoutInflater.inflate(R.layout.pager_adapter_layout,container,false);

        ImageView imageView = itemView.findViewById(R.id.imgAtPager);
        String url = urlList.get(position);
        Glide.with(container.getContext())
                .load(url)
                .apply(RequestOptions.placeholderOf(R.drawable.loading_img))
                .into(imageView);
        container.addView(itemView);

        return itemView;
    }

    @Override
    public int getCount() {
        return urlList.size();
    }

    @Override
    public void destroyItem( ViewGroup container, int position,  Object object) {
        // The cast requires the root of pager_adapter_layout to be a RelativeLayout; any other
        // root type throws ClassCastException.
        container.removeView((RelativeLayout) object);
    }

    /** Every page is rebuilt on notifyDataSetChanged, so a removed URL leaves no stale page. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject( View view,  Object object) {
        return object == view;
    }

    /**
     * The position must be in range, or ArrayList.remove throws IndexOutOfBoundsException; for
     * example, removing 1 from [a, b, c] leaves [a, c], and the pager redraws with two pages.
     */
    public void remove(int position) {

        urlList.remove(position);
        this.notifyDataSetChanged();
    }
}
