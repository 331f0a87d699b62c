package com.renriRo.ranchManager.utils;

import com.renriRo.ranchManager.data.model.AnimalType;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.RanchManagerPresentationDetails;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.widgets.UIConstants;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

/**
 * The RanchCalculator class contains various static utility methods which
 * do not clearly belong to a more distinct group of utilities.
 *
 */
public class RanchCalculator {

public static String getFullImagePath(String imageName) {

    // If the image name has a path with it, get the filename from it.
    String imageFile = getImageNameFromPathAndUpdateImageFolders(imageName);

    RanchManagerPresentationDetails presentationDetails = (RanchManagerPresentationDetails)RanchManagerDataModel.getInstance().getPresentationDetails();
    Vector<String> imageFolders = presentationDetails.getImageFolders();

    // Return the image found in the most recent folder picked.
    for (int index = imageFolders.size() - 1; index >= 0; index--) {
    	String filePath = "";
    	if (RanchManagerApplication.isWindows()) {
    		filePath = imageFolders.elementAt(index) + "\\" + imageFile;
    	} else {
    		filePath = imageFolders.elementAt(index) + "/" + imageFile;
    	}
    	File file = new File(filePath);
        if (file.exists() && !file.isDirectory()) { // found the image file in this folder...
            return  filePath;
        }
	}

    // return an empty string if image was not found...
	return "";
}

public static String getImageNameFromPathAndUpdateImageFolders(String imageName) {

	int lastIndex = -1;
    if (RanchManagerApplication.isWindows()) {
    	lastIndex = imageName.lastIndexOf('\\');
    } else {
    	lastIndex = imageName.lastIndexOf('/');
    }

    // Get path from image name and add it to our Image path.
    if (lastIndex > 0) {
    	String folderPath = imageName.substring(0, lastIndex);
        ((RanchManagerPresentationDetails)RanchManagerDataModel.getInstance().getPresentationDetails()).addImageFolder(folderPath);

    	// trim filename from path...
    	return imageName.substring(lastIndex + 1);
    }

    // image name does not contain a path, just return it..
    return imageName;
}

