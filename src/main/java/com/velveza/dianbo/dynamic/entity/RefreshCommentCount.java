/*
 * Public id and count pair, read and written directly without accessors.
 */
package com.velveza.dianbo.dynamic.entity;

//刷新评论数量
public class RefreshCommentCount {

    public long id;

    public int count;
}
