/*
 * Static string helpers: padding a trimmed string to a fixed width, plus one-edit wrappers around
 * StringBuffer insert, delete and replace.
 */
package com.renriRo.ranchManager.ui.widgets;

public class StringUtil
{
  private StringUtil()
  {
  }
  
  /**
   * Trims msg, then pads it with packChar or cuts it to exactly length characters; for example, ("
   * ab ", 4, '.') gives "ab..". A null or empty msg gives all packChar, a length of 0 gives null,
   * and a negative length gives "".
   */
  public static String leftJustify(String msg, int length, char packChar)
  {
    StringBuffer newMsg = new StringBuffer();
    String trimedMsg = null;
    int msgLen = 0;
    
    if (length == 0)
      return null;
    
    if (msg != null && !msg.equals(""))
    {
      trimedMsg = msg.trim();
      msgLen = trimedMsg.length();
    }
    else
      msgLen = 0;
    
    for (int i=0; i < length; i++)
    {
      if (i < msgLen)
      {
        newMsg.append(trimedMsg.charAt(i));
      }
      else
      {
        newMsg.append(packChar);
      }
    }
    
    return newMsg.toString();
  }
  
  /**
   * Indexes follow StringBuffer's rules, so an index out of range throws
   * StringIndexOutOfBoundsException.
   */
  public static String insertCharAt(String str, int offset, char c) 
  {
    StringBuffer tmp = new StringBuffer(str);
    tmp.insert(offset, c);
    return tmp.toString();
  }
  
  public static String deleteCharAt(String str, int index) 
  {
    StringBuffer tmp = new StringBuffer(str);
    tmp.deleteCharAt(index);
    return tmp.toString();
  }
  
  public static String replaceRegion(String str, int start, int end, String replaceWith)
  {
    StringBuffer tmp = new StringBuffer(str);
    tmp.replace(start, end, replaceWith);
    return tmp.toString();
  }
}
