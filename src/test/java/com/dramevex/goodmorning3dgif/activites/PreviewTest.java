/*
 * Robolectric tests that open a GIF or image preview from the main screen, press its favourite,
 * save, share, WhatsApp, Facebook or delete button, and check the outcome: the favourites
 * database, the favourites screen, the files saved in the LoveGif3DApp folder, and the intents
 * started. assertSaved and assertSent compare what the app wrote or sent with the bytes the
 * content host served for a path. Tests that need saving or sending to succeed call grantStorage
 * first, and the refused-storage test leaves it out. A preview at list position n serves file n+1,
 * so position 1 sends gif/2.gif.
 */
package com.dramevex.goodmorning3dgif.activites;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dramevex.goodmorning3dgif.AppTest;
import com.dramevex.goodmorning3dgif.R;
import com.dramevex.goodmorning3dgif.databases.DatabaseHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

/** The previews' favourite, save, share and delete, and the favourites screen. */
public class PreviewTest extends AppTest {

    @Test
    public void favouriteStoresTheShownGifForTheFavouritesScreen() {
        // Position 1 of the GIF list is opened, so the favourite that is stored must be
        // gif_urls[1].
        MainActivity main = launch();
        ActivityGifPreview preview = BrowseTest.openPreview(main, R.id.gif, 1);
        preview.findViewById(R.id.fav).performClick();
        assertEquals("Item Added in Favourite List", ShadowToast.getTextOfLatestToast());
        String url = main.getResources().getStringArray(R.array.gif_urls)[1];
        assertEquals(Collections.singletonList(url), DatabaseHelper.getInstance(app).getFavList());

        // The main screen's own fav button opens the favourites screen, which should list the one
        // stored GIF.
        main.findViewById(R.id.fav).performClick();
        RecyclerView grid = next(main).findViewById(R.id.favlist);
        assertEquals(1, grid.getAdapter().getItemCount());
        // A grid tap starts the favourites preview and hands it the URL in the "item" extra.
        grid.getChildAt(0).performClick();
        assertEquals(url, shadowOf(main).getNextStartedActivity().getStringExtra("item"));
    }

    @Test
    public void favouritesScreenSharesSavesAndDeletes() throws Exception {
        // Two favourites are stored (positions 0 and 2), so the second grid item is the position-2
        // GIF.
        grantStorage();
        MainActivity main = launch();
        ActivityGifPreview preview = BrowseTest.openPreview(main, R.id.gif, 0);
        preview.findViewById(R.id.fav).performClick();
        ((ViewPager) preview.findViewById(R.id.viewPager)).setCurrentItem(2);
        preview.findViewById(R.id.fav).performClick();
        String[] gifs = main.getResources().getStringArray(R.array.gif_urls);

        main.findViewById(R.id.fav).performClick();
        RecyclerView grid = next(main).findViewById(R.id.favlist);
        grid.getChildAt(1).performClick();
        FavImageGifPreviewActivity favPreview = next(main);
        ViewPager pager = favPreview.findViewById(R.id.viewPager);
        // The favourites preview opens at the tapped item, index 1 of the two favourites.
        assertEquals(1, pager.getCurrentItem());
        favPreview.findViewById(R.id.share).performClick();
        // Index 1 here is gifs[2], which the host serves as gif/3.gif.
        assertSent(favPreview, null, "gif/3.gif");
        favPreview.findViewById(R.id.save).performClick();
        assertSaved("gif/3.gif");

        // Delete removes the shown gifs[2] and leaves only gifs[0]: the pager and the grid on the
        // earlier screen both drop to one item, and the preview finishes.
        favPreview.findViewById(R.id.delete).performClick();
        assertEquals(Collections.singletonList(gifs[0]), DatabaseHelper.getInstance(app).getFavList());
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals(1, pager.getChildCount());
        assertEquals(1, grid.getAdapter().getItemCount());
        assertTrue(favPreview.isFinishing());
    }

    @Test
    public void saveWritesTheServedFile() throws Exception {
        grantStorage();
        // Image position 1 is served as image/2.png, and it is found only if it is saved under a
        // gif-UUID name, since assertSaved filters for that pattern.
        BrowseTest.<Activity>openPreview(launch(), R.id.image, 1).findViewById(R.id.save).performClick();
        assertSaved("image/2.png");
    }

