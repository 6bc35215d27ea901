/*
 * Tests the more-apps grid that HomeScreen fills from a JSON feed served through a local proxy:
 * which entries it keeps, how cards with loaded or missing images appear, and what a tap opens.
 * Each test writes feed.json into a temporary folder, serves that folder, and waits for
 * HomeScreen's DebugLog line starting with JSON = before it asserts anything.
 */
package com.telsatix.colorpicture.colorsplash.colorize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import feed.FeedServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private FeedServer feed;

    private static String entry(String name, String image, String url, int slot) {
        // The slot goes under the key sloatid as a number, and the other values go in as strings.
        return String.format("{\"name\":\"%s\",\"image\":\"%s\",\"url\":\"%s\",\"sloatid\":%d}", name, image, url, slot);
    }

    /** Opens the home screen online, with the feed stand-in serving json, until the feed is read. */
    private HomeScreen homeWithFeed(String json) throws Exception {
        Files.write(new File(folder.getRoot(), "feed.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
        feed = new FeedServer(folder.getRoot());
        feed.useAsProxy();
        ShadowChoreographer.setPaused(true);
        HomeScreen home = AppRun.home().get();
        // The fetch runs on network threads, so waitFor polls the log instead of idling once.
        AppRun.waitFor(() -> ShadowLog.getLogsForTag("DebugLog").stream().anyMatch(log -> log.msg.startsWith("JSON = ")));
        return home;
    }

    @After
    public void stopFeed() {
        // Stops the server after each test; it relies on homeWithFeed having set feed.
        feed.stop();
    }

    @Test
    public void gridShowsOnlyOtherAppsOfSlot30AndOpensTheirStorePage() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        shadowOf(app.getPackageManager()).installPackage(installed);
        Files.copy(new File("stubs/feed/app1.png").toPath(), new File(folder.getRoot(), "red.png").toPath());
        // This app, the installed package and the slot-12 entry are all dropped, which leaves Red
        // and Green in feed order.
        HomeScreen home = homeWithFeed("[" + entry("This app", "red.png", app.getPackageName(), 30) + ","
                + entry("Installed", "red.png", "com.example.installed", 30) + ","
                + entry("Other slot", "red.png", "com.example.other", 12) + ","
                + entry("Red", "red.png", "com.example.red", 30) + ","
                + entry("Green", "missing.png", "com.example.green", 30) + "]");
        RecyclerView grid = home.findViewById(R.id.recyler_grid_ads);
        // Waits for both cards and for Red's image to finish loading.
        AppRun.waitFor(() -> grid.getChildCount() == 2
                && grid.getChildAt(0).findViewById(R.id.progress_view_ads).getVisibility() == View.GONE);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("Red", ((TextView) grid.getChildAt(0).findViewById(R.id.appname_gridview_ads)).getText());
        // Green's image file does not exist, yet its card is still listed with its name.
        assertEquals("Green", ((TextView) grid.getChildAt(1).findViewById(R.id.appname_gridview_ads)).getText());
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.progress_view_ads).getVisibility());

        grid.getChildAt(1).performClick();
        // Tapping a card opens the market page for that entry's url value.
        assertEquals("market://details?id=com.example.green", AppRun.next(home).getDataString());
    }

    @Test
    public void anEntryWithoutAKeyLeavesNoGrid() throws Exception {
        // An entry without an image key leaves the grid with no adapter.
        HomeScreen home = homeWithFeed("[{\"name\":\"No image\",\"url\":\"com.example.noimage\",\"sloatid\":30}]");
        AppRun.idle(50);
        assertNull(((RecyclerView) home.findViewById(R.id.recyler_grid_ads)).getAdapter());
    }
}
