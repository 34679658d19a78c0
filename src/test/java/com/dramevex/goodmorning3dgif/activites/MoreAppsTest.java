package com.dramevex.goodmorning3dgif.activites;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramevex.goodmorning3dgif.AppTest;
import com.dramevex.goodmorning3dgif.R;
import com.dramevex.goodmorning3dgif.sharedPreference.SharedPrefData;
import com.dramevex.goodmorning3dgif.utils.MyUtility;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import stubs.ContentHost;

/** MoreAppsActivity: the maker's apps from the server's JSON. */
public class MoreAppsTest extends AppTest {
    private static final String MORE_APPS = "file/pw3ql0jel4xoq90/MoreAppsJSON.txt/file";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void listsTheServedAppsAndATapOpensTheStorePage() throws Exception {
        // A fresh quotes entry must not stop the apps download, because doStringRequest keeps each
        // cache under its own keys.
        SharedPrefData quotesCache = new SharedPrefData(app);   // the quotes' cache is not the apps'
        quotesCache.setData("quotesdatakey", new String(served("file/f8h4cwsix1hmzr9/Good_Morning_Message.txt/file"), "UTF-8"));
        quotesCache.setData("qtscurrent_time", new SimpleDateFormat(MyUtility.TIME_FORMAT, Locale.US).format(new Date()));
        MoreAppsActivity screen = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.moreRecycler);
        // Waits until the adapter is set and both served rows are laid out.
        idleUntil(() -> list.getAdapter() != null && list.getChildCount() == 2);
        assertEquals("Good Night 3D GIF", ((TextView) list.getChildAt(0).findViewById(R.id.tvAppsTitle)).getText());
        assertEquals("Birthday Wishes", ((TextView) list.getChildAt(1).findViewById(R.id.tvAppsTitle)).getText());
        // tvView is the empty-state text, hidden when apps are listed.
        assertEquals(View.GONE, screen.findViewById(R.id.tvView).getVisibility());
        list.getChildAt(1).performClick();
        // The row's click opens the market link built from that app's package in the JSON.
        assertEquals("market://details?id=com.dramevex.birthdaywishes",
                shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void anAnswerOtherThanTrueShowsNoApps() throws Exception {
        File answer = new File(folder.getRoot(), MORE_APPS);
        answer.getParentFile().mkdirs();
        Files.write(answer.toPath(), "{\"response\":\"false\"}".getBytes("UTF-8"));
        host.stop();
        host = new ContentHost(folder.getRoot()).start();
        MoreAppsActivity screen = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.moreRecycler);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(0, list.getAdapter().getItemCount());
        // With no apps, the empty-state text is shown.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvView).getVisibility());
    }

    @Test
    public void unreachableServerShowsTheDialog() throws Exception {
        // The proxy now points at the stopped port, so the request fails to connect and reaches
        // onVolleyError.
        hostUnreachable();
        Robolectric.buildActivity(MoreAppsActivity.class).setup();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The failure surfaces as this alert message.
        assertEquals("check your internet connection!!", shadowOf(dialog).getMessage().toString());
    }
}
