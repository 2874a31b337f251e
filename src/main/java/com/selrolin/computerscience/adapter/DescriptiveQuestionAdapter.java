package com.selrolin.computerscience.adapter;

import com.selrolin.computerscience.utils.DescriptiveQuestion;

import java.util.List;

/**
 * Lists the descriptive questions of one category, each with its number.
 */
public class DescriptiveQuestionAdapter extends TextRowAdapter<DescriptiveQuestion> {

    public DescriptiveQuestionAdapter(List<DescriptiveQuestion> questions) {
        super(questions);
    }

    @Override
    protected String textOf(DescriptiveQuestion question) {
        return question.getQno() + ". " + question.getQuestion();
    }
}