 /**
  * Returns the last image folder used.
  */
public static String getLastImageFolderUsed() {

	RanchManagerPresentationDetails presentationDetails = (RanchManagerPresentationDetails)RanchManagerDataModel.getInstance().getPresentationDetails();
	Vector<String> imageFolders = presentationDetails.getImageFolders();

	// Throws when no image folder has been recorded, since size() - 1 is then -1.
	return imageFolders.elementAt(imageFolders.size() - 1);
}

/**
 * Returns the extension of a file (excluding the dot) in lower case, or ""
 * if the file has no extension.
 *
 * @param f - the file to examine.
 *
 * @return String - the file extension.
 */
public static String getExtension( File f ) {
   String ext = "";
   String s = f.getName();
   // i > 0 ignores a leading dot, as in ".profile", and the length test ignores a trailing dot;
   // both return "".
   int i = s.lastIndexOf( '.' );
   if (i > 0 && i < s.length() - 1)
      ext = s.substring( i + 1 ).toLowerCase();
   return ext;
}

/**
 * Formats a double or long string as a String of length paddingLength.
 * If the string is longer than this, then it is simply displayed
 * without any filler 0's.
 *
 * Params:
 * padingLength - the size the return string will be.
 * stringValue - the string to format.
 *
 * @param int paddingLength - the size the return string will be.
 * @param String stringValue - the string to format.
 *
 * @return String - the formatted string.
 */
public static String getBufferedStringValue(int paddingLength, String stringValue) {

   if (stringValue == null)
      stringValue = "0";

   StringBuffer buffer = new StringBuffer(stringValue.length());
   buffer.append(stringValue);
   // A string already at or over paddingLength gives diff <= 0 and is returned unchanged.
   int diff = paddingLength - buffer.length();
   for(int i = 0;i < diff;i++)
      buffer.insert(0, "0");

   return buffer.toString();
}

/**
 * Filters function and control keys from the event.
 * This method is modeled from the KeyEvent constants.
 *
 * @param o KeyEvent - the KeyEvent object to filter.
 *
 * @return boolean - true has been filtered out, false it has not.
 */
public static boolean filterKey(KeyEvent o) {

   // Matches only when Ctrl is the sole modifier; Ctrl+Shift is not filtered by this test.
   if (o.getModifiers() == InputEvent.CTRL_MASK)
      return true;

   switch (o.getKeyCode()) {

      case KeyEvent.VK_SHIFT:
         return true;
      case KeyEvent.VK_CONTROL:
         return true;
      case KeyEvent.VK_PAUSE:
         return true;
      case KeyEvent.VK_CAPS_LOCK:
         return true;
      case KeyEvent.VK_PAGE_UP:
         return true;
      case KeyEvent.VK_PAGE_DOWN:
         return true;
      case KeyEvent.VK_END:
         return true;
      case KeyEvent.VK_HOME:
         return true;
      case KeyEvent.VK_LEFT:
         return true;
      case KeyEvent.VK_UP:
         return true;
      case KeyEvent.VK_RIGHT:
         return true;
      case KeyEvent.VK_DOWN:
         return true;
      case KeyEvent.VK_F1:
         return true;
      case KeyEvent.VK_F2:
         return true;
      case KeyEvent.VK_F3:
         return true;
      case KeyEvent.VK_F4:
         return true;
      case KeyEvent.VK_F5:
         return true;
      case KeyEvent.VK_F6:
         return true;
      case KeyEvent.VK_F7:
         return true;
      case KeyEvent.VK_F8:
         return true;
      case KeyEvent.VK_F9:
         return true;
      case KeyEvent.VK_F10:
         return true;
      case KeyEvent.VK_F11:
         return true;
      case KeyEvent.VK_F12:
         return true;
      case KeyEvent.VK_SCROLL_LOCK:
         return true;
      case KeyEvent.VK_PRINTSCREEN:
         return true;
      case KeyEvent.VK_INSERT:
         return true;
      case KeyEvent.VK_F13:
         return true;
      case KeyEvent.VK_F14:
         return true;
      case KeyEvent.VK_F15:
         return true;
      case KeyEvent.VK_F16:
         return true;
      case KeyEvent.VK_F17:
         return true;
      case KeyEvent.VK_F18:
         return true;
      case KeyEvent.VK_F19:
         return true;
      case KeyEvent.VK_F20:
         return true;
      case KeyEvent.VK_F21:
         return true;
      case KeyEvent.VK_F22:
         return true;
      case KeyEvent.VK_F23:
         return true;
      case KeyEvent.VK_F24:
         return true;
      }

      return false;
   }

public final static String getEquineLetterForYear(int year) {

   // Handle 0 case
   if (year == 0) {
	   return UIConstants.loadString("S_NA_LABEL");
   }

   // Year 1 maps to "A" here ((1 + 11) % 22 = 12 is "N"; year 11 gives 0, "A"), so the cycle
   // repeats every 22 years; a negative year can give a negative remainder that lands in the
   // default case.
   int translation = (year + 11) % 22;

   switch (translation) {
      // The letters I, O, Q and V are never produced; the 22 cases cover residues 0 to 21 with no
      // gaps.
      case 0:
         return "A";

      case 1:
         return "B";

      case 2:
         return "C";

      case 3:
         return "D";

      case 4:
         return "E";

      case 5:
         return "F";

      case 6:
         return "G";

      case 7:
         return "H";

      case 8:
         return "J";

      case 9:
         return "K";

      case 10:
         return "L";

      case 11:
         return "M";

      case 12:
         return "N";

      case 13:
         return "P";

      case 14:
         return "R";

      case 15:
         return "S";

      case 16:
         return "T";

      case 17:
         return "U";

      case 18:
         return "W";

      case 19:
         return "X";

      case 20:
         return "Y";

      case 21:
         return "Z";

      default: // negative years fall through to here.
         return "-";
   }
}

public final static String getEquineYearForLetter(int referenceYear, char yearLetter) {

   // Walks backwards from referenceYear, so the result is the most recent year on or before it
   // that carries the letter; 23 years are tried, enough to cover one full 22-year cycle.
   int count = 0;
   int current = referenceYear;
   do {
      // The letter is upper-cased so "a" and "A" match the same year.
      if (getEquineLetterForYear(current).equals(new Character(yearLetter).toString().toUpperCase()))
         return new Integer(current).toString();

      current--;
      count++;
      if (count > 22)
         break;

   } while(true);

   // Reached when the letter is not one getEquineLetterForYear ever returns, for example 'I' or
   // 'O'.
   return null; // failed to get letter for year...
}

/**
* Validates the Date object as a real date.
* Takes into account leap year and varying monthly day counts.
*
* @param date the Date object to check for validity.
* @return true if the date is valid, false otherwise.
*
* Checks that the date is realistic first.
* Checks if the date was rolled over by the Calendar object.
*/

public static boolean isDateValid (Date date) {

   // Dates earlier than 1500 are rejected.
   if (date.getYear() < 1500)
      return false;

   // A lenient GregorianCalendar rolls an out-of-range field into the next one, e.g. 31 February
   // becomes early March; the checks below catch that by comparing each field after the roll.
   GregorianCalendar translatedDate = new GregorianCalendar();
   translatedDate.set(Calendar.YEAR, date.getYear());
   translatedDate.set(Calendar.MONTH, date.getMonth() - 1);
   translatedDate.set(Calendar.DAY_OF_MONTH, date.getDay());

   if (translatedDate.get(Calendar.YEAR) != date.getYear())
      return false;

   // Months in Date are 1-based while Calendar months are 0-based, hence the -1.
   if (translatedDate.get(Calendar.MONTH) != date.getMonth() - 1)
      return false;

   if (translatedDate.get(Calendar.DAY_OF_MONTH) != date.getDay())
      return false;

   return true;
}
/**
 * Returns true if the two dates overlap, false otherwise.
 *
 * Params:
 * startDate1 - the first date of the first range.
 * endDate1 - the last date of the first range.
 * startDate2 - the first date of the second range.
 * endDate2 - the last date of the second range.
 *
 * @param Date startDate1 - the first date of the first range.
 * @param Date endDate1 - the last date of the first range.
 * @param Date startDate2 - the first date of the second range.
 * @param Date endDate2 - the last date of the second range.
 *
 * @return boolean - true if the two dates overlap, false otherwise.
 */
public static boolean doDatesOverlap(Date startDate1, Date endDate1,
      Date startDate2, Date endDate2) {

   // A year of 0 means an open-ended range; 31 December 9999 stands in so the open end still
   // compares after any real start date.
   if (endDate1.getYear() == 0) {    // if end date is not specified,
                                     // we can assume that they meant a
                                     // future date, so set year of far
                                     // into the future to ensure that we
                                     // see that the condition is met...
      endDate1 = new Date();
      endDate1.setYear(9999);        // 9999, long into the future...
      endDate1.setDay(31);
      endDate1.setMonth(12);
   }

   if (endDate2.getYear() == 0) {    // if end date is not specified,
                                     // we can assume that they meant a
                                     // future date, so set year of far
                                     // into the future to ensure that we
                                     // see that the condition is met...
      endDate2 = new Date();
      endDate2.setYear(9999);        // 9999, long into the future...
      endDate2.setDay(31);
      endDate2.setMonth(12);
   }

   // The four checks cover each range holding the other's start or end, so touching ranges (one
   // ends the day the other starts) count as overlapping.
   if (startDate1.isOnOrBefore(startDate2) &&
       endDate1.isOnOrAfter(startDate2))
      return true;
   if (startDate1.isOnOrBefore(endDate2) &&
       endDate1.isOnOrAfter(endDate2))
      return true;
   if (startDate2.isOnOrBefore(startDate1) &&
       endDate2.isOnOrAfter(startDate1))
      return true;
   if (startDate2.isOnOrBefore(endDate1) &&
       endDate2.isOnOrAfter(endDate1))
      return true;
   return false;
}
/**
 * Returns a String representation of the the Date passed.
 *
 * Params:
 * date - the date to translate to a string.
 *
 * @param Date date - the date to translate to as string.
 *
 * @return String - the String representation of the Date.
 */
public static String getDateString(Date date) {

   if (date == null || date.getYear() == 0)
	   return UIConstants.loadString("S_UNKNOWN");

   StringBuffer dateString = new StringBuffer("");
   String day = new Integer(date.getDay()).toString();
   for (int index = 0; index < (2 - day.length());index++)
      dateString.append("0");

   dateString.append(day + "-");

   dateString.append(UIConstants.getMonthFromNumber((short)date.getMonth()));

   dateString.append("-" + date.getYear());

   return dateString.toString();
}
/**
 * Returns a String representation of the the Date passed with just
 * the month and year. Not displaying the day.
 *
 * Params:
 * date - the date to translate to a string.
 *
 * @param Date date - the date to translate to as string.
 *
 * @return String - the String representation of the Date.
 */
public static String getMonthDateString(Date date) {

   if (date == null || date.getYear() == 0)
	   return UIConstants.loadString("S_UNKNOWN");

   StringBuffer dateString = new StringBuffer("");

   dateString.append(UIConstants.getMonthFromNumber((short)date.getMonth()));

   dateString.append("-" + date.getYear());

   return dateString.toString();
}
/**
 * Returns a String representation of the the Date passed with just
 * the month and year. Not displaying the day.
 *
 * Params:
 * date - the date to translate to a string.
 *
 * @param Date date - the date to translate to as string.
 *
 * @return String - the String representation of the Date.
 */
public static String getFullMonthDateString(Date date) {

   if (date == null || date.getYear() == 0)
	   return UIConstants.loadString("S_UNKNOWN");

   StringBuffer dateString = new StringBuffer("");

   dateString.append(UIConstants.getFullMonthFromNumber((short)date.getMonth()));

   dateString.append("-" + date.getYear());

   return dateString.toString();
}
/**
 * Gets the adjusted weight of an animal at a given period with regard to
 * the birth weight, birth date, last weight, and last weight date.
 *
 * Params:
 * period - the period to get the weight of.
 * birthWeight - the animal's birth weight.
 * birthDate - the animal's birth date.
 * endWeight - the animal's last recorded weight.
 * endDate - the animal's last weight date.
 *
 * @param int period - the period to get the weight of.
 * @param double birthWeight - the animal's birth weight.
 * @param Date birthDate - the animal's birth date.
 * @param double endWeight - the animal's last recorded weight.
 * @param Date endDate - the animal's last weight date.
 *
 * @return double - the animal's weight at the requested period.
 *
 * May throw IllegalArgumentException.
 */
public static double getAdjustedWeight(int period, double birthWeight,
      Date birthDate, double endWeight, Date endDate) {

   double adg = getAverageDailyGain(birthWeight, birthDate, endWeight, endDate);
   // Linear extrapolation from the birth weight: period 100 with a gain of 2.0 gives birthWeight +
   // 200.
   return (birthWeight + (adg * period));
}
/**
 * The whole years from the birth date to the year, as the herd tables show ages; "" when the
 * birth year or the year is not known (0).
 */
public static String getAgeText(Date birthDate, int year) {
   return birthDate.getYear() == 0 || year == 0 ? "" : "" + (year - birthDate.getYear());
}

/**
 * Gets the number of days between the startDate and endDate.
 *
 * Params:
 * startDate - the first date.
 * endDate - the last date.
 *
 * Returns:
 * int - the number of days between the two dates.
 *
 * @param Date startDate - the first date.
 * @param Date endDate - the last date.
 *
 * @return int - the number of days between the two dates.
 */
public static int getDaysBetween(Date startDate, Date endDate) {

   GregorianCalendar startDateValue = dateToCalendar(startDate);
   GregorianCalendar endDateValue = dateToCalendar(endDate);

   // step in large increments first, then step back and count single days
   int daysBetween = 0;
   // The 365-day steps overshoot, the 31-day steps back up past the end date, and the single-day
   // steps then count forward to it exactly; with end before start only the last two loops apply
   // and the result is negative.
   while (endDateValue.after(startDateValue)) {
      startDateValue.add(Calendar.DAY_OF_YEAR, 365);
      daysBetween += 365;
   }
   while (endDateValue.before(startDateValue)) {
      startDateValue.add(Calendar.DAY_OF_YEAR, -31);
      daysBetween -= 31;
   }
   while (endDateValue.after(startDateValue)) {
      startDateValue.add(Calendar.DAY_OF_YEAR, 1);
      daysBetween++;
   }

   return daysBetween;
}
/**
 * Gets the number of months between the startDate and endDate.
 *
 * Note: This method will ONLY work for positive ranges (the endDate MUST
 * be after the start date).
 *
 * Params:
 * startDate - the first date.
 * endDate - the last date.
 *
 * Returns:
 * int - the number of months between the two dates.
 *
 * @param Date startDate - the first date.
 * @param Date endDate - the last date.
 *
 * @return int - the number of months between the two dates.
 *
 */
public static int getMonthsBetween(Date startDate, Date endDate) {

   GregorianCalendar startDateValue = dateToCalendar(startDate);
   GregorianCalendar endDateValue = dateToCalendar(endDate);

   int monthsBetween = 0;
   boolean subtractOne = false;
   // Counts whole months: the loop stops on or past the end date, and when it passes an end that
   // isn't an exact month step the last step is taken back; an exact month step counts, so 1 Jan
   // to 1 Feb gives 1.
   while (endDateValue.after(startDateValue)) {
      subtractOne = true;

      startDateValue.add(Calendar.MONTH, 1);
      monthsBetween++;
   }

   // if we stepped past the end date, remove 1 month...
   if (subtractOne && startDateValue.after(endDateValue))
      monthsBetween--;

   return monthsBetween;
}
/**
 * Gets the average daily gain of the animal given the weight and date
 * parameters for the birth weight and the last weight.
 *
 * Note: The animal's weight recordings must be at least 1 full day
 * apart.  getDaysBetween(birthDate, endDate) must be > 0.
 *
 * Params:
 * birthWeight - the animal's weight at birth.
 * birthDate - the animal's date of birth.
 * endWeight - the animal's last weight.
 * endDate - the animal's last weight date.
 *
 * Returns:
 * double - the animal's average daily gain in terms of weight.
 *
 * @param double birthWeight - the animal's weight at birth.
 * @param Date birthDate - the animal's date of birth.
 * @param double endWeight - the animal's last weight.
 * @param Date endDate - the animal's last weight date.
 *
 * @return double - the animal's average daily gain.
 *
 * May throw IllegalArgumentException.
 */
public static double getAverageDailyGain(double birthWeight, Date birthDate,
      double endWeight, Date endDate) {

   GregorianCalendar birthDateValue = dateToCalendar(birthDate);
   GregorianCalendar endDateValue = dateToCalendar(endDate);
   if (endDateValue.before(birthDateValue))
      throw new IllegalArgumentException("Birth Date must be before End Date.");

   // Dates on the same day give daysBetween 0, so the division yields Infinity or NaN rather than
   // an exception.
   int daysBetween = getDaysBetween(birthDate, endDate);

   // Example: 40 at birth and 440 after 200 days gives (440 - 40) / 200 = 2.0 per day.
   double adg = (endWeight - birthWeight) / daysBetween;
   return (adg);
}
/**
 * Returns the date that is the date +/- days.
 *
 * Params:
 * days - the number of days to adjust the date.
 * date - the source date to get the new date from.
 *
 * Returns:
 * Date - the new date.
 *
 * @param int days - the number of days to adjust the date.
 * @param Date date - the source date to get the new date from.
 *
 * @return Date - the new date.
 */
public static Date addDays(int days, Date date) {

   GregorianCalendar dateValue = dateToCalendar(date);
   dateValue.add(Calendar.DAY_OF_YEAR, days);
   return calendarToDate(dateValue);
}
/**
 * Returns true if the target date is less than X days from the source date.
 *
 * Params:
 * sourceDate - the source date.
 * targetDate - the target date.
 * numDays - the +- number of days from the date to search for.
 *
 * @param Date sourceDate - the date we are looking around.
 * @param Date targetDate - the date that we are looking whether is in the first date's boundaries...
 * @param int numDays - the number of days for +- adjustment of the sourceDate.
 *
 * @return boolean - true if the target date falls anywhere within the date range around the source date.
 */
public static boolean isDateWithinDays(Date sourceDate, Date targetDate, int numDays) {

   GregorianCalendar floor = dateToCalendar(sourceDate);
   // Both bounds are exclusive: with numDays 3 a target exactly 3 days away is outside the window,
   // and with numDays 0 nothing matches.
   floor.add(Calendar.DAY_OF_YEAR, (-1 * numDays));
   GregorianCalendar ceiling = dateToCalendar(sourceDate);
   ceiling.add(Calendar.DAY_OF_YEAR, numDays);
   GregorianCalendar target = dateToCalendar(targetDate);

   if (target.after(floor) && target.before(ceiling))
      return true;

   return false;
	}
/**
 * Converts a Date into a GregorianCalendar object.
 *
 * @param date the Date representation.
 * @return the java.util.GregorianCalendar representation.
 */
public static GregorianCalendar dateToCalendar(Date date) {

   // Cleared first, so a converted date is that day at midnight and two conversions of it are equal.
   GregorianCalendar translatedDate = new GregorianCalendar();
   translatedDate.clear();
   translatedDate.set(Calendar.YEAR, date.getYear());
   translatedDate.set(Calendar.MONTH, date.getMonth() - 1);
   translatedDate.set(Calendar.DAY_OF_MONTH, date.getDay());

   return translatedDate;
}
/**
 * Converts a GregorianCalendar into a Date object.
 *
 * @param calendar the java.util.GregorianCalendar representation.
 * @return the Date representation.
 */
public static Date calendarToDate(GregorianCalendar calendar) {

   Date returnValue = new Date();
   returnValue.setDay(calendar.get(Calendar.DATE));
   returnValue.setMonth(calendar.get(Calendar.MONTH) + 1);
   returnValue.setYear(calendar.get(Calendar.YEAR));

   return returnValue;
}
/**
 * Checks whether the date passed is today.
 *
 * @param date The Date to check for being today.
 * @return true if it is today, false otherwise.
 */
public static boolean isDateToday(Date date) {

   GregorianCalendar calendarDate = dateToCalendar(date);
   GregorianCalendar today = new GregorianCalendar();
   // Comparing year and day of year only, so the time of day does not matter.
   if (calendarDate.get(Calendar.YEAR) == today.get(Calendar.YEAR)
         && calendarDate.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR))
      return true;

