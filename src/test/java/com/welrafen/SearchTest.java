/*
 * Checks the Search tab. An empty field sends nothing, while a typed term shows the clear button
 * and searches from the keyboard action. The results page to all 25 on scroll, and a tapped GIF
 * opens. The clear button empties the field. The second test covers a term saved under
 * SearchString, which reloads from its first page when the tab returns. It also checks that empty
 * results, an error status or an empty body leave the list empty and the progress view hidden.
 */
package com.welrafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welrafen.fragment.SearchFragment;
import com.welrafen.model.GIFDetailModel;
import com.welrafen.ui.TabViewActivity;
import com.welrafen.utils.Utils;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SearchTest extends ServerTest {

    @Test
    public void searchFromTheKeyboardPagesClearsAndOpensAGif() throws Exception {
        TabViewActivity tabs = Robolectric.buildActivity(TabViewActivity.class).setup().get();
        SearchFragment search = fragment(tabs, SearchFragment.class);
        EditText field = search.getView().findViewById(R.id.et_serchcontent);
        View close = search.getView().findViewById(R.id.iv_close);
        RecyclerView results = search.getView().findViewById(R.id.recyclerview);

        // With an empty field the search action must reach no search path, and settle gives any
        // stray request time to arrive before the check.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertTrue(requests.stream().noneMatch(r -> r.startsWith("/v1/search")));

        field.setText("dogs");
        assertEquals(View.VISIBLE, close.getVisibility());
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> results.getChildCount() > 0);
        assertEquals("dogs 0", search.searchArraylist.get(0).title);
        // The first page holds dogs 0 to 19, and the scroll asks for pos=20, so the last result,
        // index 24, is titled dogs 24.
        results.scrollBy(0, 100000);
        await(() -> search.searchArraylist.size() == TOTAL);
        assertEquals("dogs 24", search.searchArraylist.get(TOTAL - 1).title);

        // Scrolls back so that row 0 is bound again, since a view holder exists only for a
        // laid-out row.
        results.scrollToPosition(0);
        await(() -> results.findViewHolderForAdapterPosition(0) != null);
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent full = shadowOf(tabs).getNextStartedActivity();
        assertEquals("dogs 0", ((GIFDetailModel.Results) full.getSerializableExtra("gif")).title);

        close.performClick();
        assertEquals("", field.getText().toString());
        assertEquals(View.GONE, close.getVisibility());
    }

    @Test
    public void anotherTermStartsOverAndAFailedSearchEndsTheWait() throws Exception {
        TabViewActivity tabs = Robolectric.buildActivity(TabViewActivity.class).setup().get();
        SearchFragment search = fragment(tabs, SearchFragment.class);
        EditText field = search.getView().findViewById(R.id.et_serchcontent);
        RecyclerView results = search.getView().findViewById(R.id.recyclerview);
        field.setText("dogs");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> results.getChildCount() > 0);
        results.scrollBy(0, 100000);
        await(() -> search.searchArraylist.size() == TOTAL);

        // A term saved for the Search tab loads from its first page when the tab is shown again.
        Utils.saveToUserDefaults(tabs, "SearchString", "cats");
        // Leaving for page 1 and coming back to 3, both without animation, shows the tab again;
        // the list must drop all 25 dogs and keep only the first 20 cats.
        ViewPager pager = tabs.findViewById(R.id.viewpager);
        pager.setCurrentItem(1, false);
        pager.setCurrentItem(3, false);
        await(() -> search.searchArraylist.size() == PAGE && results.getChildCount() > 0);
        assertEquals("cats 0", search.searchArraylist.get(0).title);

        // A valid body with no results and next 0 must leave the adapter empty.
        fault = json("{\"results\":[],\"next\":\"0\"}");
        field.setText("none");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals(0, search.gifSearchAdapter.getItemCount());

        // An error status or an empty body ends the wait as a failed call does.
        for (MockResponse answer : new MockResponse[]{new MockResponse().setResponseCode(500), json("")}) {
            // Each answer is set as fault before the same term is searched again, and rl_progress
            // must be GONE after each one.
            fault = answer;
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            settle();
            assertEquals(View.GONE, search.getView().findViewById(R.id.rl_progress).getVisibility());
        }
    }
}
