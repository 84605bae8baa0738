/*
 * Covers WebUtils's encoding conversions, its typed request readers and its reflective binding,
 * along with ReqRes reading plain and multipart forms. asSent imitates a container that decodes
 * UTF-8 bytes as ISO-8859-1, so the tests show which readers undo that and which take text as it
 * came. Person is the binding target and has setters only, so binding has to go through them.
 */
package com.garranor.webutils;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class WebUtilsTest {
	static final String THAI = "สวัสดี ครับ";

	/** Text as the container hands it on: UTF-8 bytes decoded as ISO-8859-1. */
	static String asSent(String text) {
		// Each Thai character is three UTF-8 bytes, so here it becomes three Latin-1 characters;
		// getReqString turns them back.
		return new String(text.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1);
	}

	public static class Person {
		String name;
		Integer age;
		Double height;
		Date born;

		public void setName(String v) { name = v; }
		public void setAge(Integer v) { age = v; }
		public void setHeight(Double v) { height = v; }
		public void setBorn(Date v) { born = v; }
	}

	@Test
	public void convertsBetweenRequestAndPageEncodings() throws Exception {
		assertEquals(THAI, WebUtils.getReqString(asSent(THAI)));
		// getResponseString goes the other way, so it equals asSent of the same text.
		assertEquals(asSent(THAI), WebUtils.getResponseString(THAI));
		// A null input gives an empty string rather than null.
		assertEquals("", WebUtils.getReqString((String) null));
		// The minus sign, digits and point are kept, while commas, spaces and trailing text are
		// dropped: the expected result is "-1234.50".
		assertEquals("-1234.50", WebUtils.recoverNumber("-1,234.50 บาท"));
		// An empty input yields "0".
		assertEquals("0", WebUtils.recoverNumber(""));
	}

	@Test
	public void readsTypedValuesAndEmptyFields() throws Exception {
		MockHttpServletRequest req = new MockHttpServletRequest();
		req.addParameter("qty", "1,234");
		req.addParameter("price", "12.75");
		req.addParameter("day", "15/01/2026");
		req.addParameter("at", "15/01/2026 10:20:30");
		req.addParameter("ok", "true");
		req.addParameter("empty", "");
		// getReqInt accepts grouping commas: "1,234" gives 1234.
		assertEquals(Integer.valueOf(1234), WebUtils.getReqInt(req, "qty"));
		assertEquals(12.75, WebUtils.getReqDouble(req, "price"), 0);
		assertEquals(12.75f, WebUtils.getReqFloat(req, "price"), 0);
		assertEquals(new SimpleDateFormat("dd/MM/yyyy").parse("15/01/2026"), WebUtils.getReqDate(req, "day"));
		// getReqDateTime returns a Calendar, and the hour of 10 shows that the time part is
		// parsed, not only the day.
		assertEquals(10, WebUtils.getReqDateTime(req, "at").get(Calendar.HOUR_OF_DAY));
		assertTrue(WebUtils.getReqBoolean(req, "ok"));
		// Empty or missing fields give 0, 0.0 or false for numbers and booleans, but null for
		// dates.
		assertEquals(Integer.valueOf(0), WebUtils.getReqInt(req, "empty"));
		assertEquals(0.0, WebUtils.getReqDouble(req, "missing"), 0);
		assertNull(WebUtils.getReqDate(req, "empty"));
		assertFalse(WebUtils.getReqBoolean(req, "missing"));
	}

	@Test
	public void readsPlainAndMultipartFormsAlike() throws Exception {
		MockHttpServletRequest plain = new MockHttpServletRequest("POST", "/");
		// The value goes in already mis-decoded, as a container would deliver it, and getParam
		// must restore it.
		plain.addParameter("name", asSent(THAI));
		ReqRes rr = new ReqRes(plain, new MockHttpServletResponse());
		assertFalse(rr.isMultipart);
		assertEquals(THAI, rr.getParam("name"));

		// Overriding getContentType is enough to make this request count as multipart, which is
		// what sets isMultipart.
		MockHttpServletRequest multi = new MockHttpServletRequest("POST", "/") {
			@Override
			public String getContentType() {
				return "multipart/form-data; boundary=XYZ";
			}
		};
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// The parts carry no charset, so the Thai text is sent as raw UTF-8 bytes.
		body.write(("--XYZ\r\nContent-Disposition: form-data; name=\"name\"\r\n\r\n" + THAI
				+ "\r\n--XYZ\r\nContent-Disposition: form-data; name=\"age\"\r\n\r\n42"
				+ "\r\n--XYZ\r\nContent-Disposition: form-data; name=\"photo\"; filename=\"a.txt\"\r\n"
				+ "Content-Type: text/plain\r\n\r\nfile body\r\n--XYZ--\r\n").getBytes(StandardCharsets.UTF_8));
		multi.setContent(body.toByteArray());
		rr = new ReqRes(multi, new MockHttpServletResponse());
		assertTrue(rr.isMultipart);
		assertEquals(THAI, rr.getParam("name"));
		// The multi request itself has no parameters, yet reading through rr.getRequest() finds
		// age. So the request it returns exposes the multipart fields as ordinary parameters.
		assertEquals(Integer.valueOf(42), WebUtils.getReqInt(rr.getRequest(), "age"));
		assertEquals("42", rr.getParameter("age"));
		Person p = new Person();
		// The file part "photo" has no matching setter, and binding still completes.
		WebUtils.bindReqToEntity(p, rr.getRequest());
		assertEquals(THAI, p.name);
		assertEquals(Integer.valueOf(42), p.age);
	}

	@Test
	public void bindsParametersToSettersIgnoringCase() throws Exception {
		MockHttpServletRequest req = new MockHttpServletRequest();
		// The parameter names differ in case from the setters, yet each one binds: NAME goes to
		// setName and Height to setHeight.
		req.addParameter("NAME", asSent(THAI));
		req.addParameter("age", "42");
		req.addParameter("Height", "1.75");
		req.addParameter("born", "15/01/2026");
		Person p = new Person();
		WebUtils.bindReqToEntity(p, req);
		assertEquals(THAI, p.name);
		assertEquals(Integer.valueOf(42), p.age);
		assertEquals(1.75, p.height, 0);
		assertEquals(new SimpleDateFormat("dd/MM/yyyy").parse("15/01/2026"), p.born);
	}

	@Test
	public void bindsAjaxTextAsItCame() throws Exception {
		MockHttpServletRequest req = new MockHttpServletRequest();
		// Here the name is sent as correct text, not mis-decoded, and binding still yields THAI.
		// getAjaxParam also returns it unchanged.
		req.addParameter("name", THAI);
		req.addParameter("age", "7");
		Person p = new Person();
		WebUtils.bindReqToEntity(p, req);
		assertEquals(THAI, p.name);
		assertEquals(Integer.valueOf(7), p.age);
		assertEquals(THAI, new ReqRes(req, new MockHttpServletResponse()).getAjaxParam("name"));
	}
}
