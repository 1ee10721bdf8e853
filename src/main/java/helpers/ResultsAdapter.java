/*
 * Feeds QuizResult rows to a ListView by reusing ArrayAdapter's built-in one-text layout and
 * replacing its text with a four-line summary.
 */
package helpers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per answered question: the question, the correct answer, the user's answer and whether
 * it was right. A null list shows no rows.
 */
public class ResultsAdapter extends ArrayAdapter<QuizResult> {

    public ResultsAdapter(Context context, List<QuizResult> results) {
        // A null list becomes an empty list, so getCount returns 0 instead of failing.
        super(context, android.R.layout.simple_list_item_1, results != null ? results : new ArrayList<QuizResult>());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView inflates or reuses simple_list_item_1, whose root is a TextView, which is
        // why the cast holds.
        TextView row = (TextView) super.getView(position, convertView, parent);
        QuizResult result = getItem(position);
        // Numbering starts at 1: position 0 with a right answer reads "1. question", then the
        // correct and user answers, then "Right".
        row.setText((position + 1) + ". " + result.getQuestion()
                + "\nCorrect answer: " + result.getCorrectAnswer()
                + "\nYour answer: " + result.getUserAnswer()
                + "\n" + (result.isCorrect() ? "Right" : "Wrong"));
        return row;
    }
}
