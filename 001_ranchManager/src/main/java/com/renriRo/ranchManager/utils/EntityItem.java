package com.renriRo.ranchManager.utils;

public class EntityItem 
{
public EntityItem(String id, String display) 
{
    entityId = id;
    displayName = display;
}

/**
 * Override of the toString().
 * @return The display name.
 */
public String toString() {return(displayName);}

/**
 * Key is the numeric value, then the display name, then the id, separated by NUL characters, so
 * ties on one part fall through to the next part.
 */
public String sortString()
{
    return(RanchCalculator.getNumericValue(displayName) + "\0" + displayName + "\0" + entityId);
}

// globals
public String displayName = "";
public String entityId = "-1";
}
