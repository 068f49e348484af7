package com.renvolia.framework.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.bellavex.AppStart;
import com.bellavex.model.podcasts.PodcastItem;
import download.DownloadState;
import java.io.File;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * A download that can't be done: without mounted storage it is refused at once (a toast, no service); when the
 * server has no file it is tried once more (the app's config retries failed downloads), then dropped with nothing
 * stored and the episode not downloaded.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadFailureTest {

    @Test
    public void aDownloadWithoutStorageIsRefusedAndAMissingFileFailsAfterOneRetryLeavingNothing() throws InterruptedException {
        Application application = RuntimeEnvironment.getApplication();
        PodcastItem episode = new PodcastItem();
        episode.setTheTitle("Gone");
        episode.setAudioUrl(AppStart.feeds() + "audio/gone.wav");
        episode.gsonPostProcess();
        DownloadState request = new DownloadState("Downloading Gone", null, episode);

        // no storage mounted (the host's default)
        DownloadManager.INSTANCE.startDownload(request, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("The download can't start: no storage is available.", ShadowToast.getTextOfLatestToast());
        assertNull(AppStart.nextStartedService());

        // storage mounted, the file missing on the server
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DownloadManager.INSTANCE.startDownload(request, null);
        assertEquals(DownloadService.class.getName(), AppStart.nextStartedService().getComponent().getClassName());
        Intent bind = AppStart.nextStartedService();
        Robolectric.buildService(DownloadService.class, bind).create().bind();
        assertTrue(DownloadManager.INSTANCE.isInProgress(episode));
        idleUntil(() -> !DownloadManager.INSTANCE.isInProgress(episode));

        assertEquals(1, ShadowLog.getLogs().stream().filter(log -> log.msg.contains("Retrying failed download")).count());
        assertFalse(DownloadManager.INSTANCE.isDownloaded(episode));
        File[] stored = application.getExternalFilesDir(Environment.DIRECTORY_PODCASTS).listFiles();
        assertEquals(0, stored.length);
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (long deadline = System.currentTimeMillis() + 20_000; !done.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
