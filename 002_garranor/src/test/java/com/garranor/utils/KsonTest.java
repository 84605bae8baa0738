/*
 * Checks Kson's output by parsing it back with Gson instead of comparing text, so field order and
 * escaping style do not matter. Only the bracketed calendar form is compared character for
 * character.
 */
package com.garranor.utils;

import static org.junit.Assert.*;

import com.garranor.Printed;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Collections;

import org.junit.Test;

public class KsonTest {
	final Gson gson = new Gson();

	@Test
	public void buildsJsonThatParsesBack() {
		Kson k = new Kson();
		// The message holds a quote and a backslash, so the round trip shows both survive
		// escaping. The expected message is prefixed with the exception's class name.
		k.setError(new NumberFormatException("For input string: \"abc\" at C:\\tmp"));
		k.setData("count", 3);
		k.setData("list", Collections.singletonList("x"));
		// The fields of this JSON text land at the top level of the result, which is why "b" is
		// read directly off the parsed object.
		k.setGson("{\"a\":1,\"b\":\"two\"}");
		JsonObject o = gson.fromJson(k.getJson(), JsonObject.class);
		assertEquals("error", o.get("status").getAsString());
		assertEquals("java.lang.NumberFormatException: For input string: \"abc\" at C:\\tmp",
				o.get("message").getAsString());
		assertEquals(3, o.get("count").getAsInt());
		assertEquals("x", o.getAsJsonArray("list").get(0).getAsString());
		assertEquals("two", o.get("b").getAsString());
	}

	@Test
	public void calendarFormWrapsTheFieldsInBrackets() {
		Kson k = new Kson();
		k.setSuccess("saved");
		assertEquals("[\"status\":\"success\",\"message\":\"saved\"]", k.getJsonCalendar());
	}

	@Test
	public void demoMergesAnObject() throws Exception {
		JsonObject o = gson.fromJson(Printed.by(() -> Kson.main(new String[0])), JsonObject.class);
		assertEquals("v2", o.get("n2").getAsString());
		assertEquals(10, o.get("per_page").getAsInt());
	}
}
