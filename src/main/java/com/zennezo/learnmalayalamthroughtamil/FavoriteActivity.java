/*
 * Lists the user's favourite words or sentences and lets them play, read and toggle each one.
 * Favourites are stored as row numbers in WordDatabase, and each number indexes parallel
 * string-array resources, so one item's text, meaning and audio name share a position. The spinner
 * picks which arrays and which favourites query are in use. The Show button copies the matching
 * rows into the lists behind the adapter, and long presses add or remove a row number both in the
 * database and in favoriteKeys. Taps play the row's audio asset and count toward an interstitial
 * ad.
 */
package com.zennezo.learnmalayalamthroughtamil;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.ArrayList;
import java.util.List;

import helpers.InterstitialAdHolder;
import helpers.SearchResultsAdapter;
import helpers.WordDatabase;

public class FavoriteActivity extends BaseActivity {

    SearchResultsAdapter adapter;
    Cursor cursor;
    WordDatabase db;
    Button showButton;
    MediaPlayer player;
    String audioFile;
    /**
     * favoriteTexts, favoriteMeanings, favoriteAudio and favoriteIds run in parallel: position i
     * of each belongs to list row i, so the code always clears and fills them together.
     */
    List favoriteTexts = new ArrayList();
    List favoriteMeanings = new ArrayList();
    List favoriteAudio = new ArrayList();
    List favoriteIds = new ArrayList();
    /**
     * Row numbers, as strings, that count as favourites in the current mode; a long press checks
     * this list to decide between adding and removing.
     */
    List favoriteKeys = new ArrayList();
    String[] sentenceAudio;
    String[] sentenceTexts;
    String[] sentenceMeanings;
    String[] wordTexts;
    String[] wordMeanings;
    String[] wordAudio;
    /**
     * These point at either the word or the sentence arrays, so indices read from the database are
     * looked up in whichever set matches mode.
     */
    String[] shownTexts;
    String[] shownMeanings;
    String[] shownAudio;
    String mode = "word";
    private Spinner modeSpinner;
    private static final String[] modeNames = {"Words", "Sentences"};
    TextView emptyText;

    /**
     * Taps needed before an interstitial is shown; it grows by 5 after each ad, while clickCount
     * counts taps since the last one.
     */
    int adThreshold = 15;
    int clickCount = 0;

    /**
     * The asset is opened before the old player is stopped, so a name that cannot be opened leaves
     * the current clip playing. Otherwise each call replaces the player with a new one prepared
     * synchronously, so only one clip plays at a time.
     */
    private void playAudio(String audioFileName) {
        try {
            AssetFileDescriptor afd;
            afd = getAssets().openFd(audioFileName);
            if (player != null) {
                player.stop();
                player.release();
                player = null;
            }
            player = new MediaPlayer();
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // The descriptor can be closed once setDataSource has taken its offset and length.
            afd.close();
            player.prepare();
            player.start();
        } catch (Exception e) {

        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_favourites);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.favoriteLayout), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        FrameLayout bannerContainer = findViewById(R.id.bannerContainer);
        String interstitialAdUnitId = getResources().getString(R.string.interstitial_ad_unit_id);
        InterstitialAdHolder interstitialHolder = new InterstitialAdHolder(this);
        interstitialHolder.loadAd(interstitialAdUnitId);

        db = new WordDatabase(this, null, null, 1);
        ListView lv = findViewById(R.id.searchList);
        lv.setEmptyView(findViewById(R.id.empty));
        emptyText = findViewById(R.id.empty);
        sentenceTexts = getResources().getStringArray(R.array.tamil_sent);
        sentenceMeanings = getResources().getStringArray(R.array.malay_sent);
        sentenceAudio = getResources().getStringArray(R.array.t_sent);

