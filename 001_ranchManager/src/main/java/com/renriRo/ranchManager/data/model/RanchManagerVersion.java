/*
 * Holds the application version string as a shared constant.
 */
package com.renriRo.ranchManager.data.model;

public interface RanchManagerVersion
{
    public final static String RH_VERSION = "2.0";
}
