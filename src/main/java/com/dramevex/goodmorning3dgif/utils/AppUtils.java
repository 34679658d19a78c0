package com.dramevex.goodmorning3dgif.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dramevex.goodmorning3dgif.activites.MainActivity;
import com.dramevex.goodmorning3dgif.app.VolleyCallback;
import com.dramevex.goodmorning3dgif.sharedPreference.SharedPrefData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Toolbars, dialogs, store links, downloads and shared files of the app's screens.
 */
public class AppUtils {
    /** The authority of the manifest's FileProvider, which serves the files that sharing sends. */
    public static final String FILE_PROVIDER_AUTHORITY = "com.dramevex.goodmorning3dgif.fileprovider";
    /** The caches that doStringRequest fills, named by the int its callers pass. */
    public static final int QUOTES_CACHE = MainActivity.QUOTES;
    public static final int MORE_APPS_CACHE = 4;

    /** The toolbar becomes the screen's action bar; with showBack its up arrow closes the screen. */
    public static void setUpToolbar(final AppCompatActivity activity, Toolbar toolbar, String title, boolean showBack) {
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setTitle(title);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(showBack);
        if (showBack) {
            toolbar.setNavigationOnClickListener(v -> activity.finish());
        }
    }

    public static ProgressDialog showLoadingDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        return dialog;
    }

    /** Sends the app's store link as text, through a chooser. */
    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    /** Opens the app's store page. */
    public static void rateUs(Context context) {
        openUrl(context, "market://details?id=" + context.getPackageName());
    }

    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * GETs url with Volley: the text goes to onSuccessResponse, a failure to onVolleyError. A text
     * for QUOTES_CACHE or MORE_APPS_CACHE is first stored there, with the time it came.
     */
    public static void doStringRequest(Context context, String url, int cache, final VolleyCallback callback) {
        final SharedPrefData sharedPrefData = new SharedPrefData(context);
        StringRequest request = new StringRequest(Request.Method.GET, url, response -> {
            if (cache == QUOTES_CACHE || cache == MORE_APPS_CACHE) {
                boolean quotes = cache == QUOTES_CACHE;
                sharedPrefData.setData(quotes ? "quotesdatakey" : "moreappsdatakey", response);
                sharedPrefData.setData(quotes ? "qtscurrent_time" : "moreappscurrent_time",
                        new SimpleDateFormat(MyUtility.TIME_FORMAT, Locale.US).format(new Date()));
            }
            callback.onSuccessResponse(response);
        }, callback::onVolleyError);
        Volley.newRequestQueue(context).add(request);
    }

    /** A file in the folder that the FileProvider serves. */
    public static File sharedFile(Context context, String name) {
        File folder = new File(context.getCacheDir(), "shared");
        folder.mkdirs();
        return new File(folder, name);
    }

    /** Draws the view into a PNG file that the FileProvider serves, and returns its content Uri. */
    public static Uri loadView(View view, Context context) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = sharedFile(context, "quote.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file);
    }

    /** A short scale-in of a list row. */
    public static void setScaleAnimation(View view) {
        ScaleAnimation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        view.startAnimation(animation);
    }
}
