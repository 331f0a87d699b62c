package com.renriRo.ranchManager.data.synchronization;

import com.renriRo.ranchManager.data.model.XMLSerializable;
import com.renriRo.ranchManager.utils.LogService;

import java.io.IOException;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * <p>This class mimics the reading functionality of RMXMLFile, but works on
 * an in-memory buffer instead of a file.
 */
public class RMXMLBuffer {
	
	public RMXMLBuffer(String data) {
		m_buffer = new StringBuffer(data);
	}

  /**
   * This reads through the "Attributes" element
   * @return The data read, up to and including the end token
   */
  public String readAttributes() {
    return readThrough("Attributes");
  }

  /**
   * Retrieves an attribute using the specified name.
   * @param token The name of the attribute
   * @return The attribute value, or null if the attribute is not found.
   */
  public static String getAttribute(String dataString, String token) {
    // Only the first opening tag and the first closing tag are used, so for a nested element of
    // the same name the value stops at the inner closing tag.
    int idx = dataString.indexOf("<" + token + ">");
    if (idx < 0) return null;
    // Skips past the opening tag: for token "id", "<id>" is 4 characters, the name length 2 plus
    // the two angle brackets.
    idx += token.length() + 2;
    int idx2 = dataString.indexOf("</" + token + ">");
    // A closing tag that comes before the opening tag makes substring throw instead of returning
    // null.
    if (idx2 < 0) return null;
    return dataString.substring(idx, idx2);
  }

  /**
   * Retrieves an attribute using the specified name.
   * @param token The name of the attribute
   * @return The unescaped attribute value, or an empty string if the attribute is not found.
   */
  public static String getStringAttribute(String dataString, String token) {
    String str = getAttribute(dataString, token);
    if (str != null) {
    	try {
        // Reverses Java-style escaping, so a stored "\n" comes back as a newline.
        return StringEscapeUtils.unescapeJava(str);
    	} catch (Throwable e) { // just in case
          return str;
    	}
    }
    return "";
  }

  /**
   * Retrieves an attribute using the specified name.
   * @param token The name of the attribute
   * @return The attribute value, or "-1" if the attribute is not found.
   */
  public static String getIDAttribute(String dataString, String token) {
    String str = getAttribute(dataString, token);
    if (str != null) {
      return str;
    }
    return "-1";
  }

  /**
   * Retrieves an attribute using the specified name.
   * @param token The name of the attribute
   * @return The attribute value, or -1 if the attribute is not found.
   */
  public static int getIntAttribute(String dataString, String token) {
    String str = getAttribute(dataString, token);
    // A present but non-numeric value throws NumberFormatException; only a missing tag gives -1.
    if (str != null)
    return Integer.parseInt(str);
    else return -1;
  }

  /**
   * Retrieves an attribute using the specified name.
   * @param token The name of the attribute
   * @return The attribute value, or false if the attribute is not found.
   */
  public static boolean getBooleanAttribute(String dataString, String token) {
    String str = getAttribute(dataString, token);
    if (str != null)
    return Boolean.parseBoolean(str);
    else return false;
  }

  /**
   * Retrieves an attribute using the specified name.
   * @param token The name of the attribute
   * @return The attribute value, or -1 if the attribute is not found.
   */
  public static long getLongAttribute(String dataString, String token) {
    String str = getAttribute(dataString, token);
    if (str != null)
    return Long.parseLong(str);
    else return -1;
  }

  /**
   * Retrieves an attribute using the specified name.
   * @param token The name of the attribute
   * @return The attribute value, or 0.0 if the attribute is not found or cannot be parsed.
   */
  public static double getDoubleAttribute(String dataString, String token) {
    String s = getAttribute(dataString, token);
    if (s != null) {
    	try {
    		return Double.parseDouble(s);
    	} catch (Throwable t) {
    		// Check for comma character used as a decimal place:
    		if (s.length() < 3 || s.charAt(s.length()-3) != ',') {
    			LogService.error(t, "Could not format: " + s + " into a double. Returning " +
    				"0.0.");
    		} else {
            try {
                StringBuilder sb = new StringBuilder(s);
                sb.setCharAt(s.length()-3, '.');
                return Double.parseDouble(sb.toString());
    			} catch (Throwable t2) {
    				LogService.error(t2, "Could not format: " + s + " into a double after converting " +
    					"comma to period. Returning 0.0.");
    			}
    		}
    	}
    }
    return 0;
  }

  /**
   * Retrieves an attribute using the specified name.
   * @param token The name of the attribute
   * @return The attribute value, or 0.0 if the attribute is not found.
   */
  public static float getFloatAttribute(String dataString, String token) {
    String str = getAttribute(dataString, token);
    if (str != null)
    return Float.parseFloat(str);
    else return 0.0f;
  }

  /**
   * Reads the attribute with the specified name into the given object.
   * @param token The name of the attribute
   */
  public static void getAttribute(String dataString, String token, XMLSerializable att) {
	String str = getAttribute(dataString, token);
    // When the tag is missing, readXML receives null.
    att.readXML(str);
  }


  /**
   * This reads through the end of the specified element, including its end token
   * @param token The token to read through
   */
  public String readThrough(String token) {
	  String endToken = "</" + token + ">";
	  String startToken = "<" + token + ">";
	  int endIndex = -1;

	  int nestCount = 1; // searching for end; 
	  // With no start token, indexOf gives -1 and the search begins at startToken.length() - 1.
	  int idx = m_buffer.indexOf(startToken) + startToken.length();
	  
	  while (nestCount > 0) {
		  nestCount--; // searching for new end
		  int idx2 = m_buffer.indexOf(startToken, idx);
		  endIndex = m_buffer.indexOf(endToken, idx);
		  // A nested start tag before the next end tag means one more end tag must be passed; idx2
		  // > 0 ignores a start tag at position 0.
		  if (idx2 > 0 && idx2 < endIndex) {
			  // Nested tag of same name found
			  nestCount++;
			  idx = endIndex + endToken.length();
		  } else {
			  // No other nested sets
			  idx = endIndex + endToken.length();
		  }
	  }
	  
	  // If no end token is found, endIndex is -1 and idx becomes endToken.length() - 1, which is
	  // still positive, so a short prefix is cut instead of null being returned.
	  if (idx > 0) {
		  String retVal = m_buffer.substring(0, idx);
		  m_buffer.delete(0, idx);
		  return retVal;
	  } else {
		  return null;
	  }
  }

  /**
   * This reads to but not through the specified token. The next string returned using this call would 
   * be the starting token
   * @param token The name of the token to read up to
   * @return The data before the token, or null if the token is not found
   * @throws IOException
   */
  public String readToNext(String token) throws IOException {
	  String startToken = "<" + token + ">";

	  // Text before the start token is removed and returned; the token stays in the buffer for the
	  // next read.
	  int idx = m_buffer.indexOf(startToken);
	  if (idx >= 0) {
		  String retVal = m_buffer.substring(0, idx);
		  m_buffer.delete(0, idx);
		  return retVal;
	  } else {
		  return null;
	  }
  }

  /**
   * This reads the count of items in a list when wrapped in " <m_count>xx</m_count> "
   * @return The item count
   */
  public int readThroughListCount() {
    String strMessageCount = readThrough("m_count");
    int count = getIntAttribute(strMessageCount, "m_count");
    return count;
  }

  /**
   * Returns the data not read yet
   */
  public String getRemainingData() {
	return m_buffer.toString();
  }

  /**
   * Does nothing for a buffer
   */
  public void close() {
  }

  protected String NL = "\r\n";
  protected StringBuffer m_buffer = null; 
}
