/*
 * Runs a demo main with System.out redirected into a UTF-8 buffer and returns the captured text.
 * The old stream is restored even when the main throws.
 */
package com.garranor;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** Captures what a demo main prints. */
public final class Printed {
	public interface Main {
		void run() throws Exception;
	}

	public static String by(Main main) throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true, "UTF-8"));
		try {
			main.run();
		} finally {
			System.setOut(old);
		}
		return buf.toString("UTF-8");
	}
}