   return false;
}
/**
 *   Returns a sort key for a number shown as text, such as a measurement total:
 * the keys compare as strings in the order of the numbers, decimals and
 * negatives included. Text without a number sorts as 0.
 *
 * @param numberText The number as DecimalFormat shows it.
 * @return The 16 hexadecimal digits of the key.
 */
public static String getDecimalSortKey(String numberText) {

   double number = 0;
   try {
      number = new DecimalFormat().parse(numberText).doubleValue();
   } catch (ParseException exc) {
      // no number in the text
   }
   long bits = Double.doubleToLongBits(number);
   bits = (bits < 0) ? ~bits : (bits ^ Long.MIN_VALUE);
   String hex = Long.toHexString(bits);
   return "0000000000000000".substring(hex.length()) + hex;
}
/**
 *   Returns the numeric value of the string starting at its most
 * significant value, left padded with zeroes to 15 characters.
 *
 * @param stringValue The value to negotiate.
 * @return The qualifying numeric value segment.
 *
 * Parse the string value left to right to get any significant digits.
 * A letter before any digit discards the whole string.
 * Once digits have been read, a letter, '-' or '+' ends the value.
 * Other non-digit characters are skipped.
 *
 * Example inputs and outputs.
 *   'P.O. Box 5' - '000000000000000'
 *   '3-0' - '000000000000003'
 *   '0-123' - '000000000000000'
 *   '-3' - '000000000000003'
 *   '98.9 WJVM' - '000000000000989'
 *   '43.5 KARN FM' - '000000000000435'
 *   '31 Creek' - '000000000000031'
 *   'Super Store' - '000000000000000' (String had no numeric charcters).
 */

