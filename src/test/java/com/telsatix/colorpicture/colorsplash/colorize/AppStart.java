/*
 * Runs the whole app against a local feed server used as the proxy and reports what the home
 * screen shows. It waits until every card of the more-apps grid is attached and has hidden its
 * spinner, prints the four labels and the app names, and then draws the window into a PNG file.
 */
package com.telsatix.colorpicture.colorsplash.colorize;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import feed.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start on Robolectric, its host here: mvn -q test -Dtest=AppStart. It serves the feed
 * folder (stubs/feed, or -Dfeed=<folder>) behind the proxy, opens the app from its launcher
 * screen, prints what the home screen shows and saves a picture of it as target/home-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        FeedServer feed = new FeedServer(new File(System.getProperty("feed", "stubs/feed")));
        feed.useAsProxy();
        ShadowChoreographer.setPaused(true); // the cards' spinners would animate forever
        HomeScreen home = AppRun.home().get();
        RecyclerView grid = home.findViewById(R.id.recyler_grid_ads);
        // Done means that an adapter exists, that every item has an attached child view, and that
        // no card still shows its spinner.
        AppRun.waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == grid.getAdapter().getItemCount()
                && loadedCards(grid));
        feed.stop();
        AppRun.idle(500); // Picasso fades each image in over 200 ms

        System.out.println(home.getString(R.string.app_name) + ", home screen:");
        for (int id : new int[]{R.id.tvsetting, R.id.tvRateUs, R.id.tvShare, R.id.tvmoreapp}) {
            System.out.println("  [" + ((TextView) home.findViewById(id)).getText() + "]");
        }
        System.out.println("More apps:");
        for (int i = 0; i < grid.getChildCount(); i++) {
            System.out.println("  " + ((TextView) grid.getChildAt(i).findViewById(R.id.appname_gridview_ads)).getText());
        }

        View screen = home.getWindow().getDecorView();
        // The bitmap has the decor view's laid-out size, and NATIVE graphics mode makes draw
        // produce real pixels.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File("target/home-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
    }

    /**
     * A card counts as loaded only when its progress view is GONE; INVISIBLE still counts as
     * loading.
     */
    private static boolean loadedCards(RecyclerView grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i).findViewById(R.id.progress_view_ads).getVisibility() != View.GONE) {
                return false;
            }
        }
        return true;
    }
}
