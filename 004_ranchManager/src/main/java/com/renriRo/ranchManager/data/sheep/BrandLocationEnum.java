package com.renriRo.ranchManager.data.sheep;

/** This class represents the enum for where to put a brand on the animal "avatar".
 */
public class BrandLocationEnum
{
      /**
       * These values are stored as the plain int in Brand's location field. Renumbering them would
       * change the meaning of saved brands.
       */
      public static final int LEFT_SHOULDER = 0;
      public static final int LEFT_CENTER = 1;
      public static final int LEFT_HIP = 2;
      public static final int RIGHT_SHOULDER = 3;
      public static final int RIGHT_CENTER = 4;
      public static final int RIGHT_HIP = 5;
}
