package com.velveza.dianbo.login.model;

/**
 * Result of the (retired) Wilddog auth request; the models never deliver one.
 */
public class WildDogAuth {
}
