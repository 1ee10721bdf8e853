/*
 * Shows one list built from three parallel string arrays (text, meaning, audio name) and keeps a
 * set of favorites in step with WordDatabase. onCreate reads the arrays named by the fields, so a
 * subclass must set them in its constructor. It then loads the saved favorite indexes for the
 * category into favoriteIds, which the adapter reads on each redraw. Taps play audio through the
 * single MediaPlayer held in player. Long presses write to the database, then update favoriteIds
 * and redraw. onDestroy releases the player.
 */
package com.zennezo.learnmalayalamthroughtamil;

import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import helpers.SearchResultsAdapter;
import helpers.WordDatabase;

/**
 * Lists every word with its meaning. A tap shows the meaning and plays the word's audio, and a
 * long press adds or removes the word favorite. SentMain sets only the arrays and the category.
 */
public class WordMain extends AppCompatActivity {
    /**
     * Resource ids of the three parallel arrays, where index i in each belongs to the same item;
     * onCreate reads them, so subclasses must set them before that.
     */
    int textArray = R.array.tamil_words;
    int meaningArray = R.array.malay_words;
    int audioArray = R.array.t_words;
    // The favorites category; word favorites are stored under "word"
    String category = "word";
    /**
     * Label used in the favorite toasts, as in "Word 2 added to Favorites".
     */
    String itemName = "Word";

    WordDatabase db;
    MediaPlayer player;
    SearchResultsAdapter adapter;
    /**
     * Raw lists of strings. ids holds "0", "1", ... as strings so they can match the strings read
     * from the cursor into favoriteIds.
     */
    List texts, meanings, audio;
    List ids = new ArrayList();
    List favoriteIds = new ArrayList();

    /**
     * Plays an asset clip in place of the one playing; a missing file leaves it playing.
     */
    private void playAudio(String audioFileName) {
        try {
            // The asset is opened before the old player is touched, so a missing file throws
            // before anything is stopped.
            AssetFileDescriptor afd = getAssets().openFd(audioFileName);
            if (player != null) {
                player.stop();
                player.release();
            }
            // A new player for each clip; the old one is released above, so only one player is
            // held at a time.
            player = new MediaPlayer();
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            // prepare blocks until the clip is ready; an exception from here lands in the empty
            // catch, leaving player set but not started.
            player.prepare();
            player.start();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_words);
        db = new WordDatabase(this, null, null, 1);
        texts = Arrays.asList(getResources().getStringArray(textArray));
        meanings = Arrays.asList(getResources().getStringArray(meaningArray));
        audio = Arrays.asList(getResources().getStringArray(audioArray));
        // ids.get(i) is String.valueOf(i), so for three words ids is ["0","1","2"], and a row's id
        // is its position.
        for (int i = 0; i < texts.size(); i++) {
            ids.add(String.valueOf(i));
        }
        // Column 0 holds the INTEGER item; getString turns 2 into "2", which matches the id
        // strings above.
        Cursor cursor = db.queryFavorites(category);
        while (cursor.moveToNext()) {
            favoriteIds.add(cursor.getString(0));
        }
        cursor.close();

        ListView lv = findViewById(R.id.wordList);
        adapter = new SearchResultsAdapter(this, texts, meanings, audio, favoriteIds, ids);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // position indexes all the arrays alike, so a tap on row 1 shows meanings[1] and
                // plays audio[1] + ".mp3" from assets.
                Toast.makeText(WordMain.this, (CharSequence) meanings.get(position), Toast.LENGTH_SHORT).show();
                playAudio(audio.get(position) + ".mp3");
            }
        });
        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                String favId = (String) ids.get(position);
                if (favoriteIds.contains(favId)) {
                    // The database takes the position as the item index, while favoriteIds holds
                    // its string form; both change together so the star and the table agree.
                    db.removeFavorite(position, category);
                    favoriteIds.remove(favId);
                    // Positions are shown counting from 1, so row 1 reads "Word 2 ...".
                    Toast.makeText(WordMain.this, itemName + " " + (position + 1) + " removed from Favorites", Toast.LENGTH_SHORT).show();
                } else {
                    db.addFavorite(position, category);
                    favoriteIds.add(favId);
                    Toast.makeText(WordMain.this, itemName + " " + (position + 1) + " added to Favorites", Toast.LENGTH_SHORT).show();
                }
                // Redraw so that the row's star follows favoriteIds.
                adapter.notifyDataSetChanged();
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // player is still null if nothing was tapped.
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
