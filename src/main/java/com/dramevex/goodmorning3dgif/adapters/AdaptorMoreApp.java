/*
 * Builds a list of other apps, each row showing a round icon and a name, where a tap opens the
 * store page for that app's package. The adapter keeps a reference to the caller's MoreAppModel
 * list, and binding reads each row from it by position. Icons are fetched through Glide with every
 * cache disabled. The holder class only looks up the three row views once per inflated row.
 */
package com.dramevex.goodmorning3dgif.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dramevex.goodmorning3dgif.R;
import com.dramevex.goodmorning3dgif.models.MoreAppModel;

import java.util.ArrayList;

public class AdaptorMoreApp extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<MoreAppModel> modelList;
    /**
     * Holds whichever row was bound most recently; it is overwritten on every bind, so the click
     * handler does not use it.
     */
    private MoreAppModel model;

    private Context mContext;

    public AdaptorMoreApp(Context context, ArrayList<MoreAppModel> list) {
        mContext = context;

        modelList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the application context, so the row views do not carry this activity's
        // theme.
        View view = LayoutInflater.from(mContext.getApplicationContext()).inflate(R.layout.more_apps_recycler_row, parent, false);
        AppsViwHolder holder = new AppsViwHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        AppsViwHolder myHolder = (AppsViwHolder) holder;
        model = modelList.get(position);
        System.out.println("iconUrl " + model.getIconUrl());
        // With disk caching off and the memory cache skipped, each bind downloads the icon again;
        // circleCrop makes it round.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true).circleCrop();
        // setDefaultRequestOptions changes the defaults of the whole RequestManager for mContext,
        // not only this one load.
        Glide.with(mContext)
                .setDefaultRequestOptions(requestOptions)
                .load(model.getIconUrl())
                .into(myHolder.imageView);
        myHolder.textView.setText(model.getAppName());
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the package from the list at click time instead of from the shared model
                // field, which by then may belong to another row; the market scheme is handed to
                // whatever app handles store links.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + modelList.get(position).getPackageName()));
                // Needed when mContext is not an Activity, since starting an activity from a
                // non-Activity context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }


    public class AppsViwHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView textView;
        ProgressBar progressBar;

        public AppsViwHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.imgAppsIcon);
            textView = itemView.findViewById(R.id.tvAppsTitle);
            progressBar = itemView.findViewById(R.id.progressIcon);

        }
    }
}
