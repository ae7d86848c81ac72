/*
 * Checks the Trending tab, whose adapter places ads among the results. It grows from 20 to all 25
 * results on scroll and stops asking once the server's next is 0. A tapped result opens the
 * full-page screen. Pull to refresh starts again from the first page, and after an error status or
 * an empty body the progress view is hidden.
 */
package com.welrafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welrafen.adapter.WithAdAdapter;
import com.welrafen.fragment.TrendingFragment;
import com.welrafen.model.GIFDetailModel;
import com.welrafen.ui.FullPageGIFActivity;
import com.welrafen.ui.TabViewActivity;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TrendingTest extends ServerTest {

    @Test
    public void trendingPagesOnScrollAndOpensAGif() throws Exception {
        TabViewActivity tabs = Robolectric.buildActivity(TabViewActivity.class).setup().get();
        TrendingFragment trending = fragment(tabs, TrendingFragment.class);
        RecyclerView list = trending.getView().findViewById(R.id.recyclerview);
        await(() -> list.getChildCount() > 0);
        // The item count is the results plus one ad per full AD_INTERVAL, in integer division; for
        // an interval of 6, 20 results would give 23 items and 25 would give 29.
        assertEquals(PAGE + PAGE / WithAdAdapter.AD_INTERVAL, trending.trendingGIFAdapter.getItemCount());

        list.scrollBy(0, 100000);
        await(() -> trending.trendingGIFAdapter.getItemCount() == TOTAL + TOTAL / WithAdAdapter.AD_INTERVAL);
        // The second page asks with limit 20 and pos 20, the next value the first page gave.
        assertTrue(requests.contains("/v1/trending?key=YOUR_TENOR_API_KEY&limit=20&pos=20"));
        // "0" ends the paging.
        long asked = requests.stream().filter(r -> r.startsWith("/v1/trending")).count();
        // Scrolling up and then down again gives the list another end-of-list scroll, and yet no
        // trending request may follow.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        settle();
        assertEquals(asked, requests.stream().filter(r -> r.startsWith("/v1/trending")).count());

        // Row 0 is a result, not an ad, as its title trending 0 shows.
        list.scrollToPosition(0);
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent full = shadowOf(tabs).getNextStartedActivity();
        assertEquals(FullPageGIFActivity.class.getName(), full.getComponent().getClassName());
        assertEquals("trending 0", ((GIFDetailModel.Results) full.getSerializableExtra("gif")).title);
    }

    @Test
    public void refreshStartsOverAndAFailedPageEndsTheWait() throws Exception {
        TabViewActivity tabs = Robolectric.buildActivity(TabViewActivity.class).setup().get();
        TrendingFragment trending = fragment(tabs, TrendingFragment.class);
        RecyclerView list = trending.getView().findViewById(R.id.recyclerview);
        await(() -> list.getChildCount() > 0);
        list.scrollBy(0, 100000);
        await(() -> trending.trendingGIFAdapter.getItemCount() == TOTAL + TOTAL / WithAdAdapter.AD_INTERVAL);

        // Clearing the list lets the first trending request after the pull be picked out.
        requests.clear();
        // The refresh asks with no pos, so the server starts again at result 0.
        pull(trending.getView());
        await(() -> list.getChildCount() > 0);
        // Image loads still under way may land first.
        assertEquals("/v1/trending?key=YOUR_TENOR_API_KEY&limit=20", requests.stream().filter(r -> r.startsWith("/v1/trending")).findFirst().get());
        // The list is replaced rather than added to: one page with its ads again.
        assertEquals(PAGE + PAGE / WithAdAdapter.AD_INTERVAL, trending.trendingGIFAdapter.getItemCount());

        // An error status or an empty body ends the wait as a failed call does.
        for (MockResponse answer : new MockResponse[]{new MockResponse().setResponseCode(500), json("")}) {
            // Each failing answer is set before the pull, and fault only changes the search and
            // trending answers.
            fault = answer;
            pull(trending.getView());
            settle();
            assertEquals(View.GONE, trending.getView().findViewById(R.id.rl_progress).getVisibility());
        }
    }
}
