/*
 * Binds each QuizRecord of a list to one row_quiz_result row. onCreateViewHolder inflates the row,
 * and RecordHolder looks up its seven text views once. onBindViewHolder then fills them from the
 * record at that position. The list is kept as passed, not copied, and its size is the row count.
 */
package com.selrolin.computerscience.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrolin.computerscience.QuizRecord;
import com.selrolin.computerscience.R;

import java.util.List;

/**
 * Shows each stored answer of the last quiz: the question, its options, the correct answer and
 * the answer the user chose.
 */
public class QuizResultAdapter extends RecyclerView.Adapter<QuizResultAdapter.RecordHolder> {

    private List<QuizRecord> records;

    public QuizResultAdapter(List<QuizRecord> records) {
        this.records = records;
    }

    @Override
    public RecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself, while the row
        // still takes its layout params from the parent.
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_quiz_result, parent, false);
        return new RecordHolder(row);
    }

    @Override
    public void onBindViewHolder(RecordHolder holder, int position) {
        QuizRecord record = records.get(position);
        holder.question.setText(record.getQuestion());
        holder.optionA.setText(record.getOptionA());
        holder.optionB.setText(record.getOptionB());
        holder.optionC.setText(record.getOptionC());
        holder.optionD.setText(record.getOptionD());
        // The correct answer is shown after a fixed label, so a record whose correct answer is the
        // text 4 reads "Correct answer: 4".
        holder.correctAnswer.setText("Correct answer: " + record.getCorrectAnswer());
        // If getSelectedAnswer returns null, string concatenation makes the row read "Your answer:
        // null".
        holder.selectedAnswer.setText("Your answer: " + record.getSelectedAnswer());
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    static class RecordHolder extends RecyclerView.ViewHolder {

        TextView question, optionA, optionB, optionC, optionD, correctAnswer, selectedAnswer;

        /**
         * Looking the views up once per holder keeps findViewById out of every bind. Each id must
         * exist in row_quiz_result, or its field stays null and setText throws when binding.
         */
        RecordHolder(View row) {
            super(row);
            question = (TextView) row.findViewById(R.id.tvQuestion);
            optionA = (TextView) row.findViewById(R.id.tvOptionA);
            optionB = (TextView) row.findViewById(R.id.tvOptionB);
            optionC = (TextView) row.findViewById(R.id.tvOptionC);
            optionD = (TextView) row.findViewById(R.id.tvOptionD);
            correctAnswer = (TextView) row.findViewById(R.id.tvCorrectAnswer);
            selectedAnswer = (TextView) row.findViewById(R.id.tvSelectedAnswer);
        }
    }
}
