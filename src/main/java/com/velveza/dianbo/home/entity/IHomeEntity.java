/*
 * Gives home-feed items an int kind, read through getEntityType and drawn from the six constants
 * below.
 */
package com.velveza.dianbo.home.entity;

public interface IHomeEntity
{
    int ENTITY_TYPE_BANNER = 1;
    int ENTITY_TYPE_SINGLE = 2;
    int ENTITY_TYPE_GROUP = 3;
    int ENTITY_TYPE_GROUND = 4;
    int ENTITY_TYPE_ROPE_SINGLE = 5;
    int ENTITY_TYPE_ROPE_GROUP = 6;
    int getEntityType();
}
