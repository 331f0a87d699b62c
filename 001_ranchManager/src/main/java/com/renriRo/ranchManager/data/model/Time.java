package com.renriRo.ranchManager.data.model;

import com.renriRo.ranchManager.data.conduit.model.TimePDA;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;

import java.io.IOException;
import java.io.Serializable;

/**
 * Time: This class represents the basic time object as defined by the user,
 * stored as an hour and minutes.
 */
public class Time implements Serializable, RandomIOCapable, XMLSerializable {
   // Various data fields in the time
   // This value is the hour value for this Time object. It is represented as
   // an integer.
   private int                m_hour           = -1;
   // This value is the minutes value for this Time object. It is represented as
   // an integer.
   private int                m_minutes        = 0;
   /*
      Stores state of object. This flag is non-persistent.
   */
   private boolean            m_isDirty        = false;
   /**
    * Time: This constructor creates a new Time.
    */
   public Time() {
      super();
   }
   /**
    * Time: This constructor creates a new Time.
    * 
    * @param time
    *           'TimePDA': This value is the Time object is converted from the
    *           given TimePDA. The representation of the time is based upon that
    *           of the TimePDA.
    */
   public Time(TimePDA time) {
      super();
      // Copies the hour and minutes from the TimePDA; a null argument throws NullPointerException.
      m_hour = time.getHour();
      m_minutes = time.getMinutes();
   }
   /**
    * Time: This constructor creates a new Time.
    * 
    * @param hour
    *           'int': This value is the hour value that represents the hour in
    *           time in military representation.
    * @param minutes
    *           'int': This value is the minutes value that represents the
    *           minutes in time. The minutes are represented as zero through 59.
    */
   public Time(int hour, int minutes) {
      super();
      m_hour = hour;
      m_minutes = minutes;
   }
   /**
    * getHour: This function retrieves the hour in military of this Time object.
    * 
    * @return 'int': This value represents the number of hours in military.
    */
   public int getHour() {
      return m_hour;
   }
   /**
    * getHourString: This function retrieves the hour of this Time object in
    * normal form.
    * 
    * @return 'String': This value represents the number of hours in String
    *         format with a leading 0 if less than 10.
    */
   public String getHourString() {
      // Pads only a single leading zero, so 7 gives "07" and 13 gives "13"; the unset default -1
      // gives "0-1".
      if (m_hour < 10) {
         return "0" + m_hour;
      }
      return "" + m_hour;
   }
   /**
    * getHourString: This function retrieves the hour of this Time object in
    * normal form.
    * 
    * @param hour 'int': This value represents the hour.
    * @return 'String': This value represents the number of hours in String
    *         format with a leading 0 if less than 10.
    */
   public static String getHourString(int hour) {
      // The static form follows the same rule for any hour passed in, so 5 gives "05".
      if (hour < 10) {
         return "0" + hour;
      }
      return "" + hour;
   }  
   /**
    * setHour: This function sets the hour in military of this Time object.
    * 
    * @param value
    *           'int': This value represents the number of hours in military.
    */
   public void setHour(int value) {
      m_isDirty = true;
      m_hour = value;
   }
   /**
    * getMinutes: This function retrieves the minutes of this Time object.
    * 
    * @return 'int': This value represents the number of minutes in this object.
    */
   public int getMinutes() {
      return m_minutes;
   }
   /**
    * getMinutesString: This function retrieves the minutes of this Time object
    * as a string.
    * 
    * @return 'String': This value represents the number of minutes as a String.
    */
   public String getMinutesString() {
      // Same padding for minutes: 5 gives "05" and 45 gives "45".
      if (m_minutes < 10) {
         return "0" + m_minutes;
      }
      return "" + m_minutes;
   }
   /**
    * setMinutes: This function sets the minutes of this Time object.
    * 
    * @param value
    *           'int': This value represents the number of minutes in this
    *           object.
    */
   public void setMinutes(int value) {
      m_isDirty = true;
      m_minutes = value;
   }
   /**
    * readObject: This function reads in the object from a stream.
    * 
    * @param file
    *           DataStream: This object contains the current stream being read.
    * @throws IOException
    *            This exception will occur if anything goes wrong while reading
    *            the file.
    */
   public void readObject(DataStream file) throws IOException {
      m_isDirty = false;
      // The hour is read first and the minutes second, matching writeObject; both are plain ints
      // with no range check.
      m_hour = file.readInt();
      m_minutes = file.readInt();
   }
   /**
    * writeObject: This function writes out the object to a stream.
    * 
    * @param file
    *           DataStream: This object contains the current stream being
    *           written.
    * @throws IOException
    *            This exception will occur if anything goes wrong while writing
    *            the file.
    */
   public void writeObject(DataStream file) throws IOException {
      m_isDirty = false;
      file.writeInt(m_hour);
      file.writeInt(m_minutes);
   }
   /**
    * writeXML: This function returns the object as an xml file.
    * 
    * @param file
    *           'RMXMLFile': This value represents the XML file to write.
    * @throws IOException
    *            This exception will occur if anything goes wrong while writing
    *            the file.
    */
   public void writeXML(RMXMLFile file) throws IOException {
      file.writeStartToken("Time");
      // Values are written as decimal text attributes, which readXML parses back with
      // Integer.parseInt.
      file.writeAttribute("m_hour", "" + m_hour);
      file.writeAttribute("m_minutes", "" + m_minutes);
      file.writeEndToken("Time");
   }
   /**
    * readXML: This function sets the object from the xml within the given file.
    * 
    * @param file
    *           'RMXMLFile': This value represents the XML file to read.
    * @throws IOException:
    *            This exception will occur if anything goes wrong while reading
    *            the file.
    */
   public void readXML(RMXMLFile file) throws IOException {
      // The token read through here is "Time", the same name that writeXML writes.
      readXML(file.readThrough("Time"));
   }
   /**
    * readXML: This function sets the object from the xml within the given
    * string.
    * 
    * @param data
    *           'String': This value represents the XML to read.
    */
   public void readXML(String data) {
      String value = RMXMLFile.getAttribute(data, "m_hour");
      // An attribute that is missing leaves the current field unchanged; one that is not a number
      // throws NumberFormatException.
      if (value != null) {
         m_hour = Integer.parseInt(value);
      }

      value = RMXMLFile.getAttribute(data, "m_minutes");
      if (value != null) {
         m_minutes = Integer.parseInt(value);
      }
   }
   /**
    * processChangesXML: A Time applies no incoming changes.
    * 
    * @param file
    *           'RMXMLFile': This value contains the current file to process for
    *           changes contained in this document.
    * @param incomingDevice 'String': This value represents the device from
    *         where the incoming changes originated.
    * @param incomingObjectId 'String': This value represents the object ID of
    *         the parent emitting the changes.
    * @return 'boolean': Always false.
    * @throws IOException
    *            This exception will occur if anything goes wrong while reading
    *            the file.
    */
   public boolean processChangesXML(RMXMLFile file, String incomingDevice,
         String incomingObjectId) throws IOException {
      return false;
   }
   /**
    * writeChangesXML: A Time writes no changes.
    * 
    * @param file
    *           'RMXMLFile': This value represents the current file being written
    *           to.
    * @param synchStamp
    *           'long': This value represents the last time synchronization has
    *           taken place to the given device.
    * @param targetDevice
    *           'String': This value represents the device to where the changes
    *           are being written.
    * @return 'boolean': Always false.
    * @throws IOException
    *            This exception will occur if anything goes wrong while writing
    *            the file.
    */
   public boolean writeChangesXML(RMXMLFile file, long synchStamp,
         String targetDevice) throws IOException {
      return false;
   }
   /**
    * cloneTime: This function creates a new Time that is identical to this
    * Time.
    * 
    * @return 'Time': This value represents the clone.
    */
   public Time cloneTime() {
      // The clone starts with its dirty flag false.
      Time clone = new Time();
      clone.m_hour = m_hour;
      clone.m_minutes = m_minutes;
      return clone;
   }
   /**
    * isDirty: This function reports if the Time has been modified.
    * 
    * @return 'boolean': This value indicates if Time has changed since the last
    *         readObject or writeObject.
    */
   public boolean isDirty() {
      return m_isDirty;
   }
   /**
    * equals: This function compares this object with another.
    * 
    * @param object
    *           'Object': This value represents the other object to compare with
    *           this one.
    * @return 'boolean': This value indicates if the two objects are equal.
    */
   public boolean equals(Object object) {
      // The cast throws ClassCastException for any object that is not a Time, and
      // NullPointerException for null, instead of returning false.
      Time compareTime = (Time) object;
      if (m_hour != compareTime.m_hour) {
         return false;
      }
      if (m_minutes != compareTime.m_minutes) {
         return false;
      }
      return true;
   }

