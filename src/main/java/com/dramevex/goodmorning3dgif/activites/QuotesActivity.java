/*
 * Lists good-morning quotes pulled from a remote JSON file. callData chooses between the reply
 * stored in SharedPrefData and a new request through AppUtils.doStringRequest. Both routes feed
 * volleyCallback, which turns the quotes array into a QuotesAdapter on a one-column RecyclerView.
 * A failed request or an unparsable reply opens a dialog whose Retry button requests again.
 */
package com.dramevex.goodmorning3dgif.activites;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.dramevex.goodmorning3dgif.R;
import com.dramevex.goodmorning3dgif.adapters.QuotesAdapter;
import com.dramevex.goodmorning3dgif.app.VolleyCallback;
import com.dramevex.goodmorning3dgif.sharedPreference.SharedPrefData;
import com.dramevex.goodmorning3dgif.utils.AppUtils;
import com.dramevex.goodmorning3dgif.utils.MyUtility;
import com.sm.tracking.SMProjectAppCompatActivity;
import com.sm.tracking.SMUtility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuotesActivity extends SMProjectAppCompatActivity {

    private QuotesAdapter quotesAdapter;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private ArrayList<String> quotesList;
    private final static String quotes_url = "http://www.mediafire.com/file/f8h4cwsix1hmzr9/Good_Morning_Message.txt/file";
    private Toolbar toolbar;
    private Context mContext;
    private String data;
    private SharedPrefData sharedPrefData;
    private LinearLayout adsContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotes);
        mContext = QuotesActivity.this;

        recyclerView = findViewById(R.id.quotesRecycler);
        adsContainer=findViewById(R.id.adsLayout);

        layoutManager = new GridLayoutManager(mContext, 1);
        // A grid with one span shows the quotes as a single vertical column.
        recyclerView.setLayoutManager(layoutManager);

        toolbar = findViewById(R.id.toolbar);
        AppUtils.setUpToolbar(QuotesActivity.this, toolbar,"Morning Quotes",true);
        SMUtility.setFBNativeAdMBannerAds(this, adsContainer);
        callData();
    }


    private void callData() {
        sharedPrefData = new SharedPrefData(mContext);

        String savedTime = sharedPrefData.getData("qtscurrent_time");
        String newTime = "16:19";
        // refetches the quotes once the refresh time has passed and the network is available
        if (MyUtility.compareTwoDates(savedTime, newTime) && MyUtility.isNetworkAvailable(mContext)) {

            // When a refresh is due, the stored reply is cleared, so if the request then fails
            // there is no older copy to show on a later launch.
            sharedPrefData.setData("quotesdatakey", "");
            data = sharedPrefData.getData("quotesdatakey");

            if (data.equals("")) {
                AppUtils.doStringRequest(mContext, quotes_url, AppUtils.QUOTES_CACHE, volleyCallback);
            }
        } else {

            // Otherwise the stored reply is reused whenever it is non-empty, and it is passed to
            // onSuccessResponse exactly like a network result.
            data = sharedPrefData.getData("quotesdatakey");
            if (data.equals("")) {

                AppUtils.doStringRequest(mContext, quotes_url, AppUtils.QUOTES_CACHE, volleyCallback);
            } else {
                volleyCallback.onSuccessResponse(data);
            }
        }


    }

    private VolleyCallback volleyCallback = new VolleyCallback() {
        @Override
        public void onSuccessResponse(String result) {
            try {
                // The reply must have Response equal to the string "200" and a quotes array of
                // strings. Any other Response value produces an empty list and an empty adapter,
                // not an error.
                quotesList = new ArrayList<>();
                JSONObject responseObject = new JSONObject(result);
                String response = responseObject.getString("Response");
                if (response.equals("200")) {
                    JSONArray jsonArray = responseObject.getJSONArray("quotes");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String quotes = jsonArray.getString(i);
                        quotesList.add(quotes);

                    }
                }

                quotesAdapter = new QuotesAdapter(mContext, QuotesActivity.this, quotesList);
                recyclerView.setAdapter(quotesAdapter);
            } catch (JSONException e) {
                e.printStackTrace();
                // Clearing the stored reply here stops a broken copy from being parsed again on
                // the next callData, so the next launch requests a fresh one.
                sharedPrefData.setData("quotesdatakey", "");
                dialog();
            }
        }

        @Override
        public void onVolleyError(VolleyError result) {
            dialog();
        }
    };

    /**
     * Used by both network errors and parse failures. The dialog cannot be cancelled with back or
     * by tapping outside it, so the user must choose one of its two buttons.
     */
    public void dialog() {
        new AlertDialog.Builder(mContext).setMessage("check your internet connection!!")
                .setCancelable(false)
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).setPositiveButton("Retry", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Retry goes straight to the network with the same cache key and callback,
                // skipping the refresh-time check in callData.
                AppUtils.doStringRequest(mContext, quotes_url, AppUtils.QUOTES_CACHE, volleyCallback);
            }
        }).show();
    }


}
