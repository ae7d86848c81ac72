/*
 * Checks the way from the Category tab into a search and back. A tapped category finishes the tab
 * screen and starts a new one on the Search page with the category name filled in. Its results
 * page on scroll, and back starts a tab screen on the first page again.
 */
package com.welrafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welrafen.fragment.CategoryFragment;
import com.welrafen.fragment.SearchFragment;
import com.welrafen.ui.TabViewActivity;
import com.welrafen.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CategoryTest extends ServerTest {

    @Test
    public void aCategoryOpensItsSearchAndBackReturnsToTheCategoryTab() throws Exception {
        TabViewActivity tabs = Robolectric.buildActivity(TabViewActivity.class).setup().get();
        RecyclerView categories = fragment(tabs, CategoryFragment.class).getView().findViewById(R.id.recyclerview);
        // The local server lists two categories, cats then dogs, so exactly two rows are expected.
        await(() -> categories.getChildCount() == 2);
        assertEquals("cats", ((TextView) categories.getChildAt(0).findViewById(R.id.txt_name)).getText().toString());

        categories.getChildAt(0).performClick();
        // A tap finishes this screen rather than switching pages, and the category travels in the
        // started Intent, so the next screen is built from that Intent.
        assertTrue(tabs.isFinishing());
        Intent category = shadowOf(tabs).getNextStartedActivity();
        TabViewActivity searching = Robolectric.buildActivity(TabViewActivity.class, category).setup().get();
        // Index 3 is the Search page in the tab order that StartTest checks.
        assertEquals(3, ((ViewPager) searching.findViewById(R.id.viewpager)).getCurrentItem());
        SearchFragment search = fragment(searching, SearchFragment.class);
        assertEquals("cats", ((TextView) search.getView().findViewById(R.id.et_serchcontent)).getText().toString());
        // With PAGE 20 and TOTAL 25, the first answer stops at 20 results, titled by query and
        // position: cats 0 to cats 19.
        await(() -> search.searchArraylist.size() == PAGE);
        assertEquals("cats 0", search.searchArraylist.get(0).title);

        // The next page is asked for the category being shown.
        RecyclerView results = search.getView().findViewById(R.id.recyclerview);
        // Rows must be laid out before a scroll can move the list.
        await(() -> results.getChildCount() > 0);
        // Scrolling far past the end asks for pos=20, which brings cats 20 to cats 24 and makes
        // 25.
        results.scrollBy(0, 100000);
        await(() -> search.searchArraylist.size() == TOTAL);
        assertEquals("cats 20", search.searchArraylist.get(20).title);

        searching.onBackPressed();
        Intent back = shadowOf(searching).getNextStartedActivity();
        TabViewActivity again = Robolectric.buildActivity(TabViewActivity.class, back).setup().get();
        assertEquals(0, ((ViewPager) again.findViewById(R.id.viewpager)).getCurrentItem());
        // The way back must leave no isCategory setting behind.
        assertNull(Utils.getFromUserDefaults(again, "isCategory"));
    }
}