   /**
    * hashCode: This functions generates a hascode representing this object.
    * 
    * @return 'int': This value represents the hash code.
    */
   public int hashCode() {
      // A plain sum, so 1:02 and 2:01 share a hash; this is allowed, because equal times always
      // have equal sums.
      return m_hour + m_minutes;
   }

   /**
    * toString: This function returns the string representation of the object.
    * 
    * @return 'String': This value represents the object as a string.
    */
   public String toString() {
      StringBuffer timeBuffer = new StringBuffer(5);
      // Each part is padded to two digits, so 9 and 5 give "09:05"; the default hour -1 gives
      // "-1:00".
      String hourString = "" + m_hour;
      String minutesString = "" + m_minutes;
      // Generate the hour string, making sure to add a 0 if necessary.
      for (int idx = 0; idx < 2 - hourString.length(); idx++) {
         timeBuffer.append("0");
      }
      timeBuffer.append(hourString);
      timeBuffer.append(":");
      for (int idx = 0; idx < 2 - minutesString.length(); idx++) {
         timeBuffer.append("0");
      }
      timeBuffer.append(minutesString);
      return timeBuffer.toString();
   }
   
   /**
    * reverseToString: This function returns the reverse string representation
    * of the object.
    * 
    * @return 'String': This value represents the object as a string.
    */
   public String reverseToString() {
      StringBuffer timeBuffer = new StringBuffer(5);
      // Each part is subtracted from its range, so 10:15 gives "14:45"; a zero minute gives "60",
      // and the result is not a valid clock time.
      String hourString = "" + (24 - m_hour);
      String minutesString = "" + (60 - m_minutes);
      // Generate the hour string, making sure to add a 0 if necessary.
      for (int idx = 0; idx < 2 - hourString.length(); idx++) {
         timeBuffer.append("0");
      }
      timeBuffer.append(hourString);
      timeBuffer.append(":");
      for (int idx = 0; idx < 2 - minutesString.length(); idx++) {
         timeBuffer.append("0");
      }
      timeBuffer.append(minutesString);
      return timeBuffer.toString();
   }
   
