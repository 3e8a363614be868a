/*
 * Holds nothing: no fields or methods are declared in this class.
 */
package com.velveza.dianbo.playroom.entity;

public class PlayHallDetailEntity {
}
