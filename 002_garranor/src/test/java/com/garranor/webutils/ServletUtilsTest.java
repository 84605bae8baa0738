/*
 * Drives a small ServletUtils subclass through Spring's mock request and response. The tests show
 * that GET and POST both reach doPost(ReqRes), and they exercise the action, parameter, session
 * and redirect helpers. The controller keeps the last ReqRes so that tests can query it after
 * service returns.
 */
package com.garranor.webutils;

import static org.junit.Assert.*;

import java.nio.charset.StandardCharsets;

import javax.servlet.ServletException;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class ServletUtilsTest {

	/** A controller as a user writes one: it answers each action in Thai. */
	static class Controller extends ServletUtils {
		private static final long serialVersionUID = 1L;
		/**
		 * Holds the most recent call's ReqRes. It is overwritten on each request, so assertions
		 * must follow the service call they are checking.
		 */
		ReqRes last;

		@Override
		public void doPost(ReqRes rr) throws ServletException {
			last = rr;
			try {
				if (checkAction(rr, "hello")) {
					rr.outTH("สวัสดี " + getParam(rr, "who"));
				} else if (isAction(rr)) {
					redirect(rr, "other.jsp");
				}
				// The flush puts the Thai reply into the response body before the test reads its
				// bytes.
				rr.out.flush();
			} catch (Exception e) {
				throw new ServletException(e);
			}
		}
	}

	final Controller controller = new Controller();
	final MockHttpServletResponse res = new MockHttpServletResponse();

	MockHttpServletRequest request(String method, String... nameValues) {
		MockHttpServletRequest req = new MockHttpServletRequest(method, "/ctl");
		for (int i = 0; i < nameValues.length; i += 2) {
			req.addParameter(nameValues[i], nameValues[i + 1]);
		}
		return req;
	}

	@Test
	public void getAndPostReachTheController() throws Exception {
		controller.service(request("GET", "action", "hello", "who", "Ann"), res);
		assertEquals("hello", controller.getAction(controller.last));
		// The body is decoded as UTF-8 and trimmed, so outTH must write UTF-8, and whitespace
		// around the text is tolerated.
		assertEquals("สวัสดี Ann", new String(res.getContentAsByteArray(), StandardCharsets.UTF_8).trim());
		controller.service(request("POST", "action", "HELLO", "who", "Bob"), new MockHttpServletResponse());
		assertEquals("Bob", controller.getParam(controller.last, "who"));
	}

	@Test
	public void keepsTheSystemParameterInTheSession() throws Exception {
		MockHttpServletRequest req = request("POST", "SYSTEM", "stock");
		controller.service(req, res);
		// A SYSTEM parameter is copied into the HTTP session during service. A request with no
		// action parameter is not an action.
		assertEquals("stock", req.getSession().getAttribute("SYSTEM"));
		assertFalse(controller.isAction(controller.last));
		controller.setSession(controller.last, "user", 7);
		assertEquals(7, controller.getSession(controller.last, "user"));
		controller.removeSession(controller.last, "user");
		// After removeSession, the attribute reads back as null through ReqRes.getSession.
		assertNull(controller.last.getSession("user"));
	}

	@Test
	public void otherActionsRedirect() throws Exception {
		controller.service(request("POST", "action", "list"), res);
		// Any action other than hello reaches redirect, which the mock records as the redirected
		// URL.
		assertEquals("other.jsp", res.getRedirectedUrl());
	}
}