        wordTexts = getResources().getStringArray(R.array.tamil_words);
        wordMeanings = getResources().getStringArray(R.array.malay_words);
        wordAudio = getResources().getStringArray(R.array.t_words);
        // Words are the starting mode, matching mode = "word" and the word-favourites cursor
        // opened below.
        shownTexts = wordTexts;
        shownMeanings = wordMeanings;
        shownAudio = wordAudio;
        showButton = findViewById(R.id.showButton);
        modeSpinner = findViewById(R.id.modeSpinner);
        ArrayAdapter adapterSpinner = new ArrayAdapter(this, android.R.layout.simple_spinner_item, modeNames);
        adapterSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        modeSpinner.setAdapter(adapterSpinner);
        adapter = new SearchResultsAdapter(this, favoriteTexts, favoriteMeanings, favoriteAudio, favoriteKeys, favoriteIds);
        lv.setAdapter(adapter);
        // This shared cursor supplies favoriteKeys; the Show button reads it and the spinner
        // replaces it when the mode changes.
        cursor = db.queryWordFavorites();
        showButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // favoriteKeys is not cleared here; it is filled further down from the shared
                // cursor.
                favoriteTexts.clear();
                favoriteMeanings.clear();
                favoriteAudio.clear();
                favoriteIds.clear();
                Cursor cur;