public static String getNumericValue(String stringValue) {

   if (stringValue == null)
      return "000000000000000";

   StringBuffer buffer = new StringBuffer(stringValue.length());
   boolean readStarted = false;
   for (int index = 0; index < stringValue.length(); index++) {
      // Digits are collected across separators such as '.', so "98.9" yields 989; the decimal
      // point is dropped, not kept.
      if (!Character.isLetter(stringValue.charAt(index))) {
         // A sign before any digit is skipped, so "-3" reads as 3; after digits it ends the value,
         // so "3-0" reads as 3.
         if (stringValue.charAt(index) == '-' || stringValue.charAt(index) == '+') {
            if (readStarted) {
               break; // we already read until here, this is an expression
            }
         } else if (Character.isDigit(stringValue.charAt(index))) {
            if (!readStarted)
               readStarted = true;

            buffer.append(stringValue.charAt(index));
         }
      } else {
         // A letter before any digit gives all zeros even if digits follow later, as in "P.O. Box
         // 5".
         if (!readStarted)
            return "000000000000000";

         break; // we have a final true value...
      }
   }

   // Pads to 15 characters so values compare correctly as strings; a longer digit run is returned
   // unpadded.
   int diff = 15 - buffer.length();
   for(int i = 0; i < diff; i++)
      buffer.insert(0,"0");

   return buffer.toString();
}

