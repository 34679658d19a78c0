/*
 * Checks the browsing flow from the launched home screen. The gif or image button opens a tabbed
 * screen with two labelled tabs, and a tap on each tab's first cell starts a preview that carries
 * that tab's whole address array. openPreview chains the clicks from MainActivity to the preview,
 * building each started activity with next. The preview test checks the pager position, the title
 * for each type and the up arrow.
 */
package com.dramevex.goodmorning3dgif.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dramevex.goodmorning3dgif.AppTest;
import com.dramevex.goodmorning3dgif.R;
import com.dramevex.goodmorning3dgif.adapters.TabPagerAdapter;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import java.util.Arrays;

/** The gif and image buttons, their tabs and grids, and the preview that a tap opens. */
public class BrowseTest extends AppTest {

    @Test
    public void gifButtonShowsTwoTabsOfGifs() {
        assertTabs(R.id.gif, "Gif", R.array.gif_urls, "More Gif", R.array.more_gif_urls);
    }

    @Test
    public void imageButtonShowsTwoTabsOfImages() {
        assertTabs(R.id.image, "Images", R.array.image_urls, "More Images", R.array.more_image_urls);
    }

    @Test
    public void tapOpensThePreviewOnThatItemAndBackClosesIt() {
        MainActivity main = launch();
        // Tapping position 1 should open the pager on item 1.
        ActivityGifPreview preview = openPreview(main, R.id.gif, 1);
        assertEquals(1, ((ViewPager) preview.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals("Gif Preview", preview.getSupportActionBar().getTitle());
        Toolbar toolbar = preview.findViewById(R.id.toolbar);
        // The up arrow has no id, so it is found as the toolbar's ImageButton child.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();   // the up arrow
            }
        }
        assertTrue(preview.isFinishing());

        // The same home screen is reused; pressing the image button switches the type, so the
        // preview's title changes.
        assertEquals("Image Preview", BrowseTest.<ActivityGifPreview>openPreview(main, R.id.image, 0).getSupportActionBar().getTitle());
    }

    private void assertTabs(int button, String firstLabel, int firstList, String secondLabel, int secondList) {
        MainActivity main = launch();
        main.findViewById(button).performClick();
        // next builds and shows the tabbed screen that the button started.
        TabLayout tabs = next(main).findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals(firstLabel, tabs.getTabAt(0).getText());
        assertEquals(secondLabel, tabs.getTabAt(1).getText());
        ViewPager pager = tabs.getRootView().findViewById(R.id.viewPager);
        int[] lists = {firstList, secondList};
        for (int page = 0; page < 2; page++) {
            pager.setCurrentItem(page);
            // Idling lets the pager create and attach the page's view before getView reads it.
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView grid = (RecyclerView) ((TabPagerAdapter) pager.getAdapter()).getItem(page).getView();
            grid.getChildAt(0).performClick();
            Intent preview = shadowOf(main).getNextStartedActivity();
            // The preview intent must carry the tab's full array under urlList, in resource order.
            assertEquals(Arrays.asList(main.getResources().getStringArray(lists[page])),
                    preview.getStringArrayListExtra("urlList"));
        }
    }

    /** The preview that a tap on the grid's item at position opens, from the first tab. */
    static <T extends Activity> T openPreview(MainActivity main, int button, int position) {
        main.findViewById(button).performClick();
        ViewPager pager = next(main).findViewById(R.id.viewPager);
        RecyclerView grid = (RecyclerView) ((TabPagerAdapter) pager.getAdapter()).getItem(0).getView();
        grid.getChildAt(position).performClick();
        return next(main);
    }
}
