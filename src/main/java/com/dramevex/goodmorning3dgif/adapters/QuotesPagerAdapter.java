/*
 * Pages through quote texts in a ViewPager, with one inflated layout per quote shown in the custom
 * asset font. Each page's root view is also its key object, so isViewFromObject compares by
 * identity and destroyItem removes that same view. Because getItemPosition is not overridden,
 * PagerAdapter's default keeps existing pages after notifyDataSetChanged.
 */
package com.dramevex.goodmorning3dgif.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.dramevex.goodmorning3dgif.R;

import java.util.ArrayList;

public class QuotesPagerAdapter extends PagerAdapter {


    private Context mContext;
    /**
     * The caller's list, held by reference; the page count and texts follow it directly.
     */
    private ArrayList<String> quoetsList;
    private LayoutInflater layoutInflater;

    public QuotesPagerAdapter(Context context,ArrayList<String> quotesList){
        quoetsList = quotesList;
        mContext = context;
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        View v = layoutInflater.inflate(R.layout.quotes_pager_layout,container,false);
        // Loads the font from assets again for every page that is built.
        Typeface custom_font = Typeface.createFromAsset(mContext.getAssets(), "fonts/quotesfont.TTF");
        TextView tvquotes = v.findViewById(R.id.tvQuotes);
        tvquotes.setTypeface(custom_font);
        tvquotes.setText(quoetsList.get(position));
        container.addView(v);


        return v;
    }

    @Override
    public int getCount() {
        return quoetsList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return object == view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast requires the root of quotes_pager_layout to be a LinearLayout; any other root
        // type throws ClassCastException.
        container.removeView((LinearLayout) object);
    }
}
