/*
 * Robolectric tests that open the Words and Sentences screens from Home. They check the row count
 * and text against the resource arrays, the toast and player after a tap, and favorite toggling in
 * the database. The favorites helper reads the shared database file directly, so it sees what the
 * screens wrote.
 */
package com.zennezo.learnmalayalamthroughtamil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import helpers.WordDatabase;

/** The Words and Sentences screens, opened from Home. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    private HomeActivity home;

    @Before
    public void openHome() {
        Screens.acceptClips();
        home = Screens.home();
    }

    @Test
    public void wordsListTapPlaysAndLongPressTogglesFavorite() {
        WordMain words = (WordMain) Screens.open(home, R.id.wordsButton);
        ListView list = words.findViewById(R.id.wordList);
        String[] texts = words.getResources().getStringArray(R.array.tamil_words);
        String[] meanings = words.getResources().getStringArray(R.array.malay_words);
        assertEquals(texts.length, list.getCount());
        // Row 1 is compared with element 1 of the array because the adapter keeps array order.
        assertEquals(texts[1], ((TextView) list.getChildAt(1).findViewById(R.id.text)).getText().toString());

        Screens.tap(list, 1);
        assertEquals(meanings[1], ShadowToast.getTextOfLatestToast());
        // The screen's package-private player field is read through its Robolectric shadow;
        // STARTED means the clip got through prepare and start.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(words.player).getState());

        assertTrue(Screens.longPress(list, 1));
        // Position 1 shows as "Word 2" because the toast counts from 1.
        assertEquals("Word 2 added to Favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(1, favorites("word"));
        // The star drawable's resource id shows that the row was redrawn after the toggle.
        assertEquals(R.drawable.ic_round_star_24, shadowOf(((ImageView) list.getChildAt(1).findViewById(R.id.fav)).getDrawable()).getCreatedFromResId());

        Screens.longPress(list, 1);
        assertEquals("Word 2 removed from Favorites", ShadowToast.getTextOfLatestToast());
        // A second long press on the same row removes the favorite, bringing the count back to
        // zero.
        assertEquals(0, favorites("word"));
    }

    @Test
    public void sentencesListUsesSentencesAndTheirCategory() {
        SentMain sentences = (SentMain) Screens.open(home, R.id.sentencesButton);
        ListView list = sentences.findViewById(R.id.wordList);
        assertEquals(sentences.getResources().getStringArray(R.array.tamil_sent).length, list.getCount());

        Screens.tap(list, 0);
        assertEquals(sentences.getResources().getStringArray(R.array.malay_sent)[0], ShadowToast.getTextOfLatestToast());

        Screens.longPress(list, 0);
        assertEquals("Sentence 1 added to Favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(1, favorites("sent"));
        // Sentence favorites are filed under "sent" only, so the word count stays 0.
        assertEquals(0, favorites("word"));
    }

    private int favorites(String category) {
        // A new helper on the same file sees the rows written by the screen's own instance.
        Cursor cursor = new WordDatabase(home, null, null, 1).queryFavorites(category);
        return cursor.getCount();
    }
}
