/*
 * Previews favourite GIFs in a swipeable pager built from the intent's URL list and offers share,
 * save and delete for the visible page. Share and save first check permissions. Share then passes
 * the URL to MyAsyncTask, and save downloads it through Glide and copies the cached file to
 * external storage. Delete takes the URL out of the database, this pager's adapter and the static
 * FavAdapter.favAdapter, then closes the screen, so the favourites grid and the database change
 * together.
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
import com.dramevex.goodmorning3dgif.adapters.FavAdapter;
import com.dramevex.goodmorning3dgif.adapters.ImgPagerAdapter;
import com.dramevex.goodmorning3dgif.controller.MyAsyncTask;
import com.dramevex.goodmorning3dgif.databases.DatabaseHelper;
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

public class FavImageGifPreviewActivity extends SMProjectAppCompatActivity {
    private LinearLayout adsContainer;
    private ArrayList<Drawable> appIconsList;
    private ArrayList<String> appNamesList;
    private Context context;
    private int currentUrlPosition;
    ImageView del;
    private ArrayList<String> imgList;
    private String imgUrl;
    ImgPagerAdapter pagerAdapter;
    private boolean permissionStatus;
    private ArrayList<String> pkgId;
    private ArrayList<String> pkgList;
    private int position;
    private ProgressBar progressBar;
    ImageView save;
    ImageView share;
    String toolTitle;
    private Toolbar toolbar;
    private ViewPager viewPager;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav_imagegif_preview);
        this.context = this;
        loadImg();
        this.toolbar = findViewById(R.id.toolbar);
        this.adsContainer = findViewById(R.id.adsLayout);
        SMUtility.setFBNativeAdMBannerAds(this, this.adsContainer);
        shareApps();
        // getStringExtra returns null when the caller sent no toolTitle, and that value goes
        // straight to the toolbar setup.
        this.toolTitle = getIntent().getStringExtra("toolTitle");
        AppUtils.setUpToolbar(this, this.toolbar, this.toolTitle, true);
    }

    private void loadImg() {
        this.viewPager = findViewById(R.id.viewPager);
        this.imgUrl = getIntent().getStringExtra("item");
        this.imgList = getIntent().getStringArrayListExtra("urlList");
        // position defaults to 0 when the caller omits it, so the pager then opens on the first
        // favourite.
        this.currentUrlPosition = getIntent().getIntExtra("position", 0);
        this.share = findViewById(R.id.share);
        this.save = findViewById(R.id.save);
        this.del = findViewById(R.id.delete);
        // The adapter is kept in a field so the delete action can call remove on it.
        this.pagerAdapter = new ImgPagerAdapter(this.context, this.imgList);
        this.viewPager.setAdapter(this.pagerAdapter);
        // setCurrentItem follows setAdapter because the pager can only move to a page its adapter
        // supplies. For example, 4 favourites with position 2 opens on the third.
        this.viewPager.setCurrentItem(this.currentUrlPosition);
        this.share.setOnClickListener(this.onClickListener);
        this.del.setOnClickListener(this.onClickListener);
        this.save.setOnClickListener(this.onClickListener);
    }

    /**
     * The nested checks test delete first, then save, then share. Any other id, or a save or share
     * whose permission check fails, returns without acting, and delete is the only action that
     * needs no permission.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            int id = v.getId();
            if (id != R.id.delete) {
                if (id != R.id.save) {
                    if (id == R.id.share && MyUtility.checkAndRequestPermissions(FavImageGifPreviewActivity.this)) {
                        position = viewPager.getCurrentItem();
                        shareGIF(imgList.get(position), "");
                        return;
                    }
                    return;
                } else if (MyUtility.checkAndRequestPermissions(FavImageGifPreviewActivity.this)) {
                    position = viewPager.getCurrentItem();
                    // The dialog is closed by the 400 ms timer below, independently of
                    // SaveGifAsyncTask, which reports only failures, by toast.
                    final ProgressDialog pleaseWaitDialog = AppUtils.showLoadingDialog(context, "Save Sucessfully");
                    pleaseWaitDialog.show();
                    saveGif(imgList.get(position), context);
                    // new Handler() binds to the main looper because onClick runs on the UI
                    // thread.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            pleaseWaitDialog.dismiss();
                        }
                    }, 400);
                    return;
                } else {
                    return;
                }
            } else {
                // The URL is read once, before any removal, so the same string is used for the
                // database, the pager and the grid. For example, on page 1 of three favourites,
                // imgList.get(1) is removed from all three.
                position = viewPager.getCurrentItem();
                String url = imgList.get(position);
                DatabaseHelper.getInstance(context).removeImageFromFav(url);
                Toast.makeText(context, "Item Delete in Favourite List", Toast.LENGTH_SHORT).show();
                pagerAdapter.remove(position);
                // FavAdapter.favAdapter is a static reference, so the favourites grid's adapter
                // must already exist here or this line throws NullPointerException.
                // notifyDataSetChanged then redraws that grid.
                FavAdapter.favAdapter.removeDeleteURL(url);
                FavAdapter.favAdapter.notifyDataSetChanged();
                // finish returns to the previous screen after a single delete, so each visit
                // removes at most one favourite.
                FavImageGifPreviewActivity.this.finish();
            }
        }
    };

    /**
     * Only PERMISSION_REQUEST_CODE is handled. An empty grantResults means an interrupted request.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != MyUtility.PERMISSION_REQUEST_CODE) {
            return;
        }
        // A denial sets permissionStatus to false and shows the message through
        // MyUtility.costomAlert. The tapped action is not retried either way.
        if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            this.permissionStatus = false;
            MyUtility.costomAlert("Please Allow Permission to share.", this);
            return;
        }
        this.permissionStatus = true;
    }

    /**
     * A new MyAsyncTask is needed per call because an AsyncTask instance runs only once. The only
     * caller passes an empty package name.
     */
    private void shareGIF(String url, String packageName) {
        new MyAsyncTask(this.context, url, packageName).execute();
    }

    /**
     * Collects every launcher activity into three parallel lists of package name, label and icon,
     * so index i in each refers to the same activity, and a package appears once per launcher
     * activity.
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
     * The URL goes in through the constructor, so execute takes no arguments and doInBackground
     * receives an empty files array.
     */
    public void saveGif(String url, Context context) {
        new SaveGifAsyncTask(context, url).execute();
    }

    /**
     * doInBackground fetches the GIF into Glide's cache and returns the cached File, or null on
     * failure. onPostExecute copies that file on the UI thread into the LoveGif3DApp folder.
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
                // get() blocks, so it must stay in doInBackground.
                return Glide.with(this.context).load(this.strUrl).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
            } catch (InterruptedException e) {
                // An interrupted wait and a failed load both become null, which onPostExecute
                // reports as a failed save.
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
            // mkdir creates only the last path segment and its result is not checked, so a failure
            // shows up as an IOException from createNewFile.
            File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/LoveGif3DApp/");
            if (!f.exists()) {
                f.mkdir();
            }
            // The random UUID gives every save its own file, so saving one GIF twice leaves two
            // copies.
            File gifFile = new File(f, "gif" + UUID.randomUUID() + ".gif");
            try {
                gifFile.createNewFile();
                try (InputStream inputStream = new FileInputStream(file);
                     OutputStream outputStream = new FileOutputStream(gifFile)) {
                    // The copy uses 1024-byte chunks until read returns -1 at end of file. For
                    // example, 2500 bytes are written as 1024 + 1024 + 452.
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
                // The partly written file is deleted so a failed copy leaves no truncated GIF
                // behind.
                gifFile.delete();
                Toast.makeText(this.context, "Save failed", Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(file);
        }
    }
}
