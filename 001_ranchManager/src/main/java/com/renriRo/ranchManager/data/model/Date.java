/*
 * Holds a calendar date as three plain ints (year, 1-based month, day) and moves it between text,
 * a binary stream, XML attributes and a DatePDA. Constructors parse or copy values, while the
 * setters and initializeToToday raise the dirty flag and the stream read and write clear it.
 * Comparisons check year, then month, then day, with no calendar validation of the fields. Both
 * string outputs zero-pad each field.
 */
package com.renriRo.ranchManager.data.model;

import com.renriRo.ranchManager.data.conduit.model.DatePDA;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;
import com.renriRo.ranchManager.ui.main.UIMainConstants;

import java.io.IOException;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

public class Date implements RandomIOCapable, XMLSerializable
{
  /* default constructor */
  public Date() {
  }

  /* string based constructor */
  public Date(String dateString, String format) {
    // Any failure, such as too few tokens or a non-numeric field, is swallowed, so the fields
    // assigned before the failure keep their new values and the rest keep their defaults.
    try {
      // Passing true returns the separators as tokens, which is why each field read is followed by
      // one skipped element; '/' and '-' are both accepted, even mixed.
      StringTokenizer tokens = new StringTokenizer(dateString, "/-", true);
      String daystr = "";
      String monthstr = "";
      String yearstr = "";
      // The format is compared against localized strings, so any unrecognized format falls through
      // to year-first parsing.
      if (format.equals(UIMainConstants.loadString("S_DATE_FMT_DDMMYYYY"))) {
        daystr = tokens.nextToken();
        tokens.nextElement(); /* skip separator */
        monthstr = tokens.nextToken();
        tokens.nextElement(); /* skip separator */
        yearstr = tokens.nextToken();
      } else
        if (format.equals(UIMainConstants.loadString("S_DATE_FMT_MMDDYYYY"))) {
          monthstr = tokens.nextToken();
          tokens.nextElement(); /* skip separator */
          daystr = tokens.nextToken();
          tokens.nextElement(); /* skip separator */
          yearstr = tokens.nextToken();
        } else { /* YYYY-MM-DD Format */
          // For example, "2001-09-01" yields year "2001", month "09" and day "01".
          yearstr = tokens.nextToken();
          tokens.nextElement(); /* skip separator */
          monthstr = tokens.nextToken();
          tokens.nextElement(); /* skip separator */
          daystr = tokens.nextToken();
        }

      // carefully parse off leading zeros
      if (daystr.length() > 1 && daystr.charAt(0) == '0')
        daystr = daystr.substring(1);
      if (monthstr.length() > 1 && monthstr.charAt(0) == '0')
        monthstr = monthstr.substring(1);

      // No range check is made, so "32/13/2001" in day-first order gives day 32 and month 13.
      m_day = Integer.parseInt(daystr);
      m_month = Integer.parseInt(monthstr);
      m_year = Integer.parseInt(yearstr);
    } catch (Throwable exc) {
      // malformed input is ignored
    }
  }

  /* turns a DatePDA back into a conventional Date */
  public Date(DatePDA beamedDate) {
    // Copies the three fields directly and leaves the dirty flag false.
    m_day = beamedDate.getDay();
    m_month = beamedDate.getMonth();
    m_year = beamedDate.getYear();
  }

  /* quick access constructor: allows to initialize directly
     to the current date */
  public Date(boolean shouldInitializeToToday) {
    // Passing false leaves the defaults, which print as "0000-01-01".
    if (shouldInitializeToToday == true)
      initializeToToday();
  }

  /* year accessors */
  public int getYear() { return m_year; }
  /**
   * Each setter marks the date dirty but accepts any value unchecked.
   */
  public void setYear(int value) { m_isDirty=true;  m_year = value; }

  /* month accessors */
  public int getMonth() { return m_month; }
  public void setMonth(int value) { m_isDirty=true; m_month = value; }

  /* day accessors */
  public int getDay() { return m_day; }
  public void setDay(int value) { m_isDirty=true; m_day = value; }

  /* initialization */
  public void initializeToToday() {
    m_isDirty=true;
    GregorianCalendar calendar = new GregorianCalendar();
    m_day = calendar.get(GregorianCalendar.DAY_OF_MONTH);
    // GregorianCalendar counts months from 0 for January, so 1 is added to keep the 1 to 12 range
    // used everywhere else here.
    m_month = calendar.get(GregorianCalendar.MONTH) + 1;
    m_year = calendar.get(GregorianCalendar.YEAR);
  }

  public void readObject(DataStream dataInputStream)
	throws IOException
	{
    // Values just read match storage, so the date starts out clean.
    m_isDirty=false;

    // parse off year-month-day in order
    m_year = dataInputStream.readInt();
    m_month = dataInputStream.readInt();
    m_day = dataInputStream.readInt();
	}

  public void writeObject(DataStream dataOutputStream)
	throws IOException
	{
    m_isDirty=false;

    // persist year-month-day in order
    dataOutputStream.writeInt(m_year);
    dataOutputStream.writeInt(m_month);
    dataOutputStream.writeInt(m_day);
	}

  public void writeXML(RMXMLFile theFile) throws IOException
	{
    theFile.writeStartToken("Date");

    // Each value is written as a decimal string under the same attribute names that readXML looks
    // up.
    theFile.writeAttribute("m_year", new StringBuilder().append(m_year).toString());
    theFile.writeAttribute("m_month", new StringBuilder().append(m_month).toString());
    theFile.writeAttribute("m_day", new StringBuilder().append(m_day).toString());

    theFile.writeEndToken("Date");
	}

