package com.garranor.formatter;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Shared formats and text conversions, inherited by Money, WebUtils and DBUtility.
 */
public class UIFormatter {

	public static final DecimalFormat DEC_FORMAT = new DecimalFormat("#,##0.00");
	public static final DecimalFormat DEC_NOT_COMMAS_FORMAT = new DecimalFormat("0.00");
	public static final DecimalFormat INT_FORMAT = new DecimalFormat("#,##0");

	/** How the container decodes request parameters. */
	public static final String DATA_ENCODE = "ISO-8859-1";
	/** How the pages are encoded. */
	public static final String PAGE_ENCODE = "UTF-8";

	public static final String DATE_PATTERN = "dd/MM/yyyy";
	public static final String TIMESTAMP_PATTERN = "dd/MM/yyyy HH:mm:ss";

	/**
	 * Text that is not a number gives 0; "12.7" gives 12.
	 */
	public static Integer getInteger(String value) {
		return getDouble(value).intValue();
	}

	public static Double getDouble(String value) {
		try {
			return Double.valueOf(value);
		} catch (Exception e) {
			return 0.0;
		}
	}

	public static Float getFloat(String value) {
		return getDouble(value).floatValue();
	}

	/**
	 * dd/MM/yyyy; null for null or empty text.
	 */
	public static Date getDate(String value) throws ParseException {
		if (value == null || value.length() == 0) {
			return null;
		}
		return new SimpleDateFormat(DATE_PATTERN).parse(value);
	}

	/**
	 * dd/MM/yyyy HH:mm:ss; null for null or empty text.
	 */
	public static Calendar getTimeStamp(String value) throws ParseException {
		if (value == null || value.length() == 0) {
			return null;
		}
		Calendar c = Calendar.getInstance();
		c.setTime(new SimpleDateFormat(TIMESTAMP_PATTERN).parse(value));
		return c;
	}

	public static Boolean getBoolean(String value) {
		return Boolean.valueOf(value);
	}

	public static String getTimeStampValue() {
		return new SimpleDateFormat(TIMESTAMP_PATTERN).format(new Date());
	}

	public static String getStringData(Object value) {
		return value == null ? "" : value.toString();
	}

	/**
	 * A java.util.Date is written as dd/MM/yyyy.
	 */
	public static String getStringValue(Object value) {
		if (value instanceof Date) {
			return new SimpleDateFormat(DATE_PATTERN).format((Date) value);
		}
		return getStringData(value);
	}
}
