/*
 * Reads request parameters from either a plain servlet request or a parsed multipart request and
 * turns them into strings, numbers, dates or booleans. The conversions and the DATA_ENCODE and
 * PAGE_ENCODE names come from UIFormatter. Every typed reader goes through getRequestValue(Object,
 * String), which picks the parameter lookup by runtime type. bindReqToEntity and
 * bindAjaxReqToEntity fill an entity by calling its setters reflectively, choosing the reader from
 * each setter's parameter type.
 */
package com.garranor.webutils;

import com.garranor.dbutils.EntityDataType;
import com.garranor.formatter.UIFormatter;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import javazoom.upload.MultipartFormDataRequest;

public class WebUtils extends UIFormatter {
	private static boolean showTrace = false;
	private static final long serialVersionUID = 1L;
	Connection conn;

	/**
	 * Closes conn when one has been set; with a null conn nothing happens.
	 */
	public void finish() throws SQLException {
		if (conn != null) {
			conn.close();
		}
	}
	
	public static String getStringValue(String inputString) {
		if (inputString == null)
			inputString = "";
		return inputString;
	}
	
	/**
	 * Lấy giá trị ajax param không encode.
	 * @param value
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	public static String getAjaxReqString(String value) throws UnsupportedEncodingException {
		if (value == null)
			value = "";
		return value;
	}
	
	public static String getAjaxReqString(Object request, String name) throws UnsupportedEncodingException {
		return getAjaxReqString(getRequestValue(request, name));
	}

	/**
	 * Lấy giá trị request, chuyển mã từ DATA_ENCODE->PAGE_ENCODE
	 * 
	 * @param value
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	public static String getReqString(String value) throws UnsupportedEncodingException {
		// Encodes the text to bytes with DATA_ENCODE and decodes those bytes as PAGE_ENCODE; a
		// missing value becomes an empty string first.
		if (value == null)
			value = "";
		return new String(value.getBytes(DATA_ENCODE), PAGE_ENCODE);
	}

	/**
	 * Đưa dữ liệu lên trình duyệt, chuyển mã từ PAGE_ENCODE->DATA_ENCODE
	 * 
	 * @param value
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	public static String getResponseString(String value) throws UnsupportedEncodingException {
		if (value == null)
			value = "";
		// The reverse of getReqString: bytes taken in PAGE_ENCODE are read back as DATA_ENCODE.
		return new String(value.getBytes(PAGE_ENCODE), DATA_ENCODE);
	}

	/**
	 * Lấy giá trị request theo tên, chuyển mã từ DATA_ENCODE->PAGE_ENCODE
	 * 
	 * @param request
	 * @param name
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	public static String getReqString(Object request, String name) throws UnsupportedEncodingException {
		return getReqString(getRequestValue(request, name));
	}
	
	/**
	 * Numbers pass through recoverNumber first, so a missing parameter reads as "0" and stray
	 * characters are dropped before getInteger sees the text.
	 */
	public static Integer getReqInt(Object request, String name) {
		return getInteger(recoverNumber(getRequestValue(request, name)));
	}
	
	public static Double getReqDouble(Object request, String name) {
		return getDouble(recoverNumber(getRequestValue(request, name)));
	}
	
	public static Float getReqFloat(Object request, String name) {
		return getFloat(recoverNumber(getRequestValue(request, name)));
	}