/**
 *   A copy of RanchCalculator.getNumericValue(String stringValue).
 * The only difference is that this method does not buffer the value
 * with zeroes to make it fixed length.  This method passes the parsed
 * value back as the user entered it for screen displays.
 *
 * @param stringValue The value to negotiate.
 * @return The qualifying numeric value segment.
 */

public static String getUnbufferedNumericValue(String stringValue) {

   if (stringValue == null)
      return "0";

   StringBuffer buffer = new StringBuffer(stringValue.length());
   boolean readStarted = false;
   for (int index = 0; index < stringValue.length(); index++) {
      if (!Character.isLetter(stringValue.charAt(index))) {
         if (stringValue.charAt(index) == '-' || stringValue.charAt(index) == '+') {
            if (readStarted) {
               break; // we already read until here, this is an expression
            }
         } else if (Character.isDigit(stringValue.charAt(index))) {
            if (!readStarted)
               readStarted = true;

            buffer.append(stringValue.charAt(index));
         }
      } else {
         if (!readStarted)
            return "0";

         break; // we have a final true value...
      }
   }

   return buffer.toString();
}

/**
 * Static colors which have a few "perfect"
 * shades.  They are "perferct" in the sense that they all have pretty and
 * relable readable colors.
 */
public final static Color[] m_staticColors = {
   new Color(172, 38, 91),
   new Color(50, 112, 153),
   new Color(168, 153, 112),
   new Color(149, 85, 167),
   new Color(72, 12, 212),
   new Color(96, 160, 117),
   new Color(191, 49, 90),
   new Color(229, 195, 83),
   new Color(204, 107, 23),
   new Color(134, 177, 197),
   new Color(149, 65, 60)
};

