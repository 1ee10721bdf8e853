/*
 * An immutable record of one answer. It is Serializable so a list of them can travel in an Intent
 * extra. correct is stored as given, not worked out again from the two answers.
 */
package helpers;

import java.io.Serializable;

/**
 * One answered question, handed from the quiz to the results screen.
 */
public class QuizResult implements Serializable {
    private final String question;
    private final String correctAnswer;
    private final String userAnswer;
    private final boolean correct;

    public QuizResult(String question, String correctAnswer, String userAnswer, boolean isCorrect) {
        this.question = question;
        this.correctAnswer = correctAnswer;
        this.userAnswer = userAnswer;
        this.correct = isCorrect;
    }

    public String getQuestion() {
        return question;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public boolean isCorrect() {
        return correct;
    }
}
