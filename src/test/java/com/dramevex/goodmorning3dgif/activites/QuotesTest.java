/*
 * Robolectric tests of the quotes screen that the main screen's quotes button opens: its list is
 * fetched from the content host and then from a cache, an alert with retry appears when the host
 * cannot be reached, and the quote preview pages and shares. servedQuotes parses the JSON file the
 * host serves at QUOTES, and shownQuotes reads the text of each list row, so each test compares
 * the two lists. The tests switch the host off and on with hostUnreachable and a new ContentHost.
 */
package com.dramevex.goodmorning3dgif.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dramevex.goodmorning3dgif.AppTest;
import com.dramevex.goodmorning3dgif.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import stubs.ContentHost;

/** The quotes button: the list from the server or its cache, and the quote preview. */
public class QuotesTest extends AppTest {
    /**
     * Request path of the quotes file, and also the path passed to served() to read the expected
     * JSON.
     */
    private static final String QUOTES = "file/f8h4cwsix1hmzr9/Good_Morning_Message.txt/file";

    @Test
    public void quotesComeFromTheServerThenFromTheCache() throws Exception {
        MainActivity main = launch();
        assertEquals(servedQuotes(), shownQuotes(openQuotes(main)));
        // With the host down, the second opening can only show quotes from the cache filled by the
        // first.
        hostUnreachable();
        RecyclerView cached = openQuotes(main);
        assertNotNull(cached.getAdapter());   // at once: no request was made
        assertEquals(servedQuotes(), shownQuotes(cached));
    }

    @Test
    public void unreachableServerShowsTheDialogAndRetryAsksAgain() throws Exception {
        // The host is down before the first fetch, so the list cannot load and the error dialog
        // appears.
        hostUnreachable();
        RecyclerView list = openQuotes(launch());
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("check your internet connection!!", shadowOf(dialog).getMessage().toString());

        // Starting a new host on CONTENT points the proxy settings at it again, so a retry can
        // succeed.
        host = new ContentHost(CONTENT).start();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(servedQuotes(), shownQuotes(list));
    }

    @Test
    public void previewPagesAndSharesTheQuote() throws Exception {
        MainActivity main = launch();
        RecyclerView list = openQuotes(main);
        idleUntil(() -> list.getAdapter() != null);
        list.getChildAt(1).performClick();
        // The preview is started by the quotes screen and not by main, so it is taken from the
        // list's activity.
        QuotesPreviewActivity preview = next((Activity) list.getContext());   // the quotes screen
        ViewPager pager = preview.findViewById(R.id.quotesPager);
        assertEquals(1, pager.getCurrentItem());
        int last = servedQuotes().size() - 1;
        // Starting at 1, prev goes to 0, a second prev stays at 0 with no wrap, and next returns
        // to 1.
        for (int[] step : new int[][]{{R.id.prev, 0}, {R.id.prev, 0}, {R.id.next, 1}}) {
            preview.findViewById(step[0]).performClick();
            assertEquals(step[1], pager.getCurrentItem());
        }
        pager.setCurrentItem(last);
        preview.findViewById(R.id.next).performClick();
        // Next on the last page stays there as well.
        assertEquals(last, pager.getCurrentItem());

        // A null app stands for the plain share button and "com.whatsapp" for the WhatsApp one;
        // the loop variable shadows the app field, hence this.app below.
        for (String app : new String[]{null, "com.whatsapp"}) {
            preview.findViewById(app == null ? R.id.share : R.id.whatsApp).performClick();
            // Each chooser is consumed here, so the WhatsApp pass reads its own intent.
            Intent sent = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(app, sent.getPackage());
            assertEquals("https://play.google.com/store/apps/details?id=com.dramevex.goodmorning3dgif",
                    sent.getStringExtra(Intent.EXTRA_TEXT));
            Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
            // The quote is shared as a non-empty PNG stream along with the store link.
            assertTrue(stream.getPath().endsWith(".png"));
            try (InputStream in = this.app.getContentResolver().openInputStream(stream)) {
                assertTrue(readAll(in).length > 0);
            }
        }
    }

    /** The list of the quotes screen that the quotes button opens. */
    private static RecyclerView openQuotes(MainActivity main) {
        main.findViewById(R.id.quotes).performClick();
        // The list lives on the quotes screen that main started.
        return next(main).findViewById(R.id.quotesRecycler);
    }

    private static List<String> shownQuotes(RecyclerView list) throws InterruptedException {
        idleUntil(() -> list.getAdapter() != null);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A row has a view holder only once it is laid out, so each position is scrolled to
            // and the looper idled before reading it.
            list.scrollToPosition(i);
            idleUntil(() -> true);
            shown.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvQuotes)).getText().toString());
        }
        return shown;
    }

    private static List<String> servedQuotes() throws Exception {
        // The body is decoded as UTF-8 JSON, and the "quotes" array is kept in order.
        JSONArray quotes = new JSONObject(new String(served(QUOTES), "UTF-8")).getJSONArray("quotes");
        List<String> list = new ArrayList<>();
        for (int i = 0; i < quotes.length(); i++) {
            list.add(quotes.getString(i));
        }
        return list;
    }
}
