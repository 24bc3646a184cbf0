/*
 * Static helpers for time values: reading the Date header from a fixed web address, parsing
 * strings to milliseconds or to a Date with a pattern, and building today's date as zero-padded
 * year-month-day text. Parse failures return 0 or null instead of throwing.
 */
package com.belvalin.hs.healthcloud.common.support;

import android.text.TextUtils;

import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间工具类的封装
 */
public class DateUtils {

  public static String dateFormat = "yyyy-MM-dd";//年月日的格式
  public static String dateTimeFormat = "yyyy-MM-dd HH:mm:ss";//年月日时分秒的格式
  static Calendar calendar = Calendar.getInstance();

  //获取网络时间,失败时返回0
  public static long fetchNetworkTime() {
    // A failed connection or a missing Date header leaves 0, so callers should read 0 as an
    // unknown time.
    long time = 0;
    try {
      URL baidu = new URL("http://www.baidu.com");
      URLConnection connection = baidu.openConnection();
      connection.connect();
      time = connection.getDate();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return time;
  }

  //将日期字符串转化为毫秒
  public static long parseTime(String time, String format) {
    long millis = 0;
    try {
      // An empty or null time skips parsing and yields 0, and an empty pattern falls back to
      // dateTimeFormat.
      if (!TextUtils.isEmpty(time)) {
        if (TextUtils.isEmpty(format)) {
          format = dateTimeFormat;//内置日期格式
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);//日期类型的格式转换
        millis = dateFormat.parse(time).getTime();
      }
    } catch (ParseException pe) {
      pe.printStackTrace();
    }
    return millis;
  }

  public static String currentDate() {
    int year, month, day;
    Calendar cal = Calendar.getInstance();
    year = cal.get(Calendar.YEAR);
    // Calendar months count from zero, hence the +1. Values below 10 get a leading zero, so month
    // 3 and day 5 become "03" and "05".
    month = cal.get(Calendar.MONTH) + 1;
    day = cal.get(Calendar.DAY_OF_MONTH);
    return year + "-" + (month < 10 ? ("0" + month) : month) + "-" + (day < 10 ? ("0" + day) : day);
  }

  public static Date parseDate(String dateTime, String format) {
    //String与Date之间的转换
    Date date = null;
    // Empty input, or text that does not match the pattern, returns null.
    if (!TextUtils.isEmpty(dateTime)) {
      try {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        date = dateFormat.parse(dateTime);
      } catch (ParseException e) {
      }
    }
    return date;
  }
}
