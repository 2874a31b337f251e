package com.selrolin.computerscience.utils;

/**
 * A category of learning topics.
 */
public class CatTopicWiseDetail extends Category {
}
