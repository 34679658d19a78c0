/*
 * Checks the home screen started from its launcher intent. It covers the visible buttons, the
 * storage request and the Android ID log line at start; the share chooser once storage is granted
 * and the alert after a refusal; the rate and privacy pages; and each button of the exit dialog
 * opened by back.
 */
package com.dramevex.goodmorning3dgif.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.dramevex.goodmorning3dgif.AppTest;
import com.dramevex.goodmorning3dgif.R;
import com.dramevex.goodmorning3dgif.splash.ExitActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class MainActivityTest extends AppTest {
    /**
     * The store link for this package that both Rate and the exit dialog's rate button open.
     */
    private static final String MARKET = "market://details?id=com.dramevex.goodmorning3dgif";

    @Test
    public void startShowsTheHomeButtonsAsksForStorageAndLogsTheAndroidId() {
        MainActivity main = launch();
        for (int id : new int[]{R.id.gif, R.id.image, R.id.quotes, R.id.fav, R.id.share, R.id.prvc, R.id.rate}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
        // 1 is MyUtility.PERMISSION_REQUEST_CODE, asked for during start-up.
        assertEquals(1, shadowOf(main).getLastRequestedPermission().requestCode);
        assertTrue(ShadowLog.getLogsForTag("InsUtills").get(0).msg.startsWith("Android ID: "));
    }

    @Test
    public void shareSendsTheStoreLinkOnceStorageIsAllowed() {
        // The grant comes before launch, so the share click goes straight to the chooser.
        grantStorage();
        MainActivity main = launch();
        main.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT.
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.dramevex.goodmorning3dgif",
                sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void refusedStorageSendsNothingAndAlerts() {
        MainActivity main = launch();
        // Without the grant, the click only asks for storage and starts no share.
        main.findViewById(R.id.share).performClick();
        assertOnlyAskedForPermission(main);
        // No user answers under Robolectric, so the refusal is delivered by hand with the same
        // request code.
        main.onRequestPermissionsResult(1, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Please Allow Permission to share.", dialogMessage());
    }

    @Test
    public void rateAndPrivacyPolicyOpenTheirPages() {
        MainActivity main = launch();
        main.findViewById(R.id.rate).performClick();
        assertView(MARKET, shadowOf(main).getNextStartedActivity());
        main.findViewById(R.id.prvc).performClick();
        assertView(main.getString(R.string.pp_url), shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void backOpensTheExitDialog() {
        MainActivity main = launch();
        // Each back press builds a new dialog, so the latest one is fetched every time.
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.nobutton).performClick();
        assertFalse(dialog.isShowing());
        // No only dismisses the dialog; the home screen stays open.
        assertFalse(main.isFinishing());

        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.ratebutton).performClick();
        assertView(MARKET, shadowOf(main).getNextStartedActivity());

        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.yesbutton).performClick();
        Intent exit = shadowOf(main).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
        // Yes starts ExitActivity and also finishes the home screen.
        assertTrue(main.isFinishing());
        // ExitActivity calls finishAffinity in onCreate, so it is finishing as soon as it is set
        // up.
        assertTrue(Robolectric.buildActivity(ExitActivity.class, exit).setup().get().isFinishing());
    }

    private static void assertView(String url, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }
}
