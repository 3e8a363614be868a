/*
 * Common type for feed entries: each implementation returns one of the constants below from
 * getType.
 */
package com.velveza.dianbo.dynamic.entity;

public interface DynamicItem {

    int TYPE_DYNAMIC = 1;
    int TYPE_TOPIC = 2;
    int TYPE_OPERATION = 3;
    int TYPE_COMMENT_ROPE = 4;
    int TYPE_ATTENTION_ROPE = 5;
    int TYPE_NEW_MEMBER = 6;

    int getType();
}
