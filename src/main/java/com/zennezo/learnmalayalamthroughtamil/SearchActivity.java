/*
 * Searches the bundled word or sentence arrays for a typed term and lists the matches with their
 * translation, audio and favorite star. The spinner picks which set of parallel resource arrays is
 * active and reopens the matching favorites cursor. The search button fills four parallel lists
 * that the results adapter shares by reference, and the list's click and long-click handlers read
 * those lists by row position. A tap shows the translation, plays the clip from assets and counts
 * toward an interstitial, while a long press adds the row to or removes it from the database
 * favorites.
 */
package com.zennezo.learnmalayalamthroughtamil;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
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
import java.util.Arrays;
import java.util.List;

import helpers.InterstitialAdHolder;
import helpers.SearchResultsAdapter;
import helpers.WordDatabase;

public class SearchActivity extends BaseActivity {
	/**
	 * All five lists are handed to SearchResultsAdapter by reference, so they are cleared and
	 * refilled in place, followed by notifyDataSetChanged. displayTexts, translations, audioNames
	 * and resultIndexes stay index-aligned per row.
	 */
	List displayTexts, translations, audioNames, resultIndexes, favoriteIds;
	WordDatabase wordDatabase;
	SearchResultsAdapter resultsAdapter;
	MediaPlayer mediaPlayer;
	String[] wordDisplay, sentenceDisplay;
	// The active* arrays point at the word or sentence arrays chosen in the spinner
	String[] wordTexts, sentenceTexts, wordTranslations, sentenceTranslations, wordAudio, sentenceAudio, activeTexts, activeTranslations, activeAudio;
	String[] wordDisplayCopy, sentenceDisplayCopy, activeDisplayCopy, activeDisplay;
	/**
	 * searchMode is "word" or "sent" and chooses between the word-specific database calls and the
	 * generic ones that take the mode.
	 */
	String currentAudioFile, searchMode;
	EditText searchInput;
	Button searchButton;
	TextView emptyText;
	Cursor favoritesCursor;
	private static final String[] searchModes = {"Words", "Sentences"};
	private Spinner modeSpinner;
	/**
	 * itemClickCount counts result taps since the last interstitial, and adThreshold is the count
	 * needed for the next one.
	 */
	int itemClickCount, adThreshold;

	public SearchActivity() {
		this.displayTexts = new ArrayList();
		this.translations = new ArrayList();
		this.audioNames = new ArrayList();
		this.resultIndexes = new ArrayList();
		this.favoriteIds = new ArrayList();
		this.searchMode = "word";
		this.adThreshold = 15;
		this.itemClickCount = 0;
	}