	/**
	 * Keeps only digits, '.', '+' and '-', in order, so "1,234.5 kg" becomes "1234.5". Null or
	 * empty input gives "0", but input with none of those characters, such as "abc", gives an
	 * empty string.
	 */
	public static String recoverNumber(String value) {
		String rtn = "";
		if(value == null || value.length() == 0) {
			return "0";
		}
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if(("0123456789.+-").indexOf(c) > -1) {
				rtn += c;
			}
		}
		return rtn;
	}
	
	public static Date getReqDate(Object request, String name) throws ParseException {
		return getDate(getRequestValue(request, name));
	}

	public static Calendar getReqDateTime(Object request, String name) throws ParseException {
		return getTimeStamp(getRequestValue(request, name));
	}
	
	public static Boolean getReqBoolean(Object request, String name) throws ParseException {
		return getBoolean(getRequestValue(request, name));
	}

	/**
	 * Tự động đăng ký dữ liệu request vào Entity
	 * 
	 * @param entity
	 * @param request
	 * @throws ParseException
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 * @throws UnsupportedEncodingException
	 */

	public static void bindReqToEntity(Object entity, Object request)
			throws ParseException, IllegalArgumentException, IllegalAccessException,
			InvocationTargetException, UnsupportedEncodingException {
		// Only methods declared on the entity's own class are scanned, so setters inherited from a
		// superclass are not bound.
		Class clss = entity.getClass();
		Method[] mtds = clss.getDeclaredMethods();
		Map<String, String> params = new HashMap<String, String>();
		Enumeration<String> names = getRequestParameters(request);
		// Maps each parameter name in upper case to its original spelling so setters match
		// ignoring case; setUserName matches a parameter sent as username or USERNAME. If two
		// names differ only in case, the one enumerated last wins.
		while (names.hasMoreElements()) {
			String name = names.nextElement();
			params.put(name.toUpperCase(), name);
		}
		for (int i = 0; i < mtds.length; i++) {
			String mName = mtds[i].getName();
			if (mName.startsWith("set")) {
				String sName = mName.substring(3, mName.length());
				@SuppressWarnings("rawtypes")
				Class[] args = mtds[i].getParameterTypes();
				// Only single-argument setters with a matching parameter are called. The setter's
				// parameter type name becomes a type number that selects the converter in
				// getRequestValue.
				if (args.length == 1 && params.containsKey(sName.toUpperCase())) {
					String paramName = params.get(sName.toUpperCase());
					int entType = EntityDataType.getTypeNum(args[0].getSimpleName());
					Object value = getRequestValue(request, paramName, entType);
					//Giá trị có chứa ?? thì phải sử dụng getAjaxRequestValue
					if (value != null && value.toString().indexOf("??") > -1) {
						bindAjaxReqToEntity(entity, request);
						return;
					}
					mtds[i].invoke(entity, value);
				}
			}
		}
	}

	/**
	 * Tự động đăng ký dữ liệu request vào Entity, lấy dữ liệu của ajax
	 * 
	 * @param entity
	 * @param request
	 * @throws ParseException
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 * @throws UnsupportedEncodingException
	 */
	public static void bindAjaxReqToEntity(Object entity, Object request)
			throws ParseException, IllegalArgumentException, IllegalAccessException,
			InvocationTargetException, UnsupportedEncodingException {
		// Matches setters the same way as bindReqToEntity, but string values come from
		// getAjaxReqString without re-encoding, and there is no "??" fallback.
		Class clss = entity.getClass();
		Method[] mtds = clss.getDeclaredMethods();
		Map<String, String> params = new HashMap<String, String>();
		Enumeration<String> names = getRequestParameters(request);
		while (names.hasMoreElements()) {
			String name = names.nextElement();
			params.put(name.toUpperCase(), name);
		}
		for (int i = 0; i < mtds.length; i++) {
			String mName = mtds[i].getName();
			if (mName.startsWith("set")) {
				String sName = mName.substring(3, mName.length());
				@SuppressWarnings("rawtypes")
				Class[] args = mtds[i].getParameterTypes();
				if (args.length == 1 && params.containsKey(sName.toUpperCase())) {
					String paramName = params.get(sName.toUpperCase());
					int entType = EntityDataType.getTypeNum(args[0].getSimpleName());
					Object value = getAjaxRequestValue(request, paramName, entType);
					mtds[i].invoke(entity, value);
				}
			}
		}
	}

	/**
	 * Any object that is not a MultipartFormDataRequest is cast to HttpServletRequest, so other
	 * types throw ClassCastException.
	 */
	public static Enumeration<String> getRequestParameters(Object request) {
		if(request instanceof MultipartFormDataRequest){
			return ((MultipartFormDataRequest)request).getParameterNames();
		}
		return ((HttpServletRequest)request).getParameterNames();
	}

	/**
	 * Chooses the reader by java.sql.Types code; any code other than the six listed falls back to
	 * the re-encoded string reader.
	 */
	public static Object getRequestValue(Object request, String paramName, int type) throws ParseException, UnsupportedEncodingException {
		Object value = null;
		switch (type) {
		case java.sql.Types.INTEGER:
			value = getReqInt(request, paramName);
			break;
		case java.sql.Types.FLOAT:
			value = getReqFloat(request, paramName);
			break;
		case java.sql.Types.DOUBLE:
			value = getReqDouble(request, paramName);
			break;
		case java.sql.Types.BOOLEAN:
			value = getReqBoolean(request, paramName);
			break;
		case java.sql.Types.DATE:
			value = getReqDate(request, paramName);
			break;
		case java.sql.Types.TIMESTAMP:
			value = getReqDateTime(request, paramName);
			break;
		default:
			value = getReqString(request, paramName);
			break;
		}
		return value;
	}

	/**
	 * Differs from getRequestValue only in the default branch, which returns the string without
	 * re-encoding.
	 */
	public static Object getAjaxRequestValue(Object request, String paramName, int type) throws ParseException, UnsupportedEncodingException {
		Object value = null;
		switch (type) {
		case java.sql.Types.INTEGER:
			value = getReqInt(request, paramName);
			break;
		case java.sql.Types.FLOAT:
			value = getReqFloat(request, paramName);
			break;
		case java.sql.Types.DOUBLE:
			value = getReqDouble(request, paramName);
			break;
		case java.sql.Types.BOOLEAN:
			value = getReqBoolean(request, paramName);
			break;
		case java.sql.Types.DATE:
			value = getReqDate(request, paramName);
			break;
		case java.sql.Types.TIMESTAMP:
			value = getReqDateTime(request, paramName);
			break;
		default:
			value = getAjaxReqString(request, paramName);
			break;
		}
		return value;
	}

	/**
	 * Returns null for a missing parameter; getReqString and recoverNumber turn that null into an
	 * empty string or "0".
	 */
	public static String getRequestValue(Object req, String name) {
		if(req instanceof MultipartFormDataRequest){
			return ((MultipartFormDataRequest)req).getParameter(name);
		}
		return ((HttpServletRequest)req).getParameter(name);
	}

	/**
	 * Reads an application-wide init parameter through the session's servlet context rather than a
	 * per-servlet one.
	 */
	public static String getInitParameter(HttpSession session, String name){
		return session.getServletContext().getInitParameter(name);
	}

	/**
	 * Prints only while showTrace is true, adding the time from getTimeStampValue.
	 */
	public static void debug(String program, String message){
		if(showTrace){
			System.out.println("Debug:" + ", Time:" + getTimeStampValue() + ", Program:" + program + ", Message:" + message);
		}
	}

	public static void log(String program, String message){
	}
}
