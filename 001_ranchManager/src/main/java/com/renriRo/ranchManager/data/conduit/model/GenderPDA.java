/*
 * Gives each gender value a distinct byte code, numbered 0 through 3 in declaration order.
 */
package com.renriRo.ranchManager.data.conduit.model;

/**
 * Constant for Animal gender
 */
public class GenderPDA {
	public final static byte MALE = 0;
	public final static byte FEMALE = 1;
	public final static byte OTHER = 2;
	public final static byte ALL = 3;
}
