/*
 * Lets the user pick the question count, the time limit in minutes and the quiz type from three
 * spinners, then starts QuizActivity with these as intent extras.
 */
package com.zennezo.learnmalayalamthroughtamil;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.activity.EdgeToEdge;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class QuizSetupActivity extends BaseActivity {
    private Spinner numQuestionsSpinner, timeLimitSpinner, quizTypeSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_quiz_setup);
        final View rootLayout = findViewById(R.id.quiz_setup);
        ViewCompat.setOnApplyWindowInsetsListener(rootLayout, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        numQuestionsSpinner = findViewById(R.id.numQuestionsSpinner);
        timeLimitSpinner = findViewById(R.id.timeLimitSpinner);
        quizTypeSpinner = findViewById(R.id.quizTypeSpinner);

        Button startButton = findViewById(R.id.startButton);

        FrameLayout adContainer = findViewById(R.id.ad_bottom);
        loadBannerAd(adContainer);

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String numQuestionsStr = numQuestionsSpinner.getSelectedItem().toString();
                String timeLimitStr = timeLimitSpinner.getSelectedItem().toString();
                String quizType = quizTypeSpinner.getSelectedItem().toString();

                // The count and time spinners must hold plain integer labels such as "10", since
                // parseInt throws on anything else. The type label is passed as text, and
                // QuizActivity picks the sentence bank only for "Sentence Quiz".
                int numQuestions = Integer.parseInt(numQuestionsStr);
                int timeLimit = Integer.parseInt(timeLimitStr);

                Intent intent = new Intent(QuizSetupActivity.this, QuizActivity.class);
                // These keys must match the getIntExtra and getStringExtra keys in QuizActivity,
                // which otherwise falls back to 10 questions and 10 minutes.
                intent.putExtra("numQuestions", numQuestions);
                intent.putExtra("timeLimit", timeLimit);
                intent.putExtra("quizType", quizType);
                // This activity is not finished, so it stays on the back stack and leaving the
                // quiz returns here.
                startActivity(intent);
            }
        });
    }
}
