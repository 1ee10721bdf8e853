/*
 * Robolectric tests of the quiz path from Home. Setup puts its spinner choices into intent extras.
 * The quiz records one QuizResult per press of Next and ends after the last question or when its
 * timer runs out. Quit and Back both ask first. Results shows a score, shares a summary and goes
 * home through the interstitial. playSentenceQuiz finds each shown question in the arrays, so it
 * works in any question order, and results travel as a serialized list under "quizResults".
 */
package com.zennezo.learnmalayalamthroughtamil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import helpers.QuizResult;

/** Quiz setup, the quiz and its results, reached from Home. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /** Opens Quiz setup from Home, picks 10 questions, 2 minutes and the sentence quiz, presses Start. */
    private static Intent setUpSentenceQuiz() {
        // Spinner indexes 1, 0 and 1 are chosen for count, time and type;
        // setupStartsQuizWithChosenValues shows they mean 10, 2 and "Sentence Quiz".
        QuizSetupActivity setup = (QuizSetupActivity) Screens.open(Screens.home(), R.id.quizButton);
        ((Spinner) setup.findViewById(R.id.numQuestionsSpinner)).setSelection(1);
        ((Spinner) setup.findViewById(R.id.timeLimitSpinner)).setSelection(0);
        ((Spinner) setup.findViewById(R.id.quizTypeSpinner)).setSelection(1);
        setup.findViewById(R.id.startButton).performClick();
        // The quiz is not launched here; the caller starts the returned intent.
        return shadowOf(setup).getNextStartedActivity();
    }

    /** Answers the first question right, the second wrong and leaves the rest; returns the quiz. */
    private static QuizActivity playSentenceQuiz() {
        QuizActivity quiz = (QuizActivity) Screens.start(setUpSentenceQuiz());
        // questions is a List so that indexOf can find the shown text and give the index of the
        // matching answer.
        List<String> questions = Arrays.asList(quiz.getResources().getStringArray(R.array.tamil_sent));
        String[] answers = quiz.getResources().getStringArray(R.array.malay_sent);
        RadioGroup options = quiz.findViewById(R.id.optionsGroup);
        // The loop runs once per sentence, and the counter expects "of 5", so the test expects the
        // 10 asked for to be capped at the 5 sentences.
        for (int q = 0; q < questions.size(); q++) {
            assertEquals("Question " + (q + 1) + " of 5", text(quiz, R.id.questionCounter));
            String answer = answers[questions.indexOf(text(quiz, R.id.questionText))];
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < options.getChildCount(); i++) {
                shown.add(((RadioButton) options.getChildAt(i)).getText().toString());
            }
            // Four distinct options, one of them the right answer.
            assertEquals(4, shown.stream().distinct().count());
            assertTrue(shown.contains(answer));
            int right = shown.indexOf(answer);
            if (q < 2) {
                // Question 1 picks the right option. Question 2 picks the next one round, so with
                // right at 3 it picks (3 + 1) % 4 = 0, which is always wrong. The rest are left
                // unchecked.
                options.check(options.getChildAt(q == 0 ? right : (right + 1) % 4).getId());
            }
            // Next on the last question ends the quiz.
            quiz.findViewById(R.id.nextButton).performClick();
        }
        return quiz;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static List<QuizResult> results(Intent intent) {
        // Unchecked cast: the extra holds a serialized list of QuizResult.
        return (List<QuizResult>) intent.getSerializableExtra("quizResults");
    }

    @Test
    public void setupStartsQuizWithChosenValues() {
        Intent quiz = setUpSentenceQuiz();
        assertEquals(QuizActivity.class.getName(), quiz.getComponent().getClassName());
        // Spinner index 1 gives 10 questions and index 0 a limit of 2 minutes.
        assertEquals(10, quiz.getIntExtra("numQuestions", 0));
        assertEquals(2, quiz.getIntExtra("timeLimit", 0));
        assertEquals("Sentence Quiz", quiz.getStringExtra("quizType"));
    }

    @Test
    public void eachNextRecordsTheChoiceAndTheLastOpensResults() {
        QuizActivity quiz = playSentenceQuiz();
        // After the last Next the quiz finishes and starts results with all 5 records.
        assertTrue(quiz.isFinishing());
        List<QuizResult> results = results(shadowOf(quiz).getNextStartedActivity());
        assertEquals(5, results.size());
        assertTrue(results.get(0).isCorrect());
        assertFalse(results.get(1).isCorrect());
        // An unchecked question is recorded as "Not Answered" and counts as wrong.
        assertEquals("Not Answered", results.get(2).getUserAnswer());
        assertFalse(results.get(2).isCorrect());
    }

    @Test
    public void timerEndsQuizWithTheAnswersSoFar() {
        QuizActivity quiz = (QuizActivity) Screens.start(setUpSentenceQuiz());
        quiz.findViewById(R.id.nextButton).performClick();
        // After 30 s of a 2-minute limit the shown time is 01:2x or 01:3x, which allows for the
        // timing of the ticks.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertTrue(text(quiz, R.id.timerText).matches("Time: 01:[23]\\d"));
        assertFalse(quiz.isFinishing());
        // 90 s more passes the 120 s limit, so the quiz ends holding only the one record made by
        // the earlier Next.
        ShadowLooper.idleMainLooper(90, TimeUnit.SECONDS);
        assertTrue(quiz.isFinishing());
        assertEquals(1, results(shadowOf(quiz).getNextStartedActivity()).size());
    }

    @Test
    public void quitAndBackAskFirst() {
        QuizActivity quiz = (QuizActivity) Screens.start(setUpSentenceQuiz());
        // Back shows a confirm dialog; its negative button closes it and the quiz keeps going.
        quiz.getOnBackPressedDispatcher().onBackPressed();
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(asked.isShowing());
        ((AlertDialog) asked).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(asked.isShowing());
        assertFalse(quiz.isFinishing());

        quiz.findViewById(R.id.quitButton).performClick();
        AlertDialog quit = (AlertDialog) ShadowDialog.getLatestDialog();
        // Quit makes a new dialog; its positive button finishes the quiz without starting results.
        assertNotSame(asked, quit);
        quit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(quiz.isFinishing());
        assertNull(shadowOf(quiz).getNextStartedActivity());
    }

    @Test
    public void resultsScoreShareAndFinishThroughTheInterstitial() {
        ResultsActivity results = (ResultsActivity) Screens.next(playSentenceQuiz());
        // 1/5, because only the first answer was right.
        assertEquals("Your Score: 1/5", text(results, R.id.scoreText));
        assertEquals(5, ((ListView) results.findViewById(R.id.resultsList)).getCount());

        results.findViewById(R.id.shareButton).performClick();
        Intent chooser = shadowOf(results).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String summary = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The share text is built from the same results, the unanswered ones included.
        assertTrue(summary.contains("Overall Score: 1 out of 5"));
        assertTrue(summary.contains("Your Answer: Not Answered"));

        results.getOnBackPressedDispatcher().onBackPressed();
        // Back is held on results and only shows a toast.
        assertEquals("Use the Finish button to close", ShadowToast.getTextOfLatestToast());
        assertFalse(results.isFinishing());

        View finish = results.findViewById(R.id.finishButton);
        // The listener is read from the view's shadow to reach its interstitial holder.
        FinishClickListener listener = (FinishClickListener) shadowOf(finish).getOnClickListener();
        InterstitialAd shown = listener.interstitialAdHolder.interstitialAd;
        finish.performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(results).getNextStartedActivity().getComponent().getClassName());
        // After the click the holder no longer holds the ad that was there before it.
        assertNotSame(shown, listener.interstitialAdHolder.interstitialAd);

        // With no interstitial loaded, Finish goes home at once and loads none.
        listener.interstitialAdHolder.interstitialAd = null;
        finish.performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(results).getNextStartedActivity().getComponent().getClassName());
        assertNull(listener.interstitialAdHolder.interstitialAd);
    }

    @Test
    public void resultsWithoutAnswersHaveNothingToShare() {
        // Started with no extras, results has an empty list: the score reads 0/0 and share
        // refuses.
        ResultsActivity results = (ResultsActivity) Screens.start(new Intent(Screens.home(), ResultsActivity.class));
        assertEquals("Your Score: 0/0", text(results, R.id.scoreText));
        results.findViewById(R.id.shareButton).performClick();
        assertEquals("No results to share.", ShadowToast.getTextOfLatestToast());
    }
}
