package com.welrafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.welrafen.fragment.SearchFragment;
import com.welrafen.model.GIFDetailModel;
import com.welrafen.ui.TabViewActivity;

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

        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertTrue(requests.stream().noneMatch(r -> r.startsWith("/v1/search")));

        field.setText("dogs");
        assertEquals(View.VISIBLE, close.getVisibility());
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> results.getChildCount() > 0);
        assertEquals("dogs 0", search.searchArraylist.get(0).title);
        results.scrollBy(0, 100000);
        await(() -> search.searchArraylist.size() == TOTAL);
        assertEquals("dogs 24", search.searchArraylist.get(TOTAL - 1).title);

        results.scrollToPosition(0);
        await(() -> results.findViewHolderForAdapterPosition(0) != null);
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent full = shadowOf(tabs).getNextStartedActivity();
        assertEquals("dogs 0", ((GIFDetailModel.Results) full.getSerializableExtra("gif")).title);

        close.performClick();
        assertEquals("", field.getText().toString());
        assertEquals(View.GONE, close.getVisibility());
    }
}
