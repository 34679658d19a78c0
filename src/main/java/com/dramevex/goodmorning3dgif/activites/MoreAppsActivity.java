/*
 * Shows a one-column list of other apps read from a remote JSON file. callData decides whether to
 * use the copy stored in SharedPrefData or to fetch again through AppUtils.doStringRequest. Both
 * paths end in the same volleyCallback, which parses the entries into MoreAppModel objects, sets a
 * new AdaptorMoreApp and shows or hides the tvNoMoreApps label. A network error only opens an
 * alert dialog.
 */
package com.dramevex.goodmorning3dgif.activites;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.dramevex.goodmorning3dgif.R;
import com.dramevex.goodmorning3dgif.adapters.AdaptorMoreApp;
import com.dramevex.goodmorning3dgif.app.VolleyCallback;
import com.dramevex.goodmorning3dgif.models.MoreAppModel;
import com.dramevex.goodmorning3dgif.sharedPreference.SharedPrefData;
import com.dramevex.goodmorning3dgif.utils.AppUtils;
import com.dramevex.goodmorning3dgif.utils.MyUtility;
import com.sm.tracking.SMProjectAppCompatActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreAppsActivity extends SMProjectAppCompatActivity {

    private final String moreAppsUrl = "http://www.mediafire.com/file/pw3ql0jel4xoq90/MoreAppsJSON.txt/file";

    private Context context;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private ArrayList<MoreAppModel> appsList;
    private Toolbar toolbar;
    private MoreAppModel moreAppModel;
    private TextView tvNoMoreApps;
    private LinearLayout adsConatiner;
    private String data;
    private SharedPrefData sharedPrefData;
    /**
     * Starts true and is cleared once a reply whose response field is "true" has been parsed.
     * While it stays true, the tvNoMoreApps label remains visible.
     */
    private boolean isResponse=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);
        context=MoreAppsActivity.this;

        tvNoMoreApps=findViewById(R.id.tvView);
        adsConatiner=findViewById(R.id.adsLayout);
        recyclerView=findViewById(R.id.moreRecycler);

        toolbar = findViewById(R.id.toolbar);
        AppUtils.setUpToolbar(MoreAppsActivity.this, toolbar,"More Apps",true);

        // A grid with a span count of one lays the items out as a single vertical column.
        layoutManager = new GridLayoutManager(context, 1);
        recyclerView.setLayoutManager(layoutManager);
        callData();
    }

    private void callData() {
        sharedPrefData =new SharedPrefData(context);
        // The saved time and the fixed time string are passed to MyUtility.compareTwoDates.
        // Nothing in this class writes the saved-time key.
        String savedTime=sharedPrefData.getData("moreappscurrent_time");
        String newTime="16:19";
        // refetches the apps once the refresh time has passed and the network is available
        if(MyUtility.compareTwoDates(savedTime,newTime)&&MyUtility.isNetworkAvailable(context)){

            // The stored copy is cleared before the request, so if the download fails there is no
            // older list to fall back on at the next launch.
            sharedPrefData.setData("moreappsdatakey","");
            data=sharedPrefData.getData("moreappsdatakey");
            AppUtils.doStringRequest(context, moreAppsUrl, AppUtils.MORE_APPS_CACHE, volleyCallback);
        }
        else {

            data=sharedPrefData.getData("moreappsdatakey");
            // When offline or before the refresh time, a non-empty stored reply is parsed directly
            // with no network access; an empty one still forces a request.
            if(!data.equals("")){
                volleyCallback.onSuccessResponse(data);
            } else {
                AppUtils.doStringRequest(context, moreAppsUrl, AppUtils.MORE_APPS_CACHE, volleyCallback);
            }
        }

    }

    private VolleyCallback volleyCallback=new VolleyCallback() {
        @Override
        public void onSuccessResponse(String result) {
            // A new list is built for every reply. Each entry needs AppName, IconURl and pkg. A
            // missing key throws JSONException, which stops the loop but keeps the entries already
            // added, and the adapter is still set with that partial or empty list.
            appsList = new ArrayList<>();
            try {
                JSONObject responseJson = new JSONObject(result);
                String response = responseJson.getString("response");
                if (response.equals("true")) {
                    isResponse=false;
                    JSONArray jsonArray = responseJson.getJSONArray("AppArr");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String name = jsonObject.getString("AppName");
                        String url = jsonObject.getString("IconURl");
                        String pkg = jsonObject.getString("pkg");
                        moreAppModel = new MoreAppModel(name, url, pkg);

                        appsList.add(moreAppModel);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AdaptorMoreApp adaptorMoreApp = new AdaptorMoreApp(context, appsList);
            recyclerView.setAdapter(adaptorMoreApp);

            // For example, {"response":"true","AppArr":[]} gives an empty list but hides the
            // label. A reply whose response is "false" leaves the label visible unless an earlier
            // reply already cleared the flag.
            if(isResponse){tvNoMoreApps.setVisibility(View.VISIBLE);}
            else {tvNoMoreApps.setVisibility(View.GONE);}
        }

        @Override
        public void onVolleyError(VolleyError result) {
            dialog();
        }
    };

    public void dialog(){
        new AlertDialog.Builder(context).setMessage("check your internet connection!!")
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
            }
        }).show();
    }

}
