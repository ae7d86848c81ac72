/*
 * Checks start-up and the screens outside the GIF lists. The splash finishes and opens the tab
 * screen, whose five tabs have names, top icons and a typeface and start on Category. The More tab
 * opens a market link and a share chooser, and toasts when no activity takes the link. With no
 * active network the tab screen shows the internet dialog and sends nothing, and its OK button
 * starts again from the splash.
 */
package com.welrafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welrafen.fragment.RateUsFragment;
import com.welrafen.ui.SplashActivity;
import com.welrafen.ui.TabViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends ServerTest {

    @Test
    public void splashOpensTheFiveTabs() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs the looper until the splash finishes itself after its delay.
        await(() -> splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(TabViewActivity.class.getName(), next.getComponent().getClassName());

        TabViewActivity tabs = Robolectric.buildActivity(TabViewActivity.class, next).setup().get();
        TabLayout tabLayout = tabs.findViewById(R.id.tabs);
        String[] names = {"Category", "Featured", "Trending", "Search", "More"};
        assertEquals(5, tabLayout.getTabCount());
        for (int i = 0; i < 5; i++) {
            // Each tab has a custom TextView, and index 1 of getCompoundDrawables is the top
            // drawable, so the icon must sit above the name.
            TextView tab = (TextView) tabLayout.getTabAt(i).getCustomView();
            assertEquals(names[i], tab.getText().toString());
            assertNotNull(tab.getCompoundDrawables()[1]);
            assertNotNull(tab.getTypeface());
        }
        assertEquals(0, ((ViewPager) tabs.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void moreTabRatesAndSharesTheApp() {
        TabViewActivity tabs = Robolectric.buildActivity(TabViewActivity.class).setup().get();
        View more = fragment(tabs, RateUsFragment.class).getView();
        more.findViewById(R.id.ll_rateus).performClick();
        // Rating opens a market URI for the app's own package.
        assertEquals("market://details?id=com.welrafen", shadowOf(tabs).getNextStartedActivity().getDataString());

        more.findViewById(R.id.ll_share).performClick();
        Intent chooser = shadowOf(tabs).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share Intent under EXTRA_INTENT, and its text must begin with
        // the store link.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://play.google.com/store/apps/details?id="));

        // From here on, unresolved Intents throw, so the second rate tap must end in the toast,
        // whose text keeps its leading space.
        shadowOf(tabs.getApplication()).checkActivities(true);
        more.findViewById(R.id.ll_rateus).performClick();
        assertEquals(" unable to find this app on playstore", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineShowsTheInternetDialogWhoseOkRestarts() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app count as offline before the tabs load anything.
        shadowOf(cm).setActiveNetworkInfo(null);
        TabViewActivity tabs = Robolectric.buildActivity(TabViewActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(tabs.getString(R.string.plz_chk_internet), ((TextView) dialog.findViewById(R.id.txt_message)).getText().toString());
        // While offline, not a single request may reach the server.
        assertTrue(requests.isEmpty());

        dialog.findViewById(R.id.txtok).performClick();
        // OK starts SplashActivity and finishes the tab screen, so the app starts over from the
        // splash.
        assertEquals(SplashActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tabs.isFinishing());
    }
}
