/*
 * Starts the launcher activity without Screens.launch so the main looper can be stepped around the
 * splash delay. At 1900 ms the splash is still open, and by 2000 ms it has finished and requested
 * HomeActivity. That screen is then started, and the texts it shows are printed and checked for
 * the Words entry.
 */
package com.zennezo.learnmalayalamthroughtamil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The launcher start, and the README's start command: prints the screen the app lands on. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensHomeAfterTwoSecondsAndCloses() {
        Activity splash = Screens.start(Screens.launcherIntent());
        ShadowLooper.idleMainLooper(1900, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(splash.isFinishing());

        // The extra 100 ms brings the total to 2000, which places the splash delay above 1900 ms
        // and at most 2000 ms.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        Activity landed = Screens.start(next);
        List<String> texts = Screens.visibleTexts(landed);
        System.out.println("Landed on " + landed.getClass().getSimpleName() + ": " + String.join(" | ", texts));
        assertTrue(texts.contains("Words"));
    }
}
