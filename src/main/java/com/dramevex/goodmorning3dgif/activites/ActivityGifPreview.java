/*
 * Shows a swipeable pager of GIF URLs taken from the launching intent and acts on whichever page
 * is visible: add it to favourites, save it to external storage, or pass it to MyAsyncTask with an
 * optional target package name. onCreate binds views and listeners in loadImg, builds a list of
 * launcher apps in shareApps, and then calls checkPackage, which reads that list to hide the fb
 * button. Every action reads the pager's current item into position and looks up the URL in
 * imgList, so the pager's pages and imgList must share the same order. Saving downloads through
 * Glide on a background thread, then copies the cached file into a folder on external storage once
 * the task returns to the UI thread.
 */
package com.dramevex.goodmorning3dgif.activites;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.dramevex.goodmorning3dgif.R;
import com.dramevex.goodmorning3dgif.adapters.ImgPagerAdapter;
import com.dramevex.goodmorning3dgif.controller.MyAsyncTask;
import com.dramevex.goodmorning3dgif.databases.DatabaseHelper;
import com.dramevex.goodmorning3dgif.fragments.FavouriteFrag;
import com.dramevex.goodmorning3dgif.utils.AppUtils;
import com.dramevex.goodmorning3dgif.utils.MyUtility;
import com.sm.tracking.SMProjectAppCompatActivity;
import com.sm.tracking.SMUtility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

public class ActivityGifPreview extends SMProjectAppCompatActivity {
    private LinearLayout adsContainer;
    private ArrayList<Drawable> appIconsList;
    private ArrayList<String> appNamesList;
    private Context context;
    private int currentUrlPosition;
    private ImageView fav;
    FavouriteFrag favouriteFrag;
    private ImageView fb;
    private ImageView imageView;
    private ArrayList<String> imgList;
    private String imgUrl;
    private boolean permissionStatus;
    private ArrayList<String> pkgId;
    private ArrayList<String> pkgList;
    private int position;
    private ProgressBar progressBar;
    private ImageView save;
    private ImageView share;
    String toolTitle;
    private Toolbar toolbar;
    private ViewPager viewPager;
    private ImageView whatsApp;

    /**
     * The order of calls matters. loadImg must run first because it binds the fb button that
     * checkPackage hides. shareApps must run before checkPackage because it creates pkgList, which
     * checkPackage reads.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif_preview);
        this.context = this;
        loadImg();
        this.toolbar = findViewById(R.id.toolbar);
        this.adsContainer = findViewById(R.id.adsLayout);
        SMUtility.setFBNativeAdMBannerAds(this, this.adsContainer);
        shareApps();
        checkPackage();
        // getStringExtra returns null when the caller sent no toolTitle, and that null goes
        // straight to AppUtils.setUpToolbar.
        this.toolTitle = getIntent().getStringExtra("toolTitle");
        AppUtils.setUpToolbar(this, this.toolbar, this.toolTitle, true);
    }

    /**
     * Reads the intent extras urlList and position. position defaults to 0, so a caller that omits
     * it opens on the first GIF.
     */
    private void loadImg() {
        this.viewPager = findViewById(R.id.viewPager);
        this.imgUrl = getIntent().getStringExtra("item");
        this.imgList = getIntent().getStringArrayListExtra("urlList");
        this.currentUrlPosition = getIntent().getIntExtra("position", 0);
        this.share = findViewById(R.id.share);
        this.save = findViewById(R.id.save);
        this.whatsApp = findViewById(R.id.whatsApp);
        this.fav = findViewById(R.id.fav);
        this.viewPager.setAdapter(new ImgPagerAdapter(this.context, this.imgList));
        // setCurrentItem is called after setAdapter because the pager can only move to a page its
        // adapter supplies. For example, 5 URLs with position 3 opens on the fourth GIF.
        this.viewPager.setCurrentItem(this.currentUrlPosition);
        this.fb = findViewById(R.id.fb);
        // All five buttons share one listener, which tells them apart by view id.
        this.share.setOnClickListener(this.onClickListener);
        this.whatsApp.setOnClickListener(this.onClickListener);
        this.fav.setOnClickListener(this.onClickListener);
        this.fb.setOnClickListener(this.onClickListener);
        this.save.setOnClickListener(this.onClickListener);
    }