	/**
	 * Opens the asset first, so if it is missing, the current player keeps going. Otherwise the
	 * old player is stopped and released before a new one is prepared synchronously and started,
	 * keeping a single clip playing. Any exception is swallowed, leaving no sound and no message.
	 */
	private void playAudio(String fileName) {
		try {
			AssetFileDescriptor afd = this.getAssets().openFd(fileName);
			if (this.mediaPlayer != null) {
				this.mediaPlayer.stop();
				this.mediaPlayer.release();
				this.mediaPlayer = null;
			}

			this.mediaPlayer = new MediaPlayer();
			this.mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			this.mediaPlayer.prepare();
			this.mediaPlayer.start();
		} catch (Exception e) {
		}

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EdgeToEdge.enable(this);
		this.setContentView(R.layout.activity_search);
		final View rootLayout = findViewById(R.id.search);
		ViewCompat.setOnApplyWindowInsetsListener(rootLayout, (v, insets) -> {
			Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
			v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
			return insets;
		});
		FrameLayout adContainer = this.findViewById(R.id.ad_bottom);
		String adUnitId = this.getResources().getString(R.string.interstitial_ad_unit_id);
		InterstitialAdHolder interstitialAdHolder = new InterstitialAdHolder(this);
		interstitialAdHolder.loadAd(adUnitId);
		this.wordDatabase = new WordDatabase(this, null, null, 1);
		ListView resultsList = this.findViewById(R.id.searchResultsList);
		this.searchInput = this.findViewById(R.id.searchInput);
		this.emptyText = findViewById(R.id.emptyText);
		this.sentenceTexts = this.getResources().getStringArray(R.array.search_sentence_text);
		this.sentenceDisplay = this.getResources().getStringArray(R.array.search_sentence_display_text);
		this.sentenceTranslations = this.getResources().getStringArray(R.array.search_sentence_translations);
		this.sentenceAudio = this.getResources().getStringArray(R.array.search_sentence_audio);
		this.sentenceDisplayCopy = this.getResources().getStringArray(R.array.search_sentence_display_text);
		this.wordTexts = this.getResources().getStringArray(R.array.search_word_text);
		this.wordDisplay = this.getResources().getStringArray(R.array.search_word_display_text);
		this.wordTranslations = this.getResources().getStringArray(R.array.search_word_translations);
		this.wordAudio = this.getResources().getStringArray(R.array.search_word_audio);
		this.wordDisplayCopy = this.getResources().getStringArray(R.array.search_word_display_text);
		// Words are active at start, matching spinner position 0 and the "word" mode set in the
		// constructor.
		this.activeTexts = this.wordTexts;
		this.activeTranslations = this.wordTranslations;
		this.activeAudio = this.wordAudio;
		this.activeDisplayCopy = this.wordDisplayCopy;
		this.activeDisplay = this.wordDisplay;
		this.searchButton = this.findViewById(R.id.searchButton);
		this.modeSpinner = this.findViewById(R.id.modeSpinner);
		ArrayAdapter<String> modeAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, searchModes);
		modeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.modeSpinner.setAdapter(modeAdapter);
		this.resultsAdapter = new SearchResultsAdapter(this, this.displayTexts, this.translations, this.audioNames, this.favoriteIds, this.resultIndexes);
		resultsList.setAdapter(this.resultsAdapter);
		resultsList.setEmptyView(this.findViewById(R.id.emptyText));
		// The word favorites cursor is opened up front so that a search works before the spinner
		// reports a selection.
		this.favoritesCursor = this.wordDatabase.queryWordFavorites();
		this.searchButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The term and each text are lowercased, so matching is a case-insensitive
				// substring test. For example, "pa" passes the length check and matches any text
				// containing "PA" or "pa", while "a" only raises a toast.
				String searchTerm = SearchActivity.this.searchInput.getText().toString().toLowerCase();
				if (searchTerm.length() < 2) {
					Toast.makeText(SearchActivity.this, "Enter at least 2 characters to search!", Toast.LENGTH_LONG).show();
				} else {
					SearchActivity.this.displayTexts.clear();
					SearchActivity.this.translations.clear();
					SearchActivity.this.audioNames.clear();
					SearchActivity.this.resultIndexes.clear();
					for (String text : SearchActivity.this.activeTexts) {
						if (text.toLowerCase().contains(searchTerm)) {
							// indexOf gives the first array position holding this text; that
							// position picks the entries from the other active arrays and is
							// stored as a string id for favorites.
							int index = Arrays.asList(SearchActivity.this.activeTexts).indexOf(text);
							SearchActivity.this.displayTexts.add(SearchActivity.this.activeDisplay[index]);
							SearchActivity.this.translations.add(SearchActivity.this.activeTranslations[index]);
							SearchActivity.this.audioNames.add(SearchActivity.this.activeAudio[index]);
							SearchActivity.this.resultIndexes.add(String.valueOf(index));
						}
					}

					// The empty view shows this message when no row matched.
					if (SearchActivity.this.displayTexts.size() == 0) {
						SearchActivity.this.emptyText.setText("No Results, Search Again!");
					}

					// The cursor is read from its current position, so only the first search after
					// it is opened copies its column 0 ids. Later searches reuse those ids and the
					// ones added or removed by long presses.
					if (SearchActivity.this.favoritesCursor.getCount() > 0) {
						while(SearchActivity.this.favoritesCursor.moveToNext()) {
							SearchActivity.this.favoriteIds.add(SearchActivity.this.favoritesCursor.getString(0));
						}
					}

					// The bottom banner loads only once a search returns three or more rows.
					if (SearchActivity.this.displayTexts.size() >= 3) {
						SearchActivity.this.loadBannerAd(adContainer);
					}

					SearchActivity.this.resultsAdapter.notifyDataSetChanged();
				}
			}
		});
		this.modeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			// Position 0 selects words and any other position selects sentences, following the
			// searchModes order. Shown results of the other mode are dropped, so that a long press
			// cannot toggle them in this mode's set.
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				// The previous cursor is closed before being replaced, so each mode switch holds a
				// single open cursor.
				SearchActivity.this.favoritesCursor.close();
				if (i == 0) {
					SearchActivity.this.activeTexts = SearchActivity.this.wordTexts;
					SearchActivity.this.activeTranslations = SearchActivity.this.wordTranslations;
					SearchActivity.this.activeAudio = SearchActivity.this.wordAudio;
					SearchActivity.this.activeDisplayCopy = SearchActivity.this.wordDisplayCopy;
					SearchActivity.this.activeDisplay = SearchActivity.this.wordDisplay;
					SearchActivity.this.favoriteIds.clear();
					SearchActivity.this.searchMode = "word";
					SearchActivity.this.favoritesCursor = SearchActivity.this.wordDatabase.queryWordFavorites();
				} else {
					SearchActivity.this.activeTexts = SearchActivity.this.sentenceTexts;
					SearchActivity.this.activeTranslations = SearchActivity.this.sentenceTranslations;
					SearchActivity.this.activeAudio = SearchActivity.this.sentenceAudio;
					SearchActivity.this.activeDisplayCopy = SearchActivity.this.sentenceDisplayCopy;
					SearchActivity.this.activeDisplay = SearchActivity.this.sentenceDisplay;
					SearchActivity.this.favoriteIds.clear();
					SearchActivity.this.searchMode = "sent";
					SearchActivity.this.favoritesCursor = SearchActivity.this.wordDatabase.queryFavorites(SearchActivity.this.searchMode);
				}
				SearchActivity.this.displayTexts.clear();
				SearchActivity.this.translations.clear();
				SearchActivity.this.audioNames.clear();
				SearchActivity.this.resultIndexes.clear();
				SearchActivity.this.resultsAdapter.notifyDataSetChanged();

			}

			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});
		resultsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// Row i indexes the same position in translations and audioNames, so the toast and the
			// clip belong to the tapped row; the size check skips audio when that list is shorter.
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				Toast.makeText(SearchActivity.this, (CharSequence)SearchActivity.this.translations.get(i), Toast.LENGTH_SHORT).show();
				if (i + 1 <= SearchActivity.this.audioNames.size()) {
					// Audio names are stored without an extension; for example, "hello" plays the
					// asset "hello.mp3".
					SearchActivity.this.currentAudioFile = SearchActivity.this.audioNames.get(i) + ".mp3";
					SearchActivity.this.playAudio(SearchActivity.this.currentAudioFile);
				}

				// Show an interstitial after enough clicks, then wait five more clicks for the next one
				++SearchActivity.this.itemClickCount;
				// With the starting threshold of 15, the first ad comes on the 15th tap; then the
				// count restarts and 20 taps are needed, then 25. If no ad is loaded yet, the
				// count keeps rising and the ad shows on the first tap after it arrives.
				if (interstitialAdHolder.interstitialAd != null && SearchActivity.this.itemClickCount >= SearchActivity.this.adThreshold) {
					interstitialAdHolder.interstitialAd.show(SearchActivity.this);
					interstitialAdHolder.loadAd(adUnitId);
					SearchActivity.this.itemClickCount = 0;
					SearchActivity.this.adThreshold += 5;
				}

			}
		});
		resultsList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// The row's resultIndexes entry is the array position used as the favorite id, and
				// favoriteIds decides whether this press removes or adds it. The toast numbers
				// from 1; for example, id "4" reports item 5.
				String searchResultId = (String)SearchActivity.this.resultIndexes.get(position);
				ImageView iconView = view.findViewById(R.id.fav);
				String msg = "Sentence";
				if (SearchActivity.this.favoriteIds != null && SearchActivity.this.favoriteIds.contains(searchResultId)) {
					if (SearchActivity.this.searchMode == "word") {
						msg = "Word";
						SearchActivity.this.wordDatabase.removeWordFavorite(Integer.parseInt(searchResultId));
					} else {
						SearchActivity.this.wordDatabase.removeFavorite(Integer.parseInt(searchResultId), SearchActivity.this.searchMode);
					}

					SearchActivity.this.favoriteIds.remove(searchResultId);
					iconView.setImageResource(R.drawable.ic_round_star_border_24);
					Toast.makeText(SearchActivity.this, msg + " " + (Integer.parseInt(searchResultId) + 1) + " removed from Favorites", Toast.LENGTH_SHORT).show();
				} else {
					SearchActivity.this.favoriteIds.add("" + searchResultId);
					iconView.setImageResource(R.drawable.ic_round_star_24);
					if (SearchActivity.this.searchMode == "word") {
						msg = "Word";
						SearchActivity.this.wordDatabase.addWordFavorite(Integer.parseInt(searchResultId));
					} else {
						SearchActivity.this.wordDatabase.addFavorite(Integer.parseInt(searchResultId), SearchActivity.this.searchMode);
					}

					Toast.makeText(SearchActivity.this, msg + " " + (Integer.parseInt(searchResultId) + 1) + " added to Favorites", Toast.LENGTH_SHORT).show();
				}

				// Redraws the rows so their stars follow the updated favoriteIds. Returning true
				// keeps a normal click from also firing.
				SearchActivity.this.resultsAdapter.notifyDataSetChanged();
				return true;
			}
		});
	}

	// Releases the last clip's player when the screen goes.
	protected void onDestroy() {
		super.onDestroy();
		if (this.mediaPlayer != null) {
			this.mediaPlayer.release();
			this.mediaPlayer = null;
		}
	}

	/**
	 * Inflates the menu holding the page_1 and page_2 items handled below.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		this.getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	/**
	 * page_1 opens its store page and then still returns the superclass result, while page_2
	 * returns true after opening its channel page.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == R.id.page_1) {
			Uri gUri = Uri.parse("https://play.google.com/store/apps/developer?id=example_developer");
			Intent gIntent = new Intent(Intent.ACTION_VIEW, gUri);
			startActivity(gIntent);
		} else if (itemId == R.id.page_2) {
			Uri yUri = Uri.parse("https://www.youtube.com/example_channel");
			Intent yIntent = new Intent(Intent.ACTION_VIEW, yUri);
			startActivity(yIntent);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
