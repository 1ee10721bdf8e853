/*
 * Exercises SearchActivity after reaching it from Home's search button. Each test types a term
 * into the search box, clicks search and idles the looper, then compares the results list with the
 * app's string arrays. It also checks the toasts, the player state, the favorites table and the ad
 * counter. The spinner switches the search to sentences, and short or unmatched terms have their
 * own messages.
 */
package com.zennezo.learnmalayalamthroughtamil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Search, opened from Home. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private SearchActivity search;
    private ListView results;

    @Before
    public void openSearch() {
        // Set first, so any clip the search screen loads later has media info and the player can
        // reach STARTED.
        Screens.acceptClips();
        // The same searchButton id is clicked on Home here and again on the search screen in
        // searchFor; each lookup is scoped to its own activity.
        search = (SearchActivity) Screens.open(Screens.home(), R.id.searchButton);
        results = search.findViewById(R.id.searchResultsList);
    }

    private void searchFor(String term) {
        ((EditText) search.findViewById(R.id.searchInput)).setText(term);
        search.findViewById(R.id.searchButton).performClick();
        // Lets work that the search posted to the main looper finish before the assertions read
        // the list.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void findsWordsIgnoringCaseAndTogglesFavorites() {
        searchFor("WATER");
        assertEquals(1, results.getCount());
        // The upper-case term still gives exactly one hit, the entry at index 1 of tamil_words.
        assertEquals(search.getResources().getStringArray(R.array.tamil_words)[1], results.getAdapter().getItem(0));

        Screens.tap(results, 0);
        // Tapping that row toasts the word at the same index, 1, of malay_words and starts its
        // clip.
        assertEquals(search.getResources().getStringArray(R.array.malay_words)[1], ShadowToast.getTextOfLatestToast());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(search.mediaPlayer).getState());

        Screens.longPress(results, 0);
        // The toast numbers entries from 1, so array index 1 is reported as Word 2.
        assertEquals("Word 2 added to Favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(1, search.wordDatabase.queryWordFavorites().getCount());
        // A second long-press on the same row toggles the entry back out, leaving no favorite
        // words.
        Screens.longPress(results, 0);
        assertEquals("Word 2 removed from Favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(0, search.wordDatabase.queryWordFavorites().getCount());
    }

    @Test
    public void sentencesModeSearchesSentences() {
        ((Spinner) search.findViewById(R.id.modeSpinner)).setSelection(1);
        ShadowLooper.idleMainLooper();
        searchFor("hungry");
        assertEquals(1, results.getCount());
        // The single hit is index 3 of tamil_sent, which the next toast reports as Sentence 4 and
        // which is stored under the "sent" favorites.
        assertEquals(search.getResources().getStringArray(R.array.tamil_sent)[3], results.getAdapter().getItem(0));

        Screens.longPress(results, 0);
        assertEquals("Sentence 4 added to Favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(1, search.wordDatabase.queryFavorites("sent").getCount());
    }

    @Test
    public void shortTermsAndMissesGiveTheirMessages() {
        searchFor("a");
        // A one-letter term is refused with a toast instead of being searched.
        assertEquals("Enter at least 2 characters to search!", ShadowToast.getTextOfLatestToast());
        searchFor("zzz");
        assertEquals(0, results.getCount());
        // With no match the list is empty and its empty view carries the retry message.
        assertEquals("No Results, Search Again!", ((TextView) search.findViewById(R.id.emptyText)).getText().toString());
    }

    @Test
    public void interstitialShowsAfterFifteenTaps() {
        // The term must match at least one row so that row 0 can be tapped fifteen times.
        searchFor("am");
        for (int i = 0; i < 14; i++) {
            Screens.tap(results, 0);
        }
        assertEquals(14, search.itemClickCount);
        Screens.tap(results, 0);
        // The fifteenth tap reaches the threshold: the counter drops back to 0 and the threshold
        // becomes 20, so the next ad needs twenty more taps.
        assertEquals(0, search.itemClickCount);
        assertEquals(20, search.adThreshold);
    }

    @Test
    public void menuItemsOpenTheirLinks() {
        // Each menu item should start a view of its own link, which assertLink checks on the
        // search activity.
        shadowOf(search).clickMenuItem(R.id.page_1);
        HomeActivityTest.assertLink(search, "https://play.google.com/store/apps/developer?id=example_developer");
        shadowOf(search).clickMenuItem(R.id.page_2);
        HomeActivityTest.assertLink(search, "https://www.youtube.com/example_channel");
    }
}
