/*
 * Checks the Featured tab: it lists the server's two tags and asks for them again on pull to
 * refresh. A tapped tag opens a detail screen that shows the tag's name and its GIFs, and a tapped
 * GIF is passed on as the extra gif. An empty body makes a new detail screen list nothing.
 */
package com.welrafen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrafen.fragment.FeturedFragment;
import com.welrafen.model.GIFDetailModel;
import com.welrafen.model.GIFModel;
import com.welrafen.ui.FeturedDetailActivity;
import com.welrafen.ui.TabViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FeaturedTest extends ServerTest {

    /**
     * The path and query as the server records them, including the v1 prefix that BASE_URL adds.
     */
    private static final String FEATURED = "/v1/categories?type=featured&key=YOUR_TENOR_API_KEY";

    @Test
    public void featuredTagsRefreshAndOpenTheirGifs() throws Exception {
        TabViewActivity tabs = Robolectric.buildActivity(TabViewActivity.class).setup().get();
        View featured = fragment(tabs, FeturedFragment.class).getView();
        RecyclerView list = featured.findViewById(R.id.recyclerview);
        await(() -> list.getChildCount() == 2);
        assertEquals("#cats", ((TextView) list.getChildAt(0).findViewById(R.id.txt_name)).getText().toString());

        // Pull to refresh loads the tags again.
        long before = requests.stream().filter(FEATURED::equals).count();
        pull(featured);
        // The count is taken before the pull because earlier loads may also have fetched tags, and
        // the pull must add exactly one request.
        await(() -> requests.stream().filter(FEATURED::equals).count() == before + 1);

        list.getChildAt(0).performClick();
        Intent tag = shadowOf(tabs).getNextStartedActivity();
        // The whole Tags entry travels as a Serializable extra named gif, together with its list
        // position.
        assertEquals("cats", ((GIFModel.Tags) tag.getSerializableExtra("gif")).searchterm);
        assertEquals(0, tag.getIntExtra("position", -1));
        FeturedDetailActivity detail = Robolectric.buildActivity(FeturedDetailActivity.class, tag).setup().get();
        assertEquals("#cats", ((TextView) detail.findViewById(R.id.txt_title)).getText().toString());
        RecyclerView gifs = detail.findViewById(R.id.recyclerview);
        await(() -> gifs.getChildCount() > 0);
        // Titles start with cats because the server titles search results by their q parameter, so
        // the detail screen searched for the tag's searchterm.
        assertEquals("cats 0", ((TextView) gifs.getChildAt(0).findViewById(R.id.txt_name)).getText().toString());

        gifs.getChildAt(0).performClick();
        Intent full = shadowOf(detail).getNextStartedActivity();
        assertEquals("cats 0", ((GIFDetailModel.Results) full.getSerializableExtra("gif")).title);

        // fault now answers every search and trending call, and an empty body must leave the new
        // screen's adapter with no items.
        fault = json("");
        FeturedDetailActivity empty = Robolectric.buildActivity(FeturedDetailActivity.class, tag).setup().get();
        settle();
        assertEquals(0, empty.gifAdapter.getItemCount());
    }
}
