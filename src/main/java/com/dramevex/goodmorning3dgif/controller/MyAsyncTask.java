/*
 * Shares a GIF in two steps. doInBackground, off the main thread, fetches url through Glide,
 * copies the bytes into share.gif in the FileProvider's folder and returns that file.
 * onPostExecute then runs on the main thread, wraps the file in a content Uri and opens a share
 * chooser. Any failure in the background yields null, and then nothing is shown. Each run writes
 * over the same share.gif.
 */
package com.dramevex.goodmorning3dgif.controller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.dramevex.goodmorning3dgif.utils.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shares a GIF as a file: downloads url with Glide off the main thread, copies it where the app's
 * FileProvider serves it, then sends it through a chooser, to packageName unless that is empty.
 */
public class MyAsyncTask extends AsyncTask<File, Void, File> {
    private final Context context;
    private final String url;
    private final String packageName;

    public MyAsyncTask(Context context, String url, String packageName) {
        this.context = context;
        this.url = url;
        this.packageName = packageName;
    }

    @Override
    protected File doInBackground(File... files) {
        try {
            // SIZE_ORIGINAL: the file as the server sent it
            File downloaded = Glide.with(context).load(url).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
            // The name is fixed, so each share replaces the file of the one before.
            File shared = AppUtils.sharedFile(context, "share.gif");
            // The try-with-resources closes both streams even when reading or writing throws.
            try (InputStream in = new FileInputStream(downloaded); OutputStream out = new FileOutputStream(shared)) {
                byte[] buf = new byte[8192];
                // read returns -1 at the end of the stream, so the loop stops on any count that is
                // not above zero.
                for (int read; (read = in.read(buf)) > 0; ) {
                    out.write(buf, 0, read);
                }
            }
            return shared;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (file == null) {
            return;
        }
        // The file must lie in a folder that the provider serves; AppUtils.sharedFile places it
        // there.
        Uri uri = FileProvider.getUriForFile(context, AppUtils.FILE_PROVIDER_AUTHORITY, file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/gif");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this flag the receiving app could not open the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // packageName must not be null. An empty name leaves the chooser open to every app that
        // takes image/gif.
        if (!packageName.isEmpty()) {
            intent.setPackage(packageName);
        }
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }
}
