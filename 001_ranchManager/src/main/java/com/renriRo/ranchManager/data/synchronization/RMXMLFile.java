package com.renriRo.ranchManager.data.synchronization;

import com.renriRo.ranchManager.data.model.XMLSerializable;
import com.renriRo.ranchManager.ui.main.RanchManagerErrorDialog;
import com.renriRo.ranchManager.utils.LogService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Scanner;
import java.util.Vector;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * Writes the element format that getAttribute and readThrough parse, with each tag or value on its
 * own CRLF line. Use one initialize method before reading or writing; if it fails, the error is
 * shown and the reader or writer stays null.
 */
public class RMXMLFile {
  public void initializeForReading(String path) {
	  try {
		  this.m_fileName = path;
      m_reader = new Scanner(new File(path), "ISO-8859-1");
      m_buffer = new StringBuffer();
	  } catch (Throwable t) {
		  try { if (m_reader != null) m_reader.close(); } catch (Throwable t2) {}
		  RanchManagerErrorDialog.displayError(
			LogService.error(this, t, t.getMessage()));
	  }
  }

  public void initializeForWriting(String path) {
	  try {
		  this.m_fileName = path;
		  // Writes in ISO-8859-1, so characters outside that set cannot be stored as they are.
		  m_writer = new OutputStreamWriter(
            new FileOutputStream(this.m_fileName), "ISO-8859-1");
	  } catch (Throwable t) {
		  try { if (m_writer != null) m_writer.close(); } catch (Throwable t2) {}
		  RanchManagerErrorDialog.displayError(
			LogService.error(this, t, t.getMessage()));
	  }
  }

  public void initializeForReadingAndWriting(InputStream pathToRead, String pathToWrite) {
	  try {
      m_reader = new Scanner(pathToRead);
      m_buffer = new StringBuffer();
      this.m_fileName = pathToWrite;
		  // Unlike initializeForWriting, this writer uses the platform default encoding.
		  m_writer = new OutputStreamWriter(
            new FileOutputStream(this.m_fileName));
	  } catch (Throwable t) {
		  try {
		    if (m_writer != null) m_writer.close();
		    if (m_reader != null) m_reader.close();
		  } catch (Throwable t2) {}
		  RanchManagerErrorDialog.displayError(
			LogService.error(this, t, t.getMessage()));
	  }
  }

  public void write(String str) throws IOException {
    m_writer.write(str + NL);
  }

  public void writeAttribute(String attribute, String value) throws IOException {
    // The value is written as given with no escaping, so a value holding this closing tag would
    // end the element early for getAttribute.
    m_writer.write("<" + attribute + ">" + value + "</" + attribute + ">" + NL);
  }

  public void writeAttribute(String attribute, int value) throws IOException {
    this.writeAttribute(attribute, value + "");
  }

  public void writeAttribute(String attribute, long value) throws IOException {
    this.writeAttribute(attribute, value + "");
  }

  public void writeAttribute(String attribute, boolean value) throws IOException {
    this.writeAttribute(attribute, value + "");
  }

  public void writeAttribute(String attribute, double value) throws IOException {
    this.writeAttribute(attribute, value + "");
  }

  public void writeAttribute(String attribute, float value) throws IOException {
    this.writeAttribute(attribute, value + "");
  }

  public void writeAttribute(String attribute, XMLSerializable value) throws IOException {
    this.writeStartToken(attribute);
    value.writeXML(this);
    this.writeEndToken(attribute);
  }

  public void writeList(String attribute, XMLSerializable[] value) throws IOException {
    this.writeStartToken(attribute);
    // The count comes first so that readThroughListCount can read it before the items.
    this.writeAttribute("m_count", value.length + "");
    for (int idx = 0; idx < value.length; idx++) {
    	value[idx].writeXML(this);
    }
    this.writeEndToken(attribute);
  }

  public void writeList(String attribute, Vector objectList) throws IOException {
    this.writeStartToken(attribute);
    this.writeAttribute("m_count", objectList.size() + "");
    for (int idx = 0; idx < objectList.size(); idx++) {
    ((XMLSerializable)objectList.elementAt(idx)).writeXML(this);
    }
    this.writeEndToken(attribute);
  }

  public void writeList(String attribute, Hashtable objectList) throws IOException {
    this.writeStartToken(attribute);
    this.writeAttribute("m_count", objectList.size() + "");
    // Hashtable order is not defined, so items may be written in any order.
    Enumeration keys = objectList.keys();
    while (keys.hasMoreElements()) {
      ((XMLSerializable)objectList.get(keys.nextElement())).writeXML(this);
    }
    this.writeEndToken(attribute);
  }

  public void writeAttrStart() throws IOException {
    this.writeStartToken("Attributes");
  }

  public void writeAttrEnd() throws IOException {
    this.writeEndToken("Attributes");
  }

  public void writeStartToken(String attribute) throws IOException {
    m_writer.write("<" + attribute + ">" + NL);
  }

  public void writeEndToken(String attribute) throws IOException {
    m_writer.write("</" + attribute + ">" + NL);
  }

  /**
   * This reads through the "Attributes" element
   * @return The data read, up to and including the end token
   * @throws IOException
   */
  public String readAttributes() throws IOException {
    return readThrough("Attributes");
  }

  /**
   * Retrieves an attribute using the specified name.
   * @param token The name of the attribute
   * @return The attribute value, or null if the attribute is not found.
   */
  public static String getAttribute(String dataString, String token) {
    int idx = dataString.indexOf("<" + token + ">");
    if (idx < 0) return null;
    idx += token.length() + 2;
    int idx2 = dataString.indexOf("</" + token + ">");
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
        return StringEscapeUtils.unescapeJava(str);
    	} catch (Throwable t) { // just in case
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
    att.readXML(str);
  }