  /** Read Attributes of Date. */
  public void readXML(RMXMLFile theFile) throws IOException {
    readXML(theFile.readThrough("Date"));
  }

  /** Read Attributes of Date. */
  public void readXML(String XMLString) {
    // A missing attribute leaves that field unchanged, while a non-numeric value throws
    // NumberFormatException from Integer.parseInt.
    String attrValue = RMXMLFile.getAttribute(XMLString, "m_year");
    if (attrValue != null)
      m_year = Integer.parseInt(attrValue);

    attrValue = RMXMLFile.getAttribute(XMLString, "m_month");
    if (attrValue != null)
      m_month = Integer.parseInt(attrValue);

    attrValue = RMXMLFile.getAttribute(XMLString, "m_day");
    if (attrValue != null)
      m_day = Integer.parseInt(attrValue);
  }

  public boolean processChangesXML(RMXMLFile theFile, String fromDevice, String entityId)
  throws IOException {
    // A date keeps no change records of its own, so neither change method reads or writes
    // anything.
    return false;
  }

  public boolean writeChangesXML(RMXMLFile theFile, long sinceIndex, String deviceId)
  throws IOException {
    return false;
  }

  /**
   * Only the three fields are copied, so the copy always starts with the dirty flag false.
   */
  public Date cloneDate() {
    Date newDate = new Date();
    newDate.m_year = m_year;
    newDate.m_month = m_month;
    newDate.m_day = m_day;
    return newDate;
  }

  public boolean isDirty() { return m_isDirty; }

  /**
   * For 2001-09-01 against 2001-09-05, year and month tie and 1 >= 5 fails, giving true; equal
   * dates give false.
   */
  public boolean isBefore(Date date) {

    if (m_year > date.m_year)
      return false;
    if (m_year < date.m_year)
      return true;

    if (m_month > date.m_month)
      return false;
    if (m_month < date.m_month)
      return true;

    if (m_day >= date.m_day)
      return false;

    return true;
  }

  public boolean isOnOrBefore(Date date) {

    if (m_year > date.m_year)
      return false;
    if (m_year < date.m_year)
      return true;

    if (m_month > date.m_month)
      return false;
    if (m_month < date.m_month)
      return true;

    // This differs from isBefore only at the day step, so equal dates return true.
    if (m_day > date.m_day)
      return false;

    return true;
  }

  public boolean isAfter(Date date) {

    if (m_year < date.m_year)
      return false;
    if (m_year > date.m_year)
      return true;

    if (m_month < date.m_month)
      return false;
    if (m_month > date.m_month)
      return true;

    // Equal dates fall through to here and return false.
    if (m_day <= date.m_day)
      return false;

    return true;
  }

  public boolean isOnOrAfter(Date date) {

    if (m_year < date.m_year)
      return false;
    if (m_year > date.m_year)
      return true;

    if (m_month < date.m_month)
      return false;
    if (m_month > date.m_month)
      return true;

    // Equal dates reach the final return and give true.
    if (m_day < date.m_day)
      return false;

    return true;
  }

  public boolean equals(Object obj) {
    // The cast has no type check, so a non-Date argument throws ClassCastException and null throws
    // NullPointerException.
    Date date = (Date)obj;
    if (m_year != date.m_year)
      return false;
    if (m_month != date.m_month)
      return false;
    if (m_day != date.m_day)
      return false;

    return true;
  }

  public int hashCode() {
    // Equal dates always sum equally, but distinct dates can collide: 2001-01-02 and 2001-02-01
    // both give 2004.
    return m_year + m_month + m_day;
  }

  public String toString() {
    // we need to return a date in the following format
    // 2001-09-01

    // we will build a string buffer to be returned
    StringBuffer sb = new StringBuffer(9);
    String month = new StringBuilder().append(m_month).toString();
    String year = new StringBuilder().append(m_year).toString();
    String day = new StringBuilder().append(m_day).toString();

    // iterate to build the year string
    for (int i = 0; i < 4 - year.length(); i++)
      sb.append("0");
    sb.append(year);

    sb.append("-");

    // iterate to build the month string
    for (int i = 0; i < 2 - month.length(); i++)
      sb.append("0");
    sb.append(month + "-");

    // iterate to build the day string
    for (int i = 0; i < 2 - day.length(); i++)
      sb.append("0");
    sb.append(day);

    // return the built string
    return sb.toString();
  }

  public String getYYYYMMDD() {
    // we need to build a 20010101 date string
    
    // we will build a string buffer to be returned
    StringBuffer sb = new StringBuffer(9);
    String month = new StringBuilder().append(m_month).toString();
    String year = new StringBuilder().append(m_year).toString();
    String day = new StringBuilder().append(m_day).toString();
    
    // iterate to build the year string
    for (int i = 0; i < 4 - year.length(); i++)
      sb.append("0");
    sb.append(year);
    
    // iterate to build the month string
    for (int i = 0; i < 2 - month.length(); i++)
      sb.append("0");
    sb.append(month);
    
    // iterate to build the day string
    for (int i = 0; i < 2 - day.length(); i++)
      sb.append("0");
    sb.append(day);
    
    // return the built string
    return sb.toString();
  }
  
  /**
   * The defaults make a freshly built date 0000-01-01.
   */
  private int m_year = 0;
  private int m_month = 1;
  private int m_day = 1;
  /**
   * Raised by the setters and initializeToToday and cleared by readObject and writeObject; the XML
   * reads leave it alone.
   */
  private boolean m_isDirty = false;
}
