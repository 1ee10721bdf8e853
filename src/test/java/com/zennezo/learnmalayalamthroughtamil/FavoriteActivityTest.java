/*
 * Tests FavoriteActivity against favorites written by other screens. One test marks a word on the
 * Words screen, shows it in Favorites, plays it, and toggles it off and back on there. Another
 * expects the empty message for sentences until one is marked. The last checks the menu links.
 * Each press of Show or change of spinner is followed by idling the main looper, so posted work
 * runs before the asserts.
 */
package com.zennezo.learnmalayalamthroughtamil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Favorites lists what the other screens marked, in its mode. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {

    @Test
    public void showListsFavoritesFromOtherScreensAndLongPressRemoves() {
        Screens.acceptClips();
        HomeActivity home = Screens.home();
        // A long press on row 2 files word index 2, which Favorites must then list.
        Screens.longPress(((WordMain) Screens.open(home, R.id.wordsButton)).findViewById(R.id.wordList), 2);

        FavoriteActivity favorites = (FavoriteActivity) Screens.open(home, R.id.favoritesButton);
        ListView list = favorites.findViewById(R.id.searchList);
        favorites.findViewById(R.id.showButton).performClick();
        // Idle so that anything posted by Show runs before the list is read.
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getCount());
        // The adapter item is the Tamil text at the stored index, here index 2.
        assertEquals(favorites.getResources().getStringArray(R.array.tamil_words)[2], list.getAdapter().getItem(0));

        Screens.tap(list, 0);
        assertEquals(favorites.getResources().getStringArray(R.array.malay_words)[2], ShadowToast.getTextOfLatestToast());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(favorites.player).getState());

        Screens.longPress(list, 0);
        // Index 2 is announced as Word 3 because the count starts at 1.
        assertEquals("Word 3 removed from Favorites", ShadowToast.getTextOfLatestToast());
        // queryWordFavorites counts the "word" rows in the shared database.
        assertEquals(0, favorites.db.queryWordFavorites().getCount());
        // The row stays in the list after removal, so a second long press on it adds it back.
        Screens.longPress(list, 0);
        assertEquals("Word 3 added to Favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(1, favorites.db.queryWordFavorites().getCount());

        // The word rows go with the switch to Sentences, so no long press files them there.
        ((Spinner) favorites.findViewById(R.id.modeSpinner)).setSelection(1);
        ShadowLooper.idleMainLooper();
        assertEquals(0, list.getCount());
    }

    @Test
    public void sentenceModeSaysNoFavoritesUntilOneIsMarked() {
        HomeActivity home = Screens.home();
        // Nothing has been marked yet at this point, so sentence mode shows the empty text.
        assertEquals("No Favorites!", showSentences(home).getText().toString());

        Screens.longPress(((SentMain) Screens.open(home, R.id.sentencesButton)).findViewById(R.id.wordList), 4);
        // getRootView reaches the list by way of the returned empty-message view.
        ListView list = (ListView) showSentences(home).getRootView().findViewById(R.id.searchList);
        assertEquals(1, list.getCount());
        assertEquals(home.getResources().getStringArray(R.array.tamil_sent)[4], list.getAdapter().getItem(0));
    }

    @Test
    public void menuItemsOpenTheirLinks() {
        FavoriteActivity favorites = (FavoriteActivity) Screens.open(Screens.home(), R.id.favoritesButton);
        shadowOf(favorites).clickMenuItem(R.id.studentPack);
        // assertLink takes the next started intent and checks that it is a VIEW with exactly that
        // data.
        HomeActivityTest.assertLink(favorites, "https://sampleshop.example/");
        shadowOf(favorites).clickMenuItem(R.id.youtube);
        HomeActivityTest.assertLink(favorites, "https://www.youtube.com/samplechannel");
    }

    /** Opens Favorites, picks Sentences, presses Show; returns the empty text. */
    private static TextView showSentences(HomeActivity home) {
        FavoriteActivity favorites = (FavoriteActivity) Screens.open(home, R.id.favoritesButton);
        ((Spinner) favorites.findViewById(R.id.modeSpinner)).setSelection(1);
        // Idle between selecting and pressing Show so the spinner's selection callback runs first.
        ShadowLooper.idleMainLooper();
        favorites.findViewById(R.id.showButton).performClick();
        ShadowLooper.idleMainLooper();
        return favorites.findViewById(R.id.empty);
    }
}