   /**
    * isAfter: This function checks if this time comes after the given time.
    * @param time 'Time': This value is the time to compare with.
    * @return 'boolean': This value represents if the given time is before this one.
    */
   public boolean isAfter(Time time) {
      // Equal times count as after, so isAfter and isBefore both return true for the same time.
      if (m_hour < time.m_hour) {
         return false;
      }
      if ((m_hour == time.m_hour) && (m_minutes < time.m_minutes)) { 
         return false;
      }
      return true;
   }

   /**
    * isBefore: This function checks if this time comes before the given time.
    * @param time 'Time': This value is the time to compare with.
    * @return 'boolean': This value represents if the given time is after this one.
    */
   public boolean isBefore(Time time) {
      // Equal times count as before as well, which keeps this inclusive like isAfter.
      if (m_hour > time.m_hour) {
         return false;
      }
      if ((m_hour == time.m_hour) && (m_minutes > time.m_minutes)) { 
         return false;
      }
      return true;
   }
   
   /**
    * calculateDuration: This function calculates the difference between two
    * Times in minutes.
    * 
    * @param endTime 'Time': This object represents the end time for the duration.
    * @return 'int': This value represents the number of minutes duration.
    */
   public int calculateDuration(Time endTime) {
      // Compute the start and end time in minutes since 0:00.
      int startMinutes = m_hour * 60 + m_minutes;
      // Minutes since midnight; 1:30 gives 90 and 3:00 gives 180, so the duration is 90 either way
      // round.
      int endMinutes = endTime.getHour() * 60 + endTime.getMinutes();
      // Compute the absolute value of the difference.
      if (startMinutes < endMinutes) {
         // Always returns the absolute difference, so a span past midnight is not wrapped: 23:00
         // to 1:00 gives 1320, not 120.
         return endMinutes - startMinutes;
      }
      return startMinutes - endMinutes;
   }
   
   /**
    * calculateDuration: This function calculates the difference between two
    * Times in minutes.
    * 
    * @param startTime 'Time': This value represents the starting time.
    * @param endTime 'Time': This object represents the end time for the duration.
    * @return 'int': This value represents the number of minutes duration.
    */
   public static int calculateDuration(Time startTime, Time endTime) {
      // Compute the start and end time in minutes since 0:00.
      int startMinutes = startTime.getHour() * 60 + startTime.getMinutes();
      // Same arithmetic as the instance form; either argument being null throws.
      int endMinutes = endTime.getHour() * 60 + endTime.getMinutes();
      // Compute the absolute value of the difference.
      if (startMinutes < endMinutes) {
         return endMinutes - startMinutes;
      }
      return startMinutes - endMinutes;
   }
}
