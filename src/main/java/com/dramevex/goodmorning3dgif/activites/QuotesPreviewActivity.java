/*
 * A full-screen pager of quote texts that opens at a chosen quote and lets the user step through
 * the quotes or share the current page. onCreate reads the quote list and a start index from the
 * launching Intent, then hands the list to a QuotesPagerAdapter. After that, the ViewPager's
 * current item is the only position state. The next and previous buttons move the pager relative
 * to that item, and both share buttons read it to choose what to send. The activity expects to be
 * started with a "msg" string list and an "i" index, which is what QuotesAdapter supplies.
 */
package com.dramevex.goodmorning3dgif.activites;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.dramevex.goodmorning3dgif.R;
import com.dramevex.goodmorning3dgif.adapters.QuotesPagerAdapter;
import com.dramevex.goodmorning3dgif.utils.AppUtils;
import com.sm.tracking.SMProjectAppCompatActivity;
import com.sm.tracking.SMUtility;

import java.util.ArrayList;

public class QuotesPreviewActivity extends SMProjectAppCompatActivity implements View.OnClickListener {

    private ArrayList<String> msgList;
    private QuotesPagerAdapter quotesPagerAdapter;
    private ViewPager viewPager;

    private ImageView shareBtn;
    private ImageView whatBtn;
    private ImageView previous;
    private ImageView nextBtn;

    private LinearLayout linearLayout;
    private Context context;
    private LinearLayout adsContainer;
    /**
     * Start page taken from the "i" extra; it defaults to 0 when the extra is absent.
     */
    private int position;

    private void initializeView() {
        // Must run after setContentView, because every lookup here searches the layout inflated
        // there.
        viewPager = findViewById(R.id.quotesPager);

        shareBtn = findViewById(R.id.share);
        whatBtn = findViewById(R.id.whatsApp);
        toolbar = findViewById(R.id.toolbar);
        nextBtn = findViewById(R.id.next);
        previous = findViewById(R.id.prev);

        // This layout is the view passed to AppUtils.loadView when sharing, so it decides what the
        // shared image shows.
        linearLayout = findViewById(R.id.pagerInLinear);
        adsContainer = findViewById(R.id.adsLayout);
    }

    private Toolbar toolbar;
    private TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotes_preview);

        context = this;
        // The list arrives whole and is shared with the pager adapter, so page i of the pager is
        // msgList.get(i).
        msgList = getIntent().getStringArrayListExtra("msg");
        position = getIntent().getIntExtra("i", 0);
        initializeView();

        quotesPagerAdapter = new QuotesPagerAdapter(context, msgList);
        viewPager.setAdapter(quotesPagerAdapter);
        // The adapter is set first so the pager has a page count to move into; with start index 2,
        // for example, the pager opens on the third quote.
        viewPager.setCurrentItem(position);

        AppUtils.setUpToolbar(QuotesPreviewActivity.this, toolbar, "Morning Quotes", true);
        SMUtility.setFBNativeAdMBannerAds(QuotesPreviewActivity.this, adsContainer);

        previous.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        whatBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next:
                // getItem only adds the offset, so on the last page this asks for one past the
                // end; ViewPager clamps the index into range, so the tap does nothing.
                viewPager.setCurrentItem(getItem(+1), true);
                break;
            case R.id.prev:
                viewPager.setCurrentItem(getItem(-1), true);
                break;
            case R.id.share:
               // An empty package means no setPackage call is made, so the chooser lists every app
               // that accepts the image.
               shareText("");
                break;
            case R.id.whatsApp:
                // Restricts the share to the package com.whatsapp and still wraps it in a chooser.
                shareText("com.whatsapp");
                break;
        }
    }

    // Shares a snapshot of the current page together with the Play Store link; an empty appType opens the chooser for any app
    private void shareText(String appType) {

        // The current pager item is the same index used in msgList, because both come from one
        // list.
        int i = viewPager.getCurrentItem();
        String text = msgList.get(i);
        Uri uri = AppUtils.loadView(linearLayout, context);
        Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
        // Compared against the empty string, so a null appType would throw here; every caller in
        // this file passes a non-null value.
        if (!appType.equals("")) whatsappIntent.setPackage(appType);
        String playStoreLink = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        // The text extra carries only the store link for this app's own package id, built at
        // runtime from getPackageName.
        whatsappIntent.putExtra(Intent.EXTRA_TEXT, playStoreLink);
        whatsappIntent.setType("image/*");
        whatsappIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // Started through the activity context stored in onCreate, so no new-task flag is needed.
        context.startActivity(Intent.createChooser(whatsappIntent, "send..."));
    }

    /**
     * Returns the current index plus the offset without range checks; for example, current 3 with
     * offset -1 gives 2.
     */
    private int getItem(int i) {
        return viewPager.getCurrentItem() + i;
    }


}
