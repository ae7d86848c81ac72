/*
 * Runs the app rather than checking it: it asserts nothing and fails only if a step throws. It
 * lets the splash time pass, builds the tab screen from the Intent the splash started and runs one
 * search. Then it selects each of the five pages without animation, prints the page title with the
 * visible texts and draws the window to a PNG file. NATIVE graphics mode lets drawing produce real
 * pixels.
 */
package com.welrafen;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.welrafen.fragment.CategoryFragment;
import com.welrafen.fragment.FeturedFragment;
import com.welrafen.fragment.RateUsFragment;
import com.welrafen.fragment.SearchFragment;
import com.welrafen.fragment.TrendingFragment;
import com.welrafen.ui.SplashActivity;
import com.welrafen.ui.TabViewActivity;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app, as the README says: SplashActivity under Robolectric against the server that
 * -Dwelrafen.api names, then the TabViewActivity it opens. Searches the Search tab for -Dsearch
 * (default "funny"), prints what each tab lists and saves each tab's screen as target/tab-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits out the splash delay plus 100 ms, so that its start of the next screen has been
        // posted and run.
        run(SplashActivity.SPLASH_TIME + 100);
        TabViewActivity tabs = Robolectric.buildActivity(TabViewActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // The search field is found through the activity because the Search page's view is already
        // in the window.
        EditText search = tabs.findViewById(R.id.et_serchcontent);
        search.setText(System.getProperty("search", "funny"));
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Three seconds for the search and its images to come back before any page is read.
        run(3000);

        ViewPager pager = tabs.findViewById(R.id.viewpager);
        // The array must follow the pager order, as index i both selects the page and names the
        // fragment that is read.
        Class<?>[] pages = {CategoryFragment.class, FeturedFragment.class, TrendingFragment.class, SearchFragment.class, RateUsFragment.class};
        for (int i = 0; i < pages.length; i++) {
            pager.setCurrentItem(i, false);
            run(1000);
            List<String> texts = new ArrayList<>();
            // asSubclass turns an entry of the Class array into a Class of Fragment, which the
            // bound on fragment requires.
            texts(ServerTest.fragment(tabs, pages[i].asSubclass(Fragment.class)).getView(), texts);
            System.out.println(pager.getAdapter().getPageTitle(i) + ": " + String.join(" | ", texts));

            // The decor view covers the whole window, tabs included, not just the current page.
            View screen = tabs.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The target folder must already exist, as FileOutputStream does not create folders.
            try (FileOutputStream out = new FileOutputStream("target/tab-" + i + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    /**
     * Unlike await, this has no condition and always runs the whole time in 50 ms steps, rounding
     * up: 130 ms runs three steps, or 150 ms.
     */
    private static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private static void texts(View view, List<String> texts) {
        // Walks the views depth first and keeps each shown TextView with text, the search field
        // included; a TextView's own children are never visited.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