  /**
   * Reads the input in '>'-delimited pieces and writes them to the output until the end token
   * of the specified element is found. The piece holding that end token is not written.
   * @param token The token to read through
   * @throws IOException
   */
  public void readAndWriteUntil(String token) throws IOException {
	  String endToken = "</" + token + ">";
	  String startToken = "<" + token + ">";
	  int endIndex = -1;
	  int lineCount = 0;
	  int finalIndex = 0;

	  int nestCount = 1; // searching for end; 
	  boolean foundFirst = false;
	  
	  String line = "";
	  m_reader.useDelimiter(">");
	  while (nestCount > 0 && (m_reader.hasNext())) {
		line = m_reader.next();
		while (line.indexOf(endToken) == -1 && (m_reader.hasNext())) {
			// The first start tag is the element itself, so only later start tags of the same name
			// add to the nesting depth.
			if (line.indexOf(startToken) >= 0) {
			  if (foundFirst) {
				  nestCount++; // starting a new set of elements
			  } else {
				  foundFirst = true;
			  }
			}
			lineCount++;
			finalIndex += line.length();
			m_writer.write(line + ">");
			line = m_reader.next();
		}
		endIndex = line.indexOf(endToken);
		if (endIndex >= 0) {
			nestCount--; // searching for new end
			// Stopping here leaves the matching end token and the rest of its piece unwritten and
			// already consumed from the reader.
			if (nestCount == 0) {
				finalIndex += endIndex; // always before the end token
				break;
		    }
			if (m_reader.hasNext()) {
				finalIndex += line.length();
				lineCount++;
				m_writer.write(line + ">");
			}
		}
	  } // nestCount too
  }

  /**
   * This reads through the end of the specified element, including its end token
   * @param token The token to read through
   * @throws IOException
   */
  public String readThrough(String token) throws IOException {
	  String endToken = "</" + token + ">";
	  String startToken = "<" + token + ">";
	  int endIndex = -1;
	  int lineCount = 0;
	  int finalIndex = 0;

	  int nestCount = 1; // searching for end; 
	  boolean foundFirst = false;
	  
	  String line = "";
	  // Check that we have not already read an incomplete line:
	  if (m_buffer.length() > 0) {
		  line = m_buffer.toString();
	  } else if (m_reader.hasNextLine()) {
		  line = m_reader.nextLine();
		  // nextLine strips the line break; it is added back so offsets in the buffer stay
		  // correct. Lines ending in ">" get no break, so tags split over lines join together.
		  if (line.length() == 0 || (line.charAt(line.length()-1) != '>'))
			// if not nextLine() would have returned a whole line
			line += NL;
		  m_buffer.append(line);
	  }
	  while (nestCount > 0 && (m_reader.hasNextLine() || line.indexOf(endToken) >= 0)) {
		while (line.indexOf(endToken) == -1 && (m_reader.hasNextLine())) {
			if (line.indexOf(startToken) >= 0) {
			  if (foundFirst) {
				  nestCount++; // starting a new set of elements
			  } else {
				  foundFirst = true;
			  }
			}
			lineCount++;
			finalIndex += line.length();
			line = m_reader.nextLine();
			if (line.length() == 0 || (line.charAt(line.length()-1) != '>'))
				// if not nextLine() would have returned a whole line
				line += NL;
			m_buffer.append(line);
		}
		endIndex = line.indexOf(endToken);
		if (endIndex >= 0) {
			nestCount--; // searching for new end
			if (nestCount == 0) {
				finalIndex += endIndex; // always before the end token
				// continue instead of break: nestCount is now 0, so the loop test ends the loop.
				continue;
		    }
			if (m_reader.hasNextLine()) {
				finalIndex += line.length();
				line = m_reader.nextLine();
				if (line.length() == 0 || (line.charAt(line.length()-1) != '>'))
					// if not nextLine() would have returned a whole line
					line += NL;
				m_buffer.append(line);
			}
		}
	  } // nestCount too
	  if (finalIndex >= 0) {
		  // finalIndex counts characters in the buffer up to the end token; adding the token
		  // length takes the token too. For "<a>1</a>" read as one line, finalIndex is 4 and 8
		  // characters are returned.
		  String retVal = m_buffer.substring(0, finalIndex + endToken.length());
		  m_buffer.delete(0, finalIndex + endToken.length());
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

	  String line = "";
	  // Read lines until the buffer holds the start token:
	  while (m_buffer.indexOf(startToken) == -1 && (m_reader.hasNextLine())) {
		line = m_reader.nextLine();
		if (line.length() == 0 || (line.charAt(line.length()-1) != '>'))
			// if not nextLine() would have returned a whole line
			line += NL;
		m_buffer.append(line);
	  }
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
   * @throws IOException
   */
  public int readThroughListCount() throws IOException {
    String strMessageCount = this.readThrough("m_count");
    int count = getIntAttribute(strMessageCount, "m_count");
    return count;
  }

  /**
   * Closes the reader and the writer
   */
  public void close() {
	  try {
          if (m_reader != null) {
        	  m_reader.close();
          }
	      // Flushes before closing so buffered output reaches the file; an error here is shown to
	      // the user and not thrown.
	      if (m_writer != null) {
            m_writer.flush();
            m_writer.close();
	      }
	  } catch (Throwable t) {
		  RanchManagerErrorDialog.displayError(
			LogService.error(this, t, t.getMessage()));
	  }
  }

  protected String NL = "\r\n";
  protected String m_fileName = "";
  protected StringBuffer m_buffer = null; 
  protected Scanner m_reader = null;
  protected OutputStreamWriter m_writer = null;
  
}