    @Test
    public void shareAndWhatsAppSendTheServedGif() throws Exception {
        grantStorage();
        Activity preview = BrowseTest.openPreview(launch(), R.id.gif, 1);
        preview.findViewById(R.id.share).performClick();
        // A null package means a plain chooser share, and the WhatsApp button sends the same
        // stream aimed at com.whatsapp.
        assertSent(preview, null, "gif/2.gif");
        preview.findViewById(R.id.whatsApp).performClick();
        assertSent(preview, "com.whatsapp", "gif/2.gif");
    }

    @Test
    public void facebookShowsOnlyWhenItsAppIsInstalled() throws Exception {
        grantStorage();
        MainActivity main = launch();
        // With no Facebook app known to the package manager, the fb button is hidden.
        assertEquals(View.GONE, BrowseTest.<Activity>openPreview(main, R.id.gif, 0).findViewById(R.id.fb).getVisibility());

        ComponentName facebook = new ComponentName("com.facebook.katana", "com.facebook.katana.LoginActivity");
        // Robolectric's package manager gets a Facebook activity with a MAIN/LAUNCHER filter, so
        // the app looks installed and launchable.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(facebook);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(facebook, launcher);
        // A fresh preview is opened, since the first one was checked before Facebook was
        // registered.
        Activity preview = BrowseTest.openPreview(main, R.id.gif, 0);
        assertEquals(View.VISIBLE, preview.findViewById(R.id.fb).getVisibility());
        preview.findViewById(R.id.fb).performClick();
        assertSent(preview, "com.facebook.katana", "gif/1.gif");
    }

    @Test
    public void refusedStorageSavesAndSendsNothingAndAlerts() {
        // grantStorage is not called, so each button must ask for the permission instead of
        // acting.
        MainActivity main = launch();
        ActivityGifPreview preview = BrowseTest.openPreview(main, R.id.gif, 0);
        preview.findViewById(R.id.fav).performClick();
        main.findViewById(R.id.fav).performClick();
        ((RecyclerView) next(main).findViewById(R.id.favlist)).getChildAt(0).performClick();
        for (Activity activity : new Activity[]{preview, next(main)}) {
            for (int button : new int[]{R.id.share, R.id.whatsApp, R.id.save}) {
                View view = activity.findViewById(button);
                // A button that a screen does not have is skipped.
                if (view != null) {
                    view.performClick();
                }
            }
            assertOnlyAskedForPermission(activity);
            // File.list returns null when the folder does not exist, so this shows that nothing
            // was saved.
            assertNull(savedFolder().list());
            // Denying request code 1 should bring up the alert asking for the permission.
            activity.onRequestPermissionsResult(1, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new int[]{PackageManager.PERMISSION_DENIED});
            assertEquals("Please Allow Permission to share.", dialogMessage());
        }
    }

    private static File savedFolder() {
        return new File(Environment.getExternalStorageDirectory(), "LoveGif3DApp");
    }

    /** Save wrote one more file in LoveGif3DApp/, with the bytes that the server sent for path. */
    private static void assertSaved(String path) throws Exception {
        File folder = savedFolder();
        // A missing folder counts as zero files, so the first save is expected to raise the count
        // to one.
        int before = folder.list() == null ? 0 : folder.list().length;
        idleUntil(() -> folder.list() != null && folder.list().length == before + 1);
        // The names match "gif" plus 36 hex digits and dashes, the length of a UUID, then ".gif".
        File[] files = folder.listFiles((dir, name) -> name.matches("gif[-0-9a-f]{36}\\.gif"));
        // Sorting by modification time puts the newest file last, and that is the one compared.
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        assertArrayEquals(served(path), Files.readAllBytes(files[files.length - 1].toPath()));
    }

    /** `from` sent, through a chooser, a GIF stream with the bytes that the server sent for path. */
    private void assertSent(Activity from, String packageName, String path) throws Exception {
        // Peeking waits without consuming, and getNextStartedActivity then removes the chooser, so
        // a later assertSent sees the next intent.
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/gif", sent.getType());
        // A null packageName means any app may receive the share.
        assertEquals(packageName, sent.getPackage());
        // The read grant is what lets the receiving app open the stream URI.
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI is read back through the content resolver, which shows that it resolves to the
        // served bytes.
        try (InputStream in = app.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(served(path), readAll(in));
        }
    }
}
