package com.renriRo.ranchManager.utils;

/**
 * Pairs an int value with display text; combo boxes show the text through toString.
 */
public class EnumItem 
{
public EnumItem(int iEnum, String display) 
{
    enumValue = iEnum;
    displayName = display;
}

/**
 * Override of the toString().
 * @return The display name.
 */
public String toString() {return(displayName);}

// globals
public String displayName = "";
public int enumValue = -1;
}
