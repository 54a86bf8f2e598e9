package com.qc.qa.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Helper {

	public static String workingDir = System.getProperty("user.dir");

	/**
	 * The current time with milliseconds, in a form that is safe in a file name.
	 */
	public static String getCurrentTimeStamp() {
		return new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS").format(new Date());
	}

	public static boolean isNullOrEmpty(String value) {
		return value == null || value.isEmpty();
	}
}
