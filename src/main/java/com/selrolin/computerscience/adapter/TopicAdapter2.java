/*
 * Shows each learning-topic category as one text row of TextRowAdapter, labelled with its category
 * name alone.
 */
package com.selrolin.computerscience.adapter;

import com.selrolin.computerscience.utils.CatTopicWiseDetail;

import java.util.List;

/**
 * Lists the categories of learning topics.
 */
public class TopicAdapter2 extends TextRowAdapter<CatTopicWiseDetail> {

    public TopicAdapter2(List<CatTopicWiseDetail> categories) {
        super(categories);
    }

    @Override
    protected String textOf(CatTopicWiseDetail category) {
        return category.getCategoryName();
    }
}