    /**
     * Each case reads the pager's current item again instead of using currentUrlPosition, so the
     * action follows the user's swipes. For example, opening at position 2 and swiping forward
     * once acts on imgList.get(3).
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.fav:
                    position = viewPager.getCurrentItem();
                    // Favouriting goes through the shared DatabaseHelper instance and, unlike the
                    // other four actions, needs no permission check.
                    DatabaseHelper.getInstance(context).InsertfavouriteImage(imgList.get(position));
                    Toast.makeText(context, "Item Added in Favourite List", Toast.LENGTH_SHORT).show();
                    return;
                case R.id.fb:
                    // When checkAndRequestPermissions returns false, the click ends here.
                    // onRequestPermissionsResult does not resume the action, so the user has to
                    // tap again after granting.
                    if (MyUtility.checkAndRequestPermissions(ActivityGifPreview.this)) {
                        position = viewPager.getCurrentItem();
                        // The second argument is the package name handed to MyAsyncTask. The plain
                        // share button passes an empty string instead.
                        shareGIF(imgList.get(position), "com.facebook.katana");
                        return;
                    }
                    return;
                case R.id.save:
                    if (MyUtility.checkAndRequestPermissions(ActivityGifPreview.this)) {
                        position = viewPager.getCurrentItem();
                        // The dialog is closed by the 400 ms timer below, independently of
                        // SaveGifAsyncTask, which reports only failures, by toast.
                        final ProgressDialog pleaseWaitDialog = AppUtils.showLoadingDialog(context, "Saved");
                        pleaseWaitDialog.show();
                        saveGif(imgList.get(position), context);
                        // new Handler() takes the current thread's looper, which here is the main
                        // looper because onClick runs on the UI thread.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                pleaseWaitDialog.dismiss();
                            }
                        }, 400);
                        return;
                    }
                    return;
                case R.id.share:
                    if (MyUtility.checkAndRequestPermissions(ActivityGifPreview.this)) {
                        position = viewPager.getCurrentItem();
                        shareGIF(imgList.get(position), "");
                        return;
                    }
                    return;
                case R.id.whatsApp:
                    if (MyUtility.checkAndRequestPermissions(ActivityGifPreview.this)) {
                        position = viewPager.getCurrentItem();
                        shareGIF(imgList.get(position), "com.whatsapp");
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    };

    /**
     * Only PERMISSION_REQUEST_CODE is handled. grantResults is empty when the request is
     * interrupted; only the first result is checked.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != MyUtility.PERMISSION_REQUEST_CODE) {
            return;
        }
        // A denial sets permissionStatus to false and shows the message through
        // MyUtility.costomAlert. A grant only sets the flag and starts nothing.
        if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            this.permissionStatus = false;
            MyUtility.costomAlert("Please Allow Permission to share.", this);
            return;
        }
        this.permissionStatus = true;
    }

    /**
     * A new MyAsyncTask is created per call because an AsyncTask instance can be executed only
     * once; a second execute on the same instance throws.
     */
    private void shareGIF(String url, String packageName) {
        new MyAsyncTask(this.context, url, packageName).execute();
    }

    /**
     * Collects every activity that answers ACTION_MAIN with CATEGORY_LAUNCHER into three parallel
     * lists of package name, label and icon, so index i in each refers to the same activity. A
     * package with several launcher activities appears once per activity.
     */
    public void shareApps() {
        PackageManager packageManager = this.context.getPackageManager();
        this.pkgList = new ArrayList<>();
        this.appNamesList = new ArrayList<>();
        this.appIconsList = new ArrayList<>();
        this.pkgId = new ArrayList<>();
        Intent i = new Intent(Intent.ACTION_MAIN, null);
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo ri : getPackageManager().queryIntentActivities(i, 0)) {
            ApplicationInfo ai = ri.activityInfo.applicationInfo;
            this.pkgList.add(ai.packageName);
            this.appNamesList.add(ai.loadLabel(packageManager).toString());
            this.appIconsList.add(ai.loadIcon(packageManager));
        }
    }

    /**
     * Depends on pkgList from shareApps; called earlier, pkgList is still null and contains()
     * throws NullPointerException. GONE also removes the button's layout space.
     */
    public void checkPackage() {
        if (!this.pkgList.contains("com.facebook.katana")) {
            this.fb.setVisibility(View.GONE);
        }
    }

    /**
     * The URL travels through the task's constructor, so execute is called with no arguments and
     * the files array in doInBackground is empty.
     */
    public void saveGif(String url, Context context) {
        new SaveGifAsyncTask(context, url).execute();
    }

    /**
     * doInBackground fetches the GIF into Glide's cache and returns that cached File, or null on
     * failure. onPostExecute, running on the UI thread, copies the file under a new random name
     * into the LoveGif3DApp folder.
     */
    public class SaveGifAsyncTask extends AsyncTask<File, Void, File> {
        private Context context;
        private String strUrl;

        public SaveGifAsyncTask(Context context, String strUrl) {
            this.context = context;
            this.strUrl = strUrl;
        }

        protected File doInBackground(File... files) {
            try {
                // get() blocks until the download ends, which is why it runs here and not on the
                // main thread. SIZE_ORIGINAL keeps the file at full size.
                return Glide.with(this.context).load(this.strUrl).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
            } catch (InterruptedException e) {
                // An interrupted wait and a failed load both become a null result, which
                // onPostExecute reports as a failed save.
                e.printStackTrace();
                return null;
            } catch (ExecutionException e) {
                e.printStackTrace();
                return null;
            }
        }

        protected void onPostExecute(File file) {
            // The download failed in doInBackground
            if (file == null) {
                Toast.makeText(this.context, "Save failed", Toast.LENGTH_SHORT).show();
                return;
            }
            // mkdir creates only the last path segment and its result is not checked, so if it
            // fails the problem shows up later as an IOException from createNewFile.
            File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/LoveGif3DApp/");
            if (!f.exists()) {
                f.mkdir();
            }
            // The random UUID makes every save a new file, so saving the same GIF twice leaves two
            // files named gif<uuid>.gif.
            File gifFile = new File(f, "gif" + UUID.randomUUID() + ".gif");
            try {
                gifFile.createNewFile();
                // try-with-resources closes both streams even when a read or a write throws.
                try (InputStream inputStream = new FileInputStream(file);
                     OutputStream outputStream = new FileOutputStream(gifFile)) {
                    // The copy uses 1024-byte chunks, and read returns -1 at end of file, which
                    // ends the loop. For example, a 2500-byte GIF is written as 1024 + 1024 + 452
                    // bytes.
                    byte[] buf = new byte[1024];
                    while (true) {
                        int read = inputStream.read(buf);
                        if (read > 0) {
                            outputStream.write(buf, 0, read);
                        } else {
                            break;
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                // The partly written file is deleted so a failed copy leaves no truncated GIF in
                // the folder.
                gifFile.delete();
                Toast.makeText(this.context, "Save failed", Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(file);
        }
    }
}
