package com.selrolin.computerscience.utils;

import com.selrolin.computerscience.QuizRecord;

/**
 * A quiz question with its four options, held as a QuizRecord that is not answered yet. The
 * correct answer holds the text of one of the options.
 */
public class ObjectiveQuestion extends QuizRecord {

    int catId;

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public void setAnswer(String correctAnswer) {
        setCorrectAnswer(correctAnswer);
    }
}
