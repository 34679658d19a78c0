/*
 * A grid of saved favourite image and GIF URLs, where a tap opens a full preview that can page
 * through the whole list. The adapter holds the caller's list by reference, and removeDeleteURL
 * edits that same list. The last-created instance is also kept in a static field, so other screens
 * can reach it. Each bind loads the thumbnail with Glide, plays the scale animation and saves the
 * URL on the holder for the click handler. Launches go through the interstitial helper, using the
 * static MainActivity.mainActivity as the host.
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
import com.dramevex.goodmorning3dgif.activites.FavImageGifPreviewActivity;
import com.dramevex.goodmorning3dgif.activites.MainActivity;
import com.dramevex.goodmorning3dgif.utils.AppUtils;
import com.sm.tracking.SMUtility;

import java.util.ArrayList;

public class FavAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<String> listdata;
    private Context context;
    /**
     * Set in the constructor, so it always points to the most recently built FavAdapter, even from
     * another screen.
     */
    public static FavAdapter favAdapter;
    /**
     * Field shared across binds; it only carries the URL from the list into the holder during one
     * bind.
     */
    private String uri;
    String toolTitle;

    public FavAdapter(Context context, ArrayList<String> listdata) {
        this.context = context;
        this.listdata = listdata;
        this.favAdapter = this;

    }

    /**
     * List.remove(Object) drops only the first equal string and returns false if none matches. It
     * does not notify, so rows shift on screen only after a separate notify call. Any exception is
     * swallowed.
     */
    public void removeDeleteURL(String url) {
        try {
            listdata.remove(url);
        } catch (Exception e) {

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_content, parent, false);
        return new FavAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final MyViewHolder myholder = (MyViewHolder) holder;
        // The holder keeps its own copy of the URL, so a recycled holder's click handler always
        // uses the URL of its latest bind.
        uri = listdata.get(position);
        Glide.with(myholder.imageView.getContext())
                .load(listdata.get(position))
                .apply(RequestOptions.placeholderOf(R.drawable.loading_img).centerCrop()).into(myholder.imageView);
        AppUtils.setScaleAnimation(myholder.itemView);
        myholder.url = uri;

        myholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check is a case-sensitive substring match: "a.gif" gives "Gif Preview",
                // while "a.GIF" or "a.jpg" gives "Image Preview".
                if (myholder.url.contains(".gif")) {
                    toolTitle = "Gif Preview";
                } else {
                    toolTitle = "Image Preview";
                }
                Intent intent = new Intent(view.getContext(), FavImageGifPreviewActivity.class);
                intent.putExtra("item", myholder.url);
                // The full list and the bound position go to the preview, so it can open at this
                // item and page through the rest.
                intent.putStringArrayListExtra("urlList", listdata);
                intent.putExtra("toolTitle", toolTitle);
                intent.putExtra("position", position);
                SMUtility.showInterstitialActivity(MainActivity.mainActivity, intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        return listdata.size();
    }

    /**
     * The holder's url field is what the click handler reads; progressBar is never assigned here.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        ProgressBar progressBar;
        String url;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }
}
