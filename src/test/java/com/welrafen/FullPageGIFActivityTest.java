/*
 * Checks the full-page GIF screen. It fetches the GIF from its media URL and saves it under the
 * app's external pictures folder with a toast naming the file. It sends the GIF to a messenger
 * package and to a share chooser, reports an app that is not installed with a toast, and finishes
 * on back. A download answered with 404 leaves no file behind and toasts a failure.
 */
package com.welrafen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.google.gson.Gson;
import com.welrafen.model.GIFDetailModel;
import com.welrafen.ui.FullPageGIFActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class FullPageGIFActivityTest extends ServerTest {

    /**
     * Builds a result with only an id and one gif url on the local server; the id g1 gives the
     * media path /media/g1.gif and the file name g1.gif that the test expects.
     */
    private FullPageGIFActivity open(String id) {
        GIFDetailModel.Results gif = new Gson().fromJson("{\"id\":\"" + id + "\",\"media\":[{\"gif\":{\"url\":\"" + media(id) + "\"}}]}", GIFDetailModel.Results.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullPageGIFActivity.class).putExtra("gif", gif);
        return Robolectric.buildActivity(FullPageGIFActivity.class, intent).setup().get();
    }

    @Test
    public void showsDownloadsSharesAndGoesBack() throws Exception {
        FullPageGIFActivity page = open("g1");
        // The screen loads the GIF by itself, which shows up as a request for its media path.
        await(() -> requests.contains("/media/g1.gif"));

        // The save finishes after the click, so the test waits for the toast before reading the
        // file, which must hold exactly the bytes the server sent.
        page.findViewById(R.id.ll_download).performClick();
        File file = new File(page.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "g1.gif");
        await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("Saved to " + file.getPath(), ShadowToast.getTextOfLatestToast());
        assertArrayEquals(GIF, Files.readAllBytes(file.toPath()));

        page.findViewById(R.id.ll_messanger).performClick();
        // The started Intent can come some time after the click, so the test polls for it rather
        // than reading it at once.
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent messenger = shadowOf(page).getNextStartedActivity();
        assertEquals("com.facebook.orca", messenger.getPackage());
        assertEquals("image/gif", messenger.getType());
        // The stream is a content URI under the app's file provider authority with a gifs path,
        // not a plain file path.
        assertEquals("content://com.welrafen.fileprovider/gifs/g1.gif", messenger.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).toString());

        page.findViewById(R.id.ll_shareimage).performClick();
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(page).getNextStartedActivity().getAction());

        // From here on, starting an Intent that no activity resolves throws, so the tap lands in
        // the app's not-installed toast.
        shadowOf(page.getApplication()).checkActivities(true);
        page.findViewById(R.id.ll_whatsapp).performClick();
        await(() -> "WhatsApp is not installed".equals(ShadowToast.getTextOfLatestToast()));

        page.findViewById(R.id.ll_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aFailedDownloadSavesNothing() throws Exception {
        // The server answers /media/missing.gif with 404, and it is the only media path that
        // fails.
        FullPageGIFActivity page = open("missing");
        page.findViewById(R.id.ll_download).performClick();
        await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(page.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "missing.gif").exists());
    }
}