                if(mode == "word") {
                    cur = db.queryWordFavorites();
                } else {
                    cur = db.queryFavorites("sent");
                }
                // Each row's first column is an index into the shown arrays; a stored 4 adds
                // shownTexts[4] and the id "4", which the long-press toast later reports as item
                // 5.
                if(cur.getCount() > 0) {
                    while (cur.moveToNext()) {
                        int index = cur.getInt(0);
                        favoriteTexts.add(shownTexts[index]);
                        favoriteMeanings.add(shownMeanings[index]);
                        favoriteAudio.add(shownAudio[index]);
                        favoriteIds.add(String.valueOf(index));
                    }
                } else {
                    // Only the empty view's text changes; the lists were cleared above, so the
                    // ListView falls back to that view.
                    emptyText.setText("No Favorites!");
                }
                // The shared cursor is walked once. After its last row moveToNext returns false,
                // so later presses add no keys until the spinner opens a fresh cursor.
                if(cursor.getCount() > 0)
                    while (cursor.moveToNext()) {
                        favoriteKeys.add(cursor.getString(0));

                    }
                // A banner is requested only when at least three favourites were found.
                if (cur.getCount() >= 3) {
                    loadBannerAd(bannerContainer);
                }
                cur.close();
                adapter.notifyDataSetChanged();
            }
        });
        modeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View v, int pos, long id) {

                // The old cursor is closed before the query for the chosen mode replaces it.
                // Position 0 is "Words" and any other position is "Sentences", in the order of
                // modeNames.
                cursor.close();
                if(pos == 0) {
                    shownTexts = wordTexts;
                    shownMeanings = wordMeanings;
                    shownAudio = wordAudio;
                    favoriteKeys.clear();
                    mode = "word";
                    cursor = db.queryWordFavorites();

                } else {
                    shownTexts = sentenceTexts;
                    shownMeanings = sentenceMeanings;
                    shownAudio = sentenceAudio;
                    favoriteKeys.clear();
                    mode = "sent";
                    cursor = db.queryFavorites("sent");

                }
                // Rows listed for the other mode are dropped, so that a long press cannot toggle
                // them in this mode's set.
                favoriteTexts.clear();
                favoriteMeanings.clear();
                favoriteAudio.clear();
                favoriteIds.clear();
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Toast.makeText(FavoriteActivity.this, (CharSequence) favoriteMeanings.get(position), Toast.LENGTH_SHORT).show();
                Log.e("THISOUND",(String) favoriteAudio.get(position));
                // This equals position < favoriteAudio.size(); the stored name gets ".mp3"
                // appended and is opened from the app's assets.
                if(position+1 <= favoriteAudio.size()) {
                    audioFile = favoriteAudio.get(position) + ".mp3";
                    playAudio(audioFile);
                }
                // With the starting values, the first interstitial follows tap 15. The counter
                // then restarts, so the next ad needs 20 taps, then 25, and so on. If
                // interstitialAd is null when the threshold is reached, clickCount keeps rising,
                // and the next tap that finds it non-null shows the ad.
                clickCount++;

                if (interstitialHolder.interstitialAd != null && clickCount >= adThreshold) {
                    interstitialHolder.interstitialAd.show(FavoriteActivity.this);
                    // A new ad is requested right after one is shown, so one can be ready when the
                    // next threshold is reached.
                    interstitialHolder.loadAd(interstitialAdUnitId);
                    clickCount = 0;
                    adThreshold += 5;
                }
            }

        });
        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                // favId is the array index stored by the Show button; membership in favoriteKeys
                // decides whether this press removes or adds it.
                String favId = (String) favoriteIds.get(position);
                ImageView favImageView = view.findViewById(R.id.fav);
                if(favoriteKeys != null && favoriteKeys.contains(favId)) {
                    String cat = "Sentence";
                    // Word favourites have their own remove call; sentences go through the general
                    // call with the "sent" category.
                    if(mode == "word") {
                        db.removeWordFavorite(Integer.parseInt(favId));
                        cat = "Word";
                    }
                    else
                        db.removeFavorite(Integer.parseInt(favId), "sent");
                    favoriteKeys.remove(favId);

                    // The star is changed on the pressed row's view directly. A removed favourite
                    // stays in the list, with an empty star, until Show is pressed again.
                    favImageView.setImageResource(R.drawable.ic_round_star_border_24);
                    Toast.makeText(FavoriteActivity.this, cat + " " + (Integer.parseInt(favId)+1) + " removed from Favorites", Toast.LENGTH_SHORT).show();
                } else {
                    favoriteKeys.add(favId + "");
                    favImageView.setImageResource(R.drawable.ic_round_star_24);

                    String cat = "Sentence";
                    if(mode == "word") {
                        db.addWordFavorite(Integer.parseInt(favId));
                        cat = "Word";
                    }
                    else
                        db.addFavorite(Integer.parseInt(favId), "sent");
                    Toast.makeText(FavoriteActivity.this, cat + " " + (Integer.parseInt(favId)+1) + " added to Favorites", Toast.LENGTH_SHORT).show();
                }
                adapter.notifyDataSetChanged();
                // Returning true consumes the long press, so the ordinary item click does not also
                // fire.
                return true;
            }
        });
    }

    /**
     * Releases the last clip's player when the screen goes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
            player = null;
        }
    }

    // menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the main menu, whose items are handled below.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Each known item opens an external web page through an ACTION_VIEW intent and returns
        // true; any other id goes to the superclass.
        switch (item.getItemId())
        {
            case R.id.aboutMain:
                Uri abouturi = Uri.parse("https://play.google.com/store/apps/developer?id=sampledeveloper");
                Intent aboutintask = new Intent(Intent.ACTION_VIEW, abouturi);
                startActivity(aboutintask);
                return true;
            case R.id.studentPack:
                Uri stuPackuri = Uri.parse("https://sampleshop.example/");
                Intent studPackintask = new Intent(Intent.ACTION_VIEW, stuPackuri);
                startActivity(studPackintask);
                return true;
            case R.id.writebook:
                Uri writeuri = Uri.parse("https://www.amazon.in/Sample-Author/e/B000000000?ref=sr_ntt_srch_lnk_5&qid=1618512387&sr=8-5");
                Intent writeintask = new Intent(Intent.ACTION_VIEW, writeuri);
                startActivity(writeintask);
                return true;
            case R.id.youtube:
                Uri youtubeuri = Uri.parse("https://www.youtube.com/samplechannel");
                Intent youtubeintask = new Intent(Intent.ACTION_VIEW, youtubeuri);
                startActivity(youtubeintask);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
