/*
 * Runs a timed multiple-choice quiz. onCreate reads the question count, minutes and type from the
 * launching intent, shuffles the chosen question bank and keeps the first questions, then starts a
 * countdown and shows the first question. Each Next press records the checked option through
 * recordAnswer before advancing. Either the last Next or the timer ending calls finishQuiz, which
 * hands the recorded answers to ResultsActivity. The Quit button and back press both go through a
 * confirmation dialog that cancels the timer and closes without results.
 */
package com.zennezo.learnmalayalamthroughtamil;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import helpers.QuestionRepository;
import helpers.QuizQuestion;
import helpers.QuizResult;

public class QuizActivity extends BaseActivity {

    private int totalQuestions;
    private TextView questionText, questionCounter, timerText;
    private RadioGroup optionsGroup;
    private Button nextButton, quitButton;

    private List<QuizQuestion> allQuestions;
    private List<QuizQuestion> quizQuestions;
    /**
     * Holds one QuizResult per question left by Next, so a quiz cut short by the timer holds fewer
     * entries than quizQuestions.
     */
    private List<QuizResult> answers = new ArrayList<>();
    private int currentIndex = 0;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_quiz);
        final View rootLayout = findViewById(R.id.quiz);
        ViewCompat.setOnApplyWindowInsetsListener(rootLayout, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        FrameLayout adContainer = findViewById(R.id.ad_bottom);
        loadBannerAd(adContainer);

        questionText = findViewById(R.id.questionText);
        questionCounter = findViewById(R.id.questionCounter);
        timerText = findViewById(R.id.timerText);
        optionsGroup = findViewById(R.id.optionsGroup);
        nextButton = findViewById(R.id.nextButton);
        quitButton = findViewById(R.id.quitButton);

        // Both extras fall back to 10 when the intent lacks them. Any quizType other than
        // "Sentence Quiz", including a missing one, uses the word bank.
        totalQuestions = getIntent().getIntExtra("numQuestions", 10);
        int timeLimitMinutes = getIntent().getIntExtra("timeLimit", 10);
        String quizType = getIntent().getStringExtra("quizType");

        if ("Sentence Quiz".equals(quizType)) {
            allQuestions = QuestionRepository.getSentenceQuestions(QuizActivity.this);
        } else {
            allQuestions = QuestionRepository.getWordQuestions(QuizActivity.this);
        }
        Collections.shuffle(allQuestions);

        // Shuffling first makes the kept prefix a random pick; for example, asking for 10 from a
        // bank of 6 keeps all 6. The list is a view over allQuestions, which stays the full pool
        // for wrong options.
        quizQuestions = allQuestions.subList(0, Math.min(totalQuestions, allQuestions.size()));

        // Counts down minutes * 60000 ms with a tick each second; a tick at 125000 ms left shows
        // 125 s as 02:05.
        countDownTimer = new CountDownTimer(timeLimitMinutes * 60000L, 1000) {
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                long minutes = seconds / 60;
                seconds = seconds % 60;
                timerText.setText("Time: " + String.format("%02d:%02d", minutes, seconds));
            }
            public void onFinish() {
                finishQuiz();
            }
        }.start();

        showQuestion();

        nextButton.setOnClickListener(v -> {
            // recordAnswer reads currentIndex, so it must run before the increment.
            recordAnswer();
            currentIndex++;
            if (currentIndex < quizQuestions.size()) {
                showQuestion();
            } else {
                finishQuiz();
            }
        });

        quitButton.setOnClickListener(v -> {
            showQuitDialog();
        });

        // Ask before leaving the quiz on back press
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                showQuitDialog();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    private void showQuestion() {
        if (currentIndex < quizQuestions.size()) {
            QuizQuestion q = quizQuestions.get(currentIndex);
            questionText.setText(q.getQuestion());
            questionCounter.setText("Question " + (currentIndex + 1) + " of " + quizQuestions.size());

            String correctAnswer = q.getAnswer();

            // Wrong options come from every other question's answer in the whole bank, skipping
            // any equal to the correct text, and three of them are picked at random.
            List<String> wrongAnswers = new ArrayList<>();
            for (QuizQuestion question : allQuestions) {
                if (!question.getAnswer().equals(correctAnswer)) {
                    wrongAnswers.add(question.getAnswer());
                }
            }
            Collections.shuffle(wrongAnswers);

            List<String> options = new ArrayList<>();
            options.add(correctAnswer);
            options.addAll(wrongAnswers.subList(0, Math.min(3, wrongAnswers.size())));
            Collections.shuffle(options);

            // Radio buttons beyond the options built are hidden; for example, with four buttons
            // and only one wrong answer available, two buttons are hidden. clearCheck resets the
            // selection, so recordAnswer sees -1 until the user picks.
            for (int i = 0; i < optionsGroup.getChildCount(); i++) {
                if(i < options.size()) {
                    ((RadioButton) optionsGroup.getChildAt(i)).setText(options.get(i));
                    optionsGroup.getChildAt(i).setVisibility(View.VISIBLE);
                } else {
                    optionsGroup.getChildAt(i).setVisibility(View.GONE);
                }
            }
            optionsGroup.clearCheck();
        }
    }

    private void recordAnswer() {
        QuizQuestion q = quizQuestions.get(currentIndex);
        String correctAnswer = q.getAnswer();
        String selectedAnswerText = "";
        boolean isCorrect = false;

        // -1 means no button is checked, which is stored as "Not Answered" and counted wrong. A
        // pick is judged by comparing its label text with the answer.
        int selectedId = optionsGroup.getCheckedRadioButtonId();
        if (selectedId != -1) {
            RadioButton selectedButton = findViewById(selectedId);
            selectedAnswerText = selectedButton.getText().toString();
            isCorrect = selectedAnswerText.equals(correctAnswer);
        } else {
            selectedAnswerText = "Not Answered";
        }

        answers.add(new QuizResult(q.getQuestion(), correctAnswer, selectedAnswerText, isCorrect));
    }

    /**
     * Cancelling first stops a later onFinish from calling this again. The ArrayList of answers
     * travels as a Serializable extra under the key ResultsActivity reads.
     */
    private void finishQuiz() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        Intent intent = new Intent(QuizActivity.this, ResultsActivity.class);
        intent.putExtra("quizResults", (Serializable) answers);
        startActivity(intent);
        finish();
    }

    private void showQuitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Quit Quiz?");
        builder.setMessage("Are you sure you want to quit the quiz? Your progress will be lost.");
        builder.setPositiveButton("Yes, Quit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Closes without opening results, and the timer is cancelled so its onFinish
                // cannot launch them afterwards.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                finish();
            }
        });

        builder.setNegativeButton("No, Continue", (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A running timer would keep ticking and call finishQuiz after the activity is gone, so it
        // is cancelled here whatever closes the screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
