/*
 * Holds one fixed identifier string for the data model build, as a constant.
 */
package com.renriRo.ranchManager;

public interface DataModelVersion
{
    public static final String DataBuildId = "20130119-A";
}
