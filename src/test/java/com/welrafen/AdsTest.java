/*
 * Runs the tab activity under Robolectric with the inherited ServerTest helpers and checks three
 * things. Trending results put a full-width ad row at position AD_INTERVAL. The featured grid
 * gives that position both spans. Tapping the row after the ad opens the matching result while the
 * interstitial shows.
 */
package com.welrafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.welrafen.adapter.WithAdAdapter;
import com.welrafen.fragment.FeturedFragment;
import com.welrafen.fragment.TrendingFragment;
import com.welrafen.model.GIFDetailModel;
import com.welrafen.model.GIFModel;
import com.welrafen.ui.TabViewActivity;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class AdsTest extends ServerTest {

    @Test
    public void listsShowFullWidthAdRowsAndATapShowsTheInterstitial() throws Exception {
        TabViewActivity tabs = Robolectric.buildActivity(TabViewActivity.class).setup().get();
        TrendingFragment trending = fragment(tabs, TrendingFragment.class);
        RecyclerView list = trending.getView().findViewById(R.id.recyclerview);
        await(() -> list.getChildCount() > 0);
        // Scrolls so rows past the first screen, up to the item after the ad, are laid out.
        list.scrollBy(0, 200);
        await(() -> list.findViewHolderForAdapterPosition(WithAdAdapter.AD_INTERVAL + 1) != null);
        View ad = list.findViewHolderForAdapterPosition(WithAdAdapter.AD_INTERVAL).itemView;
        assertEquals("Ad", ((TextView) ad).getText().toString());
        assertTrue(((StaggeredGridLayoutManager.LayoutParams) ad.getLayoutParams()).isFullSpan());
        // A full-span row must match the whole list's width, not one column's.
        assertEquals(list.getWidth(), ad.getWidth());

        // The featured grid gives the ad row both columns.
        FeturedFragment featured = fragment(tabs, FeturedFragment.class);
        // Seven empty tags make 7 + 7/6 = 8 rows: items at 0 to 5, the ad at 6 and one item at 7.
        featured.gifAdapter.doRefresh(new ArrayList<Object>(Collections.nCopies(WithAdAdapter.AD_INTERVAL + 1, new GIFModel.Tags())));
        GridLayoutManager grid = (GridLayoutManager) ((RecyclerView) featured.getView().findViewById(R.id.recyclerview)).getLayoutManager();
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(WithAdAdapter.AD_INTERVAL - 1));
        assertEquals(2, grid.getSpanSizeLookup().getSpanSize(WithAdAdapter.AD_INTERVAL));

        // The row after an ad is the next item, and a tap on it shows the interstitial.
        list.findViewHolderForAdapterPosition(WithAdAdapter.AD_INTERVAL + 1).itemView.performClick();
        // Position 7 maps to item index 7 - 7/7 = 6, so the opened extra must be the seventh
        // result, titled "trending 6".
        GIFDetailModel.Results opened = (GIFDetailModel.Results) shadowOf(tabs).getNextStartedActivity().getSerializableExtra("gif");
        assertEquals("trending " + WithAdAdapter.AD_INTERVAL, opened.title);
        Dialog interstitial = ShadowDialog.getLatestDialog();
        assertTrue(interstitial.isShowing());
        ArrayList<View> shown = new ArrayList<>();
        // Collects the views in the dialog's window whose text contains "Ad"; exactly one is
        // expected.
        interstitial.getWindow().getDecorView().findViewsWithText(shown, "Ad", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
    }
}
