/*
 * Acts as the home menu. Seven image buttons share one click handler, which either opens a content
 * screen behind an interstitial ad or runs a share, rate or privacy-policy action. On creation it
 * loads a native banner into the top container, asks for the permissions checked by MyUtility, and
 * logs the device ID through InsUtills. Back presses are intercepted to show a custom exit dialog,
 * and the permission callback records the outcome and warns when sharing was refused.
 */
package com.dramevex.goodmorning3dgif.activites;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.facebook.ads.NativeAd;
import com.dramevex.goodmorning3dgif.R;
import com.dramevex.goodmorning3dgif.splash.ExitActivity;
import com.dramevex.goodmorning3dgif.utils.AppUtils;
import com.dramevex.goodmorning3dgif.utils.MyUtility;
import com.rythm.adslib.InsUtills;
import com.sm.tracking.SMProjectAppCompatActivity;
import com.sm.tracking.SMUtility;

public class MainActivity extends SMProjectAppCompatActivity implements View.OnClickListener {
    public static MainActivity mainActivity;
    ImageView gifBtn, imageBtn, quotesBtn, p_policy, rate_us, sharePkg, favourite;
    private boolean isClicked, permissionStatus;
    private Context mContext;
    private AlertDialog exitDialog;
    private LinearLayout adsContainer;
    public static final int GIF = 0;
    public static final int IMAGE = 1;
    public static final int QUOTES = 2;
    public static final int Fav = 3;
    /**
     * Static, so code outside this activity can see which section was last chosen. onClick sets it
     * to one of the four constants above before starting the matching screen.
     */
    public static int type;
    public static NativeAd nativeTopAdds;

    /**
     * Registers this activity as the click listener of all seven buttons, so every tap is routed
     * through onClick by view id.
     */
    public void laodViews() {
        gifBtn = findViewById(R.id.gif);
        imageBtn = findViewById(R.id.image);
        quotesBtn = findViewById(R.id.quotes);
        sharePkg = findViewById(R.id.share);
        p_policy = findViewById(R.id.prvc);
        rate_us = findViewById(R.id.rate);
        favourite=findViewById(R.id.fav);

        gifBtn.setOnClickListener(this);
        imageBtn.setOnClickListener(this);
        quotesBtn.setOnClickListener(this);
        favourite.setOnClickListener(this);
        sharePkg.setOnClickListener(this);
        p_policy.setOnClickListener(this);
        rate_us.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mainActivity = MainActivity.this;
        mContext = this;
        laodViews();
        ShowNativeTopAds();
        // Permissions are requested once at launch. The share button checks again and only shares
        // when that check returns true.
        MyUtility.checkAndRequestPermissions(this);
        InsUtills.printAndroidID(getApplicationContext());

    }

    private void ShowNativeTopAds() {
        adsContainer = findViewById(R.id.nativeAdContainer);
        SMUtility.setFBNativeAdMBannerAds(this, adsContainer);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gif:
                type = GIF;
               SMUtility.showInterstitialActivity(MainActivity.this, new Intent(MainActivity.this, GifActivity.class));
                break;
            case R.id.image:
                type = IMAGE;
                SMUtility.showInterstitialActivity(MainActivity.this,new Intent(MainActivity.this,ImageActivity.class));
                break;
            case R.id.quotes:
                type = QUOTES;
               SMUtility.showInterstitialActivity(MainActivity.this, new Intent(MainActivity.this, QuotesActivity.class));
                break;
            case R.id.fav:
                type = Fav;
                SMUtility.showInterstitialActivity(MainActivity.this, new Intent(MainActivity.this, FavActivity.class));
                break;
            case R.id.share:
                // When the check fails, the request is raised and nothing is shared on this tap.
                // onRequestPermissionsResult only records the outcome, so the user has to tap
                // share again after granting.
                if (MyUtility.checkAndRequestPermissions(MainActivity.this)) {
                    AppUtils.shareApp(mContext);
                }
                break;
            case R.id.rate:
                AppUtils.rateUs(mContext);
                break;
            case R.id.prvc:
                AppUtils.openUrl(mContext,getResources().getString(R.string.pp_url));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not close the activity directly; leaving happens only through the dialog's yes
        // button.
        exitDialog(MainActivity.this);
    }


    /**
     * Builds and shows the exit dialog from a custom layout. The three button listeners read the
     * exitDialog field only when they are clicked. By then builder.create() below has assigned it,
     * so they dismiss the dialog that is on screen.
     */
    void exitDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.exit_dialog, null);
        builder.setView(view);


        TextView exit_txt = view.findViewById(R.id.exittext);
        Animation animation = new AlphaAnimation(0.0f, 1); //fades the text in from invisible to visible
        animation.setDuration(200); //200 ms for each animation cycle
        animation.setStartOffset(20);
        animation.setRepeatMode(Animation.REVERSE);
        // In reverse mode each fade in and fade out pair lasts 400 ms, so the text blinks
        // continuously while the dialog is shown.
        animation.setRepeatCount(Animation.INFINITE); //repeating indefinitely
        exit_txt.startAnimation(animation);

        view.findViewById(R.id.nobutton).setOnClickListener(v -> {
            try {
                exitDialog.dismiss();
            } catch (Exception e) {
            }
        });
        view.findViewById(R.id.ratebutton).setOnClickListener(v -> {
            AppUtils.rateUs(MainActivity.this);
            exitDialog.dismiss();
        });
        view.findViewById(R.id.yesbutton).setOnClickListener(v -> {
            // Starts ExitActivity and finishes this one, which removes the home menu from the back
            // stack; the dialog is dismissed afterwards.
            openExitActivity();
            exitDialog.dismiss();
        });
        exitDialog = builder.create();
        exitDialog.show();
        LinearLayout fb_native_ad_container = view.findViewById(R.id.fb_native_ad_container);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only the first entry of grantResults is checked, so when several permissions are
            // requested the flag reflects the first one alone. An empty array, as on a cancelled
            // request, counts as denied and shows the alert.
            case MyUtility.PERMISSION_REQUEST_CODE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    permissionStatus = true;
                } else {
                    // permission denied
                    permissionStatus = false;
                    MyUtility.costomAlert("Please Allow Permission to share.", MainActivity.this);
                }
                return;
            }

        }
    }

    private void openExitActivity() {
        Intent intent = new Intent(MainActivity.this, ExitActivity.class);
        startActivity(intent);
        finish();
    }
}
