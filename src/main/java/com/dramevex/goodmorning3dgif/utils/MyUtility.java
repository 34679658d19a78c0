package com.dramevex.goodmorning3dgif.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Storage permission, alerts, the network state and the refresh time of the cached downloads.
 */
public class MyUtility {
    /** The request code that every onRequestPermissionsResult of the app handles. */
    public static final int PERMISSION_REQUEST_CODE = 1;
    /** How AppUtils.doStringRequest stores the time a download was cached. */
    public static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * True when the app may write to external storage; otherwise it asks for that permission and
     * returns false, and the answer comes to the activity's onRequestPermissionsResult.
     */
    public static boolean checkAndRequestPermissions(Activity activity) {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, PERMISSION_REQUEST_CODE);
        return false;
    }

    public static void costomAlert(String message, Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("OK", (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * True when a cached download is stale: savedTime (TIME_FORMAT) is empty, or the refresh time
     * of day newTime ("HH:mm") has come since savedTime.
     */
    public static boolean compareTwoDates(String savedTime, String newTime) {
        if (savedTime == null || savedTime.isEmpty()) {
            return true;
        }
        try {
            long saved = new SimpleDateFormat(TIME_FORMAT, Locale.US).parse(savedTime).getTime();
            String[] hourMinute = newTime.split(":");
            Calendar refresh = Calendar.getInstance();
            refresh.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourMinute[0]));
            refresh.set(Calendar.MINUTE, Integer.parseInt(hourMinute[1]));
            refresh.set(Calendar.SECOND, 0);
            refresh.set(Calendar.MILLISECOND, 0);
            if (refresh.getTimeInMillis() > System.currentTimeMillis()) {
                refresh.add(Calendar.DATE, -1);   // today's refresh time is still to come
            }
            return saved < refresh.getTimeInMillis();
        } catch (ParseException e) {
            return true;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
