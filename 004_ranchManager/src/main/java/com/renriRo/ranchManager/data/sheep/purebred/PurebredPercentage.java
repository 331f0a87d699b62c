/*
 * Names int codes for purebred percentage classes; no constant uses 5, so ONE_HALF is 6 and MIXED
 * is 7.
 */
package com.renriRo.ranchManager.data.sheep.purebred;

public class PurebredPercentage
{
   public static final int PURE_BREAD = 0;
   public static final int FULL_BLOOD = 1;
   public static final int THREE_QUARTER_BLOOD=2;
   public static final int OTHER=3;
   public static final int SEVEN_EIGHTS=4;
   public static final int ONE_HALF = 6;
   public static final int MIXED=7;
}
