/*
 * Holds one learning topic as plain fields filled through setters. Only the name and the detail
 * text can be read back, and TopicAdapter labels its rows with the name.
 */
package com.selrolin.computerscience.utils;

/**
 * A learning topic of one category, with its text.
 */
public class TopicItem {

    int catId, id;
    String className, unitName, topicName, topicDetails;

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getTopicDetails() {
        return topicDetails;
    }

    /**
     * Named setTopicDetail, but it fills topicDetails, the field that getTopicDetails returns.
     */
    public void setTopicDetail(String topicDetails) {
        this.topicDetails = topicDetails;
    }
}
