/*
 * Holds one descriptive question as plain fields filled through setters. The number is kept as a
 * String, which DescriptiveQuestionAdapter joins to the text, so qno 3 and question What is RAM?
 * show as "3. What is RAM?".
 */
package com.selrolin.computerscience.utils;

/**
 * A descriptive question with its number and answer.
 */
public class DescriptiveQuestion {

    /**
     * The id has no setter here, so it stays 0 unless code in this package assigns it.
     */
    int id;
    String qno, question, answer;

    public int getId() {
        return id;
    }

    public String getQno() {
        return qno;
    }

    public void setQno(String qno) {
        this.qno = qno;
    }

    public String getQuestion() {
        return question;
    }

    public void setQu(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAns(String answer) {
        this.answer = answer;
    }
}