/**
 * Returns an array of the specified number of colors.  If the number entered is
 * more than 11 then it generates random colors.  Otherwise it uses the static
 * colors defined in <code>m_staticColors</code>.
 *
 * @param size The size of the array to create.
 *
 * @return Returns an array of colors.
 */
public static Color[] getColors(int size)
{
   Color[] results = new Color[size];
   for (int index = 0; index < size; index++) {
      // Indexes 0 to 10 use the fixed colours; from index 11 on each call gives different random
      // colours.
      if (index <= 10) { // our static have 11 entries...
         results[index] = m_staticColors[index];
      } else { // random colors beyond the first 11 entries...
         int r = (int)Math.round(Math.random() * 255);
         int g = (int)Math.round(Math.random() * 255);
         int b = (int)Math.round(Math.random() * 255);
         results[index] = new Color(r, g, b);
      }
   }
   return results;
}

/**
 * Returns a double value of the String passed.  The value will be 0 in
 * the case that the String passed is null or cannot be parsed.
 *
 * @param value the String to translate to a double.
 *
 * @return double - the translated value of the String.
 */
public static double getDoubleFromString(String value)
{
   double result = 0.0;
   try {
      if (value != null && !value.trim().equals("")) {
         // A single leading '$' is stripped; other text, including commas, fails to parse and
         // leaves 0.0.
         if (value.charAt(0) == '$') {
            value = value.substring(1);
         }
         result = Double.parseDouble(value);
      }
   } catch (Throwable exc) {
      exc.printStackTrace();
   }

   return result;
}

