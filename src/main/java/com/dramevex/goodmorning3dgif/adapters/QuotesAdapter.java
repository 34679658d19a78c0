/*
 * A list of text quotes shown in a custom font, where tapping a row opens QuotesPreviewActivity at
 * that quote. The adapter passes its whole list plus the tapped index as the "msg" and "i" extras
 * that the preview reads. It keeps two references: the context is used for inflating, fonts and
 * building the Intent, and the activity is the host for the interstitial launch.
 */
package com.dramevex.goodmorning3dgif.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramevex.goodmorning3dgif.R;
import com.dramevex.goodmorning3dgif.activites.QuotesPreviewActivity;
import com.dramevex.goodmorning3dgif.utils.AppUtils;
import com.sm.tracking.SMUtility;

import java.util.ArrayList;

public class QuotesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Separate from mContext because the interstitial helper is given an Activity, not a plain
     * Context.
     */
    private Activity activity;
    private ArrayList<String> msgList;

    public QuotesAdapter(Context context, Activity activity, ArrayList<String> list) {
        mContext = context;
        msgList = list;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with the application context, so they do not pick up the activity's
        // theme.
        View view = LayoutInflater.from(mContext.getApplicationContext()).inflate(R.layout.quotes_recycler_row, parent, false);
        QuotesViewHolder holder = new QuotesViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {

        QuotesViewHolder quotesViewHolder = (QuotesViewHolder) holder;
        quotesViewHolder.textView.setText(msgList.get(i));
        AppUtils.setScaleAnimation(quotesViewHolder.itemView);

        quotesViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, QuotesPreviewActivity.class);
                intent.putStringArrayListExtra("msg", msgList);
                // The index is the final parameter captured at bind time; for example, tapping the
                // third row sends 2, and the preview opens on its third page.
                intent.putExtra("i", i);
                SMUtility.showInterstitialActivity(activity, intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return msgList.size();
    }

    public class QuotesViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public QuotesViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tvQuotes);
            // A Typeface is created from the asset for each new holder, not once per adapter; the
            // asset path must exist or createFromAsset throws.
            Typeface custom_font = Typeface.createFromAsset(mContext.getAssets(), "fonts/quotesfont.TTF");
            textView.setTypeface(custom_font);
        }
    }
}
