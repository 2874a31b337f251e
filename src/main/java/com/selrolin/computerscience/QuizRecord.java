/*
 * Plain holder for one stored quiz response: the question text, four options, correct answer and
 * the user's selection, filled through setters. QuizResult reads correctAnswer and selectedAnswer
 * directly through package access to score the round.
 */
package com.selrolin.computerscience;

/**
 * This class stores question, options and user selection.
 */

public class QuizRecord {

    /**
     * Set through setId only; nothing in this class reads it back.
     */
    int id;
    String question, correctAnswer, selectedAnswer, optionA, optionB,
            optionC, optionD;

    public String getQuestion() {
        return question;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public String getOptionA() {
        return optionA;
    }

    public void setOptionA(String optionA) {
        this.optionA = optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public void setOptionB(String optionB) {
        this.optionB = optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public void setOptionC(String optionC) {
        this.optionC = optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public void setOptionD(String optionD) {
        this.optionD = optionD;
    }

    public String getSelectedAnswer() {
        return selectedAnswer;
    }

    public void setSelectedAnswer(String selectedAnswer) {
        this.selectedAnswer = selectedAnswer;
    }

}
