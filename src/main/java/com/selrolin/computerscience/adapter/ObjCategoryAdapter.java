/*
 * Shows each quiz category as one text row of TextRowAdapter, labelled by its category name.
 */
package com.selrolin.computerscience.adapter;

import com.selrolin.computerscience.utils.CatObjQuestion;

import java.util.List;

/**
 * Lists the quiz categories.
 */
public class ObjCategoryAdapter extends TextRowAdapter<CatObjQuestion> {

    public ObjCategoryAdapter(List<CatObjQuestion> categories) {
        super(categories);
    }

    @Override
    protected String textOf(CatObjQuestion category) {
        // This is the same field that CatObjQuestion's getTopicName returns.
        return category.getCategoryName();
    }
}