/**
 * Returns up to four initials of the String passed.
 *
 * @param value the String to take the initials from.
 *
 * @return String - the initials of the String.
 */
public static String generateInitials(String value)
{
	 int maxInitials = 4;
	 String result = "";
	 int count = 0;
	 boolean foundWhitespace = true;
	 // A letter counts only as the first after whitespace or the start, so "van der Berg" gives
	 // "vdB"; digits and punctuation neither count nor reset the flag. A null value throws.
	 for (int index = 0; index < value.length() && count < maxInitials; index++) {
		 if (Character.isLetter(value.charAt(index))) {
			 if (foundWhitespace) { // its the first letter after a whitespace, take it as the initial.
				 result += value.charAt(index);
			 	 count++;
				 foundWhitespace = false;
			 }
		 } else if (Character.isWhitespace(value.charAt(index))) {
			 foundWhitespace = true;
		 }
	 }

	 return result;
}

/**
 * Returns an integer value of the String passed.  The value will be 0 in
 * the case that the String passed is null or cannot be parsed.
 *
 * @param value the String to translate to an integer.
 *
 * @return int - the translated value of the String.
 */
public static int getIntegerFromString(String value)
{
   double dValue = getDoubleFromString(value);
   // Rounds to nearest rather than truncating, so "2.5" gives 3; values outside the int range
   // clamp to its limits.
   return (int)Math.round(dValue);
}

