/*
 * Shows the score and the per-question results passed from QuizActivity, with a Share button that
 * sends them as text and a Finish button that returns home. An interstitial starts loading as soon
 * as the screen opens. Its holder is handed to FinishClickListener, which shows the ad if it is
 * ready before going to HomeActivity. Back press is caught, so it does not leave the screen.
 */
package com.zennezo.learnmalayalamthroughtamil;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.List;

import helpers.InterstitialAdHolder;
import helpers.QuizResult;
import helpers.ResultsAdapter;

public class ResultsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_results);
        final View rootLayout = findViewById(R.id.results);
        ViewCompat.setOnApplyWindowInsetsListener(rootLayout, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        String adUnitId = getResources().getString(R.string.interstitial_ad_unit_id);

        // Loading here gives the ad the time the user spends reading results; if it has not
        // arrived by the Finish press, the listener navigates without it.
        InterstitialAdHolder interstitialAdHolder = new InterstitialAdHolder(ResultsActivity.this);
        interstitialAdHolder.loadAd(adUnitId);

        TextView scoreText = findViewById(R.id.scoreText);
        ListView resultsList = findViewById(R.id.resultsList);
        Button finishButton = findViewById(R.id.finishButton);
        Button shareButton = findViewById(R.id.shareButton);
        FrameLayout adContainer = findViewById(R.id.ad_bottom);
        loadBannerAd(adContainer);

        // The extra is the serialized ArrayList from QuizActivity. It is null if the screen starts
        // without one, which the score code and shareResults both allow for.
        final List<QuizResult> finalResults = (List<QuizResult>) getIntent().getSerializableExtra("quizResults");

        // Counts correct entries; for example, 7 correct of 9 recorded shows "Your Score: 7/9",
        // and no list shows "0/0". The total is the number of answers recorded, not the number of
        // questions asked.
        int score = 0;
        if (finalResults != null) {
            for (QuizResult result : finalResults) {
                if (result.isCorrect()) {
                    score++;
                }
            }
        }

        scoreText.setText("Your Score: " + score + "/" + (finalResults != null ? finalResults.size() : 0));

        ResultsAdapter adapter = new ResultsAdapter(this, finalResults);
        resultsList.setAdapter(adapter);

        finishButton.setOnClickListener(new FinishClickListener(ResultsActivity.this, interstitialAdHolder, adUnitId));

        // score changes in the loop above, so it is not effectively final and must be copied
        // before the anonymous listener can capture it.
        final List<QuizResult> finalFinalResults = finalResults;
        final int finalScore = score;
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareResults(finalFinalResults, finalScore);
            }
        });

        // Back press only reminds the user to use the Finish button
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Toast.makeText(ResultsActivity.this, "Use the Finish button to close", Toast.LENGTH_SHORT).show();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    private void shareResults(List<QuizResult> results, int score) {
        // Null or empty results share nothing and only show a toast.
        if (results == null || results.isEmpty()) {
            Toast.makeText(this, "No results to share.", Toast.LENGTH_SHORT).show();
            return;
        }

        StringBuilder shareText = new StringBuilder();
        shareText.append("Quiz Results from Learn Malayalam through Tamil:\n\n");
        shareText.append("Overall Score: ").append(score).append(" out of ").append(results.size()).append("\n\n");


        shareText.append("Detailed Breakdown:\n");
        // Numbers questions from 1 and lists, for each one, the question, the correct answer, the
        // user's answer (which may be "Not Answered") and a mark.
        for (int i = 0; i < results.size(); i++) {
            QuizResult result = results.get(i);
            shareText.append("\nQuestion ").append(i + 1).append(": ").append(result.getQuestion()).append("\n");
            shareText.append("  Correct Answer: ").append(result.getCorrectAnswer()).append("\n");
            shareText.append("  Your Answer: ").append(result.getUserAnswer()).append("\n");
            shareText.append("  Result: ").append(result.isCorrect() ? "✅ Correct" : "❌ Incorrect").append("\n");
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "My Malayalam Quiz Results");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText.toString());

        // A chooser wraps the send intent; if starting it throws, the user gets a toast instead of
        // a crash.
        try {
            startActivity(Intent.createChooser(shareIntent, "Share Quiz Results"));
        } catch (Exception e) {
            Toast.makeText(this, "No apps can handle this action.", Toast.LENGTH_SHORT).show();
        }
    }
}
