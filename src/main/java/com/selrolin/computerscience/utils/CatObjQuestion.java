package com.selrolin.computerscience.utils;

/**
 * A category of quiz questions. Its name is the topic that the quiz shows.
 */
public class CatObjQuestion extends Category {

    public String getTopicName() {
        return categoryName;
    }
}
