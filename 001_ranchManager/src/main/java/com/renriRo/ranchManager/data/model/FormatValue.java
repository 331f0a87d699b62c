package com.renriRo.ranchManager.data.model;

/**
 * One piece of a label layout: a field, fixed text or line break, told apart by the TYPE
 * constants.
 */
abstract public class FormatValue implements RandomIOCapable
{
  /** gets the value type. */
  abstract public int getValueType();

  /** gets the formatted value. */
  abstract public String getFormattedValue();
  
  /** gets the sample value. */
  abstract public String getSampleValue();
  
  /* copy a format value */
  abstract public FormatValue cloneValue(LabelFormat parent);
  
  /** returns a value to string. */
  public String toString()
  {
  	// Lists and editors show the sample text, not the real value.
  	return getSampleValue();
  }

  public static final int TYPE_FIELD_VALUE = 0; 
  public static final int TYPE_TEXT_VALUE = 1;
  public static final int TYPE_NEW_LINE_VALUE = 2;
}
