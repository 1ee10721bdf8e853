/*
 * Pairs the i-th Tamil string with the i-th Malayalam string of the same set into QuizQuestion
 * objects; one shared routine serves both the words and the sentences.
 */
package helpers;

import android.content.Context;

import com.zennezo.learnmalayalamthroughtamil.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the quiz pools from the word and sentence arrays. Each call returns a fresh list that the
 * caller may shuffle.
 */
public class QuestionRepository {

    public static List<QuizQuestion> getWordQuestions(Context context) {
        return getQuestions(context, R.array.tamil_words, R.array.malay_words);
    }

    public static List<QuizQuestion> getSentenceQuestions(Context context) {
        return getQuestions(context, R.array.tamil_sent, R.array.malay_sent);
    }

    private static List<QuizQuestion> getQuestions(Context context, int questionArray, int answerArray) {
        String[] questions = context.getResources().getStringArray(questionArray);
        String[] answers = context.getResources().getStringArray(answerArray);
        List<QuizQuestion> list = new ArrayList<>();
        // The question array sets the count. The answer array must be at least as long, or
        // answers[i] throws ArrayIndexOutOfBoundsException. With 5 questions the list holds 5
        // pairs in array order.
        for (int i = 0; i < questions.length; i++) {
            list.add(new QuizQuestion(questions[i], answers[i]));
        }
        return list;
    }
}
