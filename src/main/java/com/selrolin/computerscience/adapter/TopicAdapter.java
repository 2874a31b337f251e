package com.selrolin.computerscience.adapter;

import com.selrolin.computerscience.utils.TopicItem;

import java.util.List;

/**
 * Lists the topics of one category by name.
 */
public class TopicAdapter extends TextRowAdapter<TopicItem> {

    public TopicAdapter(List<TopicItem> topics) {
        super(topics);
    }

    @Override
    protected String textOf(TopicItem topic) {
        return topic.getTopicName();
    }
}
