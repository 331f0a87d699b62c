/*
 * Holds one fixed build identifier string as an interface constant.
 */
package com.renriRo.ranchManager;

public interface BuildData
{
	 public static final String BUILD_ID = "20170805-A";
}
