/*
 * Formats and converts dates held as strings with SimpleDateFormat patterns: today's or
 * yesterday's date, a date re-rendered from one of three known patterns into another, and an
 * in-place sort of date strings by the instant each parses to.
 */
package com.qc.qa.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DateUtils {

  private static final Logger logger = LoggerFactory.getLogger(DateUtils.class);

  public static String getTodayDate(String format) {
    SimpleDateFormat dateFormat = new SimpleDateFormat(format);
    Date date = new Date();
    return dateFormat.format(date);
  }

  public static String getYesterdayDate(String format) {
    SimpleDateFormat dateFormat = new SimpleDateFormat(format);
    // One day is 24 * 3600 * 1000 = 86,400,000 ms, which still fits in an int, subtracted from the
    // current time.
    return dateFormat.format(new Date(new Date().getTime() - 24 * 3600 * 1000));

  }

  public String getDateinGivenFormat(String givendate, String requiredformat, String currentDateFormat) {
    try {
      String toType = null;
      // Only the three listed source patterns are accepted; any other leaves toType null, the
      // SimpleDateFormat constructor then throws, and, as with a parse failure, the catch returns
      // givendate unchanged.
      switch (currentDateFormat) {
        case "dd/MM/yyyy" : toType = "dd/MM/yyyy";break;
        case "dd MMM yyyy" : toType = "dd MMM yyyy";break;
        case "dd MMMM yyyy" : toType = "dd MMMM yyyy";break;
      }
      DateFormat srcDf = new SimpleDateFormat(toType);

      //parse the string into Date object
      Date date = srcDf.parse(givendate);

      //create SimpleDateFormat object with required format
      DateFormat destDf = new SimpleDateFormat(requiredformat);

      //format the date into required format
      givendate = destDf.format(date);

      System.out.println("Converted date is : " + givendate);
    } catch (Exception e) {
      logger.info("Failed to convert given date in given format");
    }

    return givendate;
  }

  public void DateSort(ArrayList<String> list, final String DateFormat) {
    try {
      // A parse failure inside compare is rethrown unchecked so it leaves the sort, and the outer
      // catch then logs it; the caller gets no exception.
      Collections.sort(list, new Comparator<String>() {
        DateFormat format = new SimpleDateFormat(DateFormat);

        @Override
        public int compare(String o1, String o2) {
          try {
            return format.parse(o1).compareTo(format.parse(o2));
          } catch (ParseException e) {
            throw new IllegalArgumentException(e);
          }
        }
      });
    } catch (Exception e) {
      logger.error("Failed to sort the list", e);
    }
  }
}
