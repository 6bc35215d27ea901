/*
 * Checks SplashScreen's start: the two halves of the title, the screen width stored in ScreenInfo,
 * the icon sized from that width, the interstitial already loaded, and the hand-off to HomeScreen
 * at exactly 1000 ms.
 */
package com.telsatix.colorpicture.colorsplash.colorize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.telsatix.colorpicture.colorsplash.colorize.utils.ScreenInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashShowsTheTitleAndOpensHomeAfterOneSecond() {
        SplashScreen splash = AppRun.splash();
        assertEquals("Photo", ((TextView) splash.findViewById(R.id.tvAppName1)).getText().toString());
        assertEquals("Editor", ((TextView) splash.findViewById(R.id.tvAppName2)).getText().toString());
        assertEquals(splash.getResources().getDisplayMetrics().widthPixels, ScreenInfo.getInstance().width);
        // Integer steps: at 720 px wide, 720*300/720 is 300.
        assertEquals(splash.getResources().getDisplayMetrics().widthPixels * 300 / 720,
                splash.findViewById(R.id.ivAppIcon).getLayoutParams().width);
        assertTrue(AppState.interstitialAd.isLoaded());

        // At 900 ms the splash is still open; the next 100 ms reach the 1000 ms delay, after which
        // it has finished and started HomeScreen.
        AppRun.idle(900);
        assertFalse(splash.isFinishing());
        AppRun.idle(100);
        assertTrue(splash.isFinishing());
        assertEquals(HomeScreen.class.getName(), AppRun.next(splash).getComponent().getClassName());
    }
}
