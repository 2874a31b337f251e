package com.selrolin.computerscience.utils;

/**
 * A category of descriptive questions. CatDescQues marks the one the user picked.
 */
public class CatDescQuestion extends Category {

    boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void markSelected() {
        this.selected = true;
    }
}
