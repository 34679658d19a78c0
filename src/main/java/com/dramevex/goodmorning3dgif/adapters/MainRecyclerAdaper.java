/*
 * The main grid of image and GIF URLs, where a tap opens ActivityGifPreview at that item. Each
 * bind loads the thumbnail center-cropped with a placeholder, plays the scale animation and stores
 * the URL on the holder for its click handler. The adapter works from whichever list reference it
 * holds at bind time; update swaps that reference. getItemCount treats a null list as empty, so
 * the adapter can be built before data arrives.
 */
package com.dramevex.goodmorning3dgif.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dramevex.goodmorning3dgif.R;
import com.dramevex.goodmorning3dgif.activites.ActivityGifPreview;
import com.dramevex.goodmorning3dgif.activites.MainActivity;
import com.dramevex.goodmorning3dgif.utils.AppUtils;
import com.sm.tracking.SMUtility;

import java.util.ArrayList;

public class MainRecyclerAdaper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<String> listdata;
    private Context context;
    /**
     * Bind-time scratch field that copies the URL into the holder; holders read their own copy on
     * click.
     */
    private String uri;
    String toolTitle;

    public MainRecyclerAdaper(Context context, ArrayList<String> listdata) {
        this.context = context;

        this.listdata = listdata;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_content, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        final RecyclerViewHolder myholder = (RecyclerViewHolder) holder;

        uri = listdata.get(position);
        Glide.with(myholder.imageView.getContext()).load(listdata.get(position))
                .apply(RequestOptions.placeholderOf(R.drawable.loading_img).centerCrop()).into(myholder.imageView);
        AppUtils.setScaleAnimation(myholder.itemView);
        myholder.url = uri;
        myholder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Case-sensitive substring test: "x.gif" selects "Gif Preview", and every other
                // URL selects "Image Preview".
                if (myholder.url.contains(".gif")) {
                    toolTitle = "Gif Preview";
                } else {
                    toolTitle = "Image Preview";
                }

                // Built with the adapter's context, but started through the static
                // MainActivity.mainActivity by the interstitial helper.
                Intent intent = new Intent(context, ActivityGifPreview.class);
                intent.putExtra("item", myholder.url);
                // Passes the whole list with the tapped position, so the preview can page from
                // this item onward.
                intent.putStringArrayListExtra("urlList", listdata);
                intent.putExtra("toolTitle", toolTitle);
                intent.putExtra("position", position);
                SMUtility.showInterstitialActivity(MainActivity.mainActivity, intent);

            }
        });


    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so binding never runs before a list is set.
        if (listdata == null) {
            return 0;
        } else {

            return listdata.size();
        }
    }

    /**
     * Only the reference is replaced, and nothing is notified, so the caller must call a notify
     * method for rows to change.
     */
    public void update(ArrayList<String> listdata) {
        // The fresh list is replaced on the next line, so only the passed list is kept.
        this.listdata = new ArrayList<>();
        this.listdata = listdata;
    }


    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        ProgressBar progressBar;
        String url;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }
}
