package com.selrolin.computerscience.utils;

/**
 * A content category as the server sends it: id, name, unit and class.
 */
public class Category {

    int id;
    String categoryName, unitName, className;

    public int getCategoryId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
