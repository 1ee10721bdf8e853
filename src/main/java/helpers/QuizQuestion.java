/*
 * Holds an immutable pair of question and answer strings, built by QuestionRepository from
 * matching array entries.
 */
package helpers;

/**
 * A quiz question: the Tamil text asks, its Malayalam meaning answers.
 */
public class QuizQuestion {
    private final String question;
    private final String answer;

    public QuizQuestion(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