/**
 * Returns a long value of the String passed.  The value will be 0 in
 * the case that the String passed is null or cannot be parsed.
 *
 * @param value the String to translate to a long.
 *
 * @return long - the translated value of the String.
 */
public static long getLongFromString(String value)
{
   double dValue = getDoubleFromString(value);
   return Math.round(dValue);
}

static int MAX_INBREED_LEVEL = -1;

/**
 *   Attempts to detect if there is inbreeding between the two animals.
 * It does this by searching up the pedigree for each animal until it finds
 * a repetition, reaches MAX_INBREED_LEVEL or no more parents can be found
 * in the tree.
 *
 * @param dam - The dam of the relationship.
 * @param sire - The sire of the relationship.
 *
 * @return InbreedDetails - null if no inbreeding detected, otherwise the
 *                          repeated animal and the level it was found at.
 */
public static InbreedDetails checkForInbreeding(AnimalType dam, AnimalType sire)
{
   // Read once and cached for the rest of the run; later changes to the setting are not picked up.
   if (MAX_INBREED_LEVEL == -1) {
      // Initialize MAX_INBREED_LEVEL once from the presentation details.
      MAX_INBREED_LEVEL = ((RanchManagerPresentationDetails)RanchManagerDataModel.getInstance().getPresentationDetails()).getInbreedLevelMax();
   }

   // initialize the search algorithm...
   int level = 1;
   // Both directions are searched because either animal may show up in the other's lineage.
   InbreedDetails checkSire = RanchCalculator.checkForInbreeding(sire, dam, (level + 1));
   InbreedDetails checkDam = RanchCalculator.checkForInbreeding(dam, sire, (level + 1));

   // the dam lineage result takes precedence over the sire lineage result.
   if (checkDam != null)
      return checkDam;
   else
      return checkSire;
}

/**
 * Checks for inbreeding in the pedigrees of the two animals passed.
 * We traverse up the two pedigree chains comparing each parent and performing
 * same check for each existing generation.
 *
 * @param sourceAnimal the animal which lineage will be searched.
 * @param searchAnimal the animal which we are tryign to find in the sourceAnimal's lineage.
 * @param level the current level of parent from where the sourceAnimal is (current generation).
 *
 * @return InbreedDetails - null if no inbreeding detected, otherwise the
 *                          repeated animal and the level it was found at.
 */
protected static InbreedDetails checkForInbreeding(AnimalType sourceAnimal, AnimalType searchAnimal, int level)
{
   // Search depth is capped here; the top-level call starts at level 2, so a maximum of 2 or less
   // finds nothing.
   if (level >= MAX_INBREED_LEVEL) {
      return null;
   }

   try {
      InbreedDetails checkSire = null;
      InbreedDetails checkDam = null;

      AnimalType sire = sourceAnimal.getGenericSire();
      AnimalType dam = sourceAnimal.getGenericDam();
      if (sire != null) {
         // Animals are matched by unique id, not by object identity.
         if (sire.getUniqueId() == searchAnimal.getUniqueId()) {
            return new InbreedDetails(searchAnimal, level);
         }

         checkSire = RanchCalculator.checkForInbreeding(sire, searchAnimal, (level + 1));
         if (checkSire == null) {
            // Also searches the found ancestor's lineage for the other animal, so an ancestor
            // shared by both lines is caught, not only a direct parent.
            checkSire = RanchCalculator.checkForInbreeding(searchAnimal, sire, (level + 1));
         }
      }
	   if (dam != null) {
         if (dam.getUniqueId() == searchAnimal.getUniqueId()) {
            return new InbreedDetails(searchAnimal, level);
         }

         checkDam = RanchCalculator.checkForInbreeding(dam, searchAnimal, (level + 1));
         if (checkDam == null) {
           checkDam = RanchCalculator.checkForInbreeding(searchAnimal, dam, (level + 1));
         }
      }

      if (checkDam == null) {
         return checkSire;
      }

      return checkDam;

   } catch (Throwable exc) {
   	LogService.error(RanchCalculator.class, exc, "Error checking for inbreeding.");

   	return null;
   }
}
}
