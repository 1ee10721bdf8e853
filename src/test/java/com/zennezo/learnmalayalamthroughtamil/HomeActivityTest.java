/*
 * Tests HomeActivity: the consent flow ends OBTAINED with a banner AdView in its container, also
 * on a second launch. Each button starts the expected screen or opens a link, and each menu item
 * starts a VIEW intent for its host. assertLink is shared with other test classes.
 */
package com.zennezo.learnmalayalamthroughtamil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Consent, the banner, the buttons and the menu of Home. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void consentFormRunsThenBannerLoads() {
        HomeActivity home = Screens.home();
        // The consent status is read from the User Messaging Platform after Screens.home returns.
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, UserMessagingPlatform.getConsentInformation(home).getConsentStatus());
        FrameLayout banner = home.findViewById(R.id.bannerContainer);
        // Exactly one child, because the banner helper clears the container before adding.
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);

        // Once consent is obtained, the next start loads the banner without the form.
        HomeActivity again = (HomeActivity) Screens.next(Screens.launch());
        assertTrue(((FrameLayout) again.findViewById(R.id.bannerContainer)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void buttonsOpenTheirScreensOrLinks() {
        HomeActivity home = Screens.home();
        int[] buttons = {R.id.wordsButton, R.id.sentencesButton, R.id.searchButton, R.id.favoritesButton, R.id.quizButton};
        Class<?>[] screens = {WordMain.class, SentMain.class, SearchActivity.class, FavoriteActivity.class, QuizSetupActivity.class};
        // buttons and screens are parallel arrays. Each click's started intent is taken and
        // checked in turn, so each check sees only its own click.
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        home.findViewById(R.id.booksButton).performClick();
        assertLink(home, "https://sampleshop.example/");
        home.findViewById(R.id.availableButton).performClick();
        assertLink(home, "https://play.google.com/store/apps/developer?id=sampledeveloper");
    }

    @Test
    public void menuItemsOpenTheirLinks() {
        HomeActivity home = Screens.home();
        int[] items = {R.id.aboutMain, R.id.studentPack, R.id.writebook, R.id.youtube};
        String[] hosts = {"play.google.com", "sampleshop.example", "www.amazon.in", "www.youtube.com"};
        for (int i = 0; i < items.length; i++) {
            // clickMenuItem returns whether the item was handled, so true means the activity acted
            // on it.
            assertTrue(shadowOf(home).clickMenuItem(items[i]));
            Intent link = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            // Only the host is checked here, not the full link.
            assertEquals(hosts[i], link.getData().getHost());
        }
    }

    /**
     * getNextStartedActivity removes the intent it returns, so two calls check two separate
     * launches in order.
     */
    static void assertLink(android.app.Activity from, String url) {
        Intent link = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(url, link.getDataString());
    }
}
