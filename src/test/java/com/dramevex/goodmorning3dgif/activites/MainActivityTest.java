package com.dramevex.goodmorning3dgif.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.dramevex.goodmorning3dgif.AppTest;
import com.dramevex.goodmorning3dgif.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class MainActivityTest extends AppTest {

    @Test
    public void startShowsTheHomeButtonsAsksForStorageAndLogsTheAndroidId() {
        MainActivity main = launch();
        for (int id : new int[]{R.id.gif, R.id.image, R.id.quotes, R.id.fav, R.id.share, R.id.prvc, R.id.rate}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
        assertEquals(1, shadowOf(main).getLastRequestedPermission().requestCode);
        assertTrue(ShadowLog.getLogsForTag("InsUtills").get(0).msg.startsWith("Android ID: "));
    }
}
