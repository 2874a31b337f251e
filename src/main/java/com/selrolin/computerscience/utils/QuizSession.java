package com.selrolin.computerscience.utils;

/**
 * Counts and choices shared by every screen. Each screen makes its own QuizSession, so the values
 * are kept in static fields and outlive the screens for as long as the app runs.
 */
public class QuizSession {

    private static int counter, sessionCount, categoryId, attemptCount, loadCount;
    private static String topicName;

    /**
     * The counter that MainActivity raises right after reading this: 0 until the main menu has
     * been opened once in this run.
     */
    public int getFirstLaunch() {
        return counter;
    }

    public int getCounter() {
        return counter;
    }

    public void setCounter(int counter) {
        QuizSession.counter = counter;
    }

    public int getSessionCount() {
        return sessionCount;
    }

    public void setSessionCount(int sessionCount) {
        QuizSession.sessionCount = sessionCount;
    }

    /**
     * The category picked last, whichever list it was picked from.
     */
    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        QuizSession.categoryId = categoryId;
    }

    public void setDescCategoryId(int categoryId) {
        setCategoryId(categoryId);
    }

    public void setObjCategoryId(int categoryId) {
        setCategoryId(categoryId);
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        QuizSession.topicName = topicName;
    }

    public int getAttemptCount() {
        return attemptCount;
    }

    public void setAttemptCount(int attemptCount) {
        QuizSession.attemptCount = attemptCount;
    }

    public int getLoadCount() {
        return loadCount;
    }

    public void setLoadCount(int loadCount) {
        QuizSession.loadCount = loadCount;
    }
}
