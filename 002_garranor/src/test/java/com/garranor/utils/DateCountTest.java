/*
 * Checks DateCount's split of a span into whole years, months and days, its day count, age from
 * today and retirement year, plus the demo's output.
 */
package com.garranor.utils;

import static org.junit.Assert.*;

import com.garranor.Printed;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;

public class DateCountTest {
	/**
	 * JUnit builds a new instance for each test, so this holds the locale as it was before that
	 * test.
	 */
	final Locale locale = Locale.getDefault();

	/** DateCount sets the JVM's default locale; the other tests expect it unchanged. */
	@After
	public void restoreLocale() {
		Locale.setDefault(locale);
	}

	static Date day(int y, int m, int d) {
		return new GregorianCalendar(y, m - 1, d).getTime();
	}

	static void assertSpan(int years, int months, int days, DateCount dc) {
		assertEquals("years", years, dc.getBirthYearsCount());
		assertEquals("months", months, dc.getBirthMonthsCount());
		assertEquals("days", days, dc.getBirthDaysCount());
	}

	@Test
	public void countsWholeMonthsThenDays() {
		// From the 15th of the first month, one whole month reaches the 15th of the second, and
		// the 28-day month leaves 13 days plus 10, giving 23. The total day count below is 31 + 23
		// = 54.
		assertSpan(0, 1, 23, new DateCount(day(2026, 1, 15), day(2026, 3, 10)));
		assertSpan(0, 2, 5, new DateCount(day(2026, 1, 10), day(2026, 3, 15)));
		// The same span in a year with a 28-day month but later start day: 3 days left in the
		// month plus 10 gives 13.
		assertSpan(0, 1, 13, new DateCount(day(2023, 1, 25), day(2023, 3, 10)));
		assertSpan(0, 2, 0, new DateCount(day(2026, 1, 10), day(2026, 3, 10)));
		assertSpan(0, 2, 1, new DateCount(day(2026, 1, 10), day(2026, 3, 11)));
		assertSpan(1, 1, 2, new DateCount(day(2024, 2, 29), day(2025, 3, 31)));
		// An end before the start gives all zeros rather than negative counts.
		assertSpan(0, 0, 0, new DateCount(day(2026, 3, 10), day(2026, 1, 15)));
		assertEquals(54, DateCount.getDaysBetween(day(2026, 1, 15), day(2026, 3, 10)));
	}

	@Test
	public void countsAgeFromBirthDayToToday() {
		Calendar born = new GregorianCalendar();
		born.set(born.get(Calendar.YEAR) - 30, born.get(Calendar.MONTH), born.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
		assertSpan(30, 0, 0, new DateCount(born.getTime()));
	}

	static int retireYear(Date birth) {
		Calendar c = new GregorianCalendar();
		c.setTime(DateCount.getRetireYear(birth));
		return c.get(Calendar.YEAR);
	}

	@Test
	public void retiresAtSixtyOneFromSecondOfOctober() {
		// A birth on the first of the tenth month or earlier retires 60 years after the birth
		// year, and one from the second of that month on retires 61 years after.
		assertEquals(2026, retireYear(day(1966, 10, 1)));
		assertEquals(2027, retireYear(day(1966, 10, 2)));
		assertEquals(2027, retireYear(day(1966, 11, 1)));
		assertEquals(2026, retireYear(day(1966, 9, 1)));
	}

	@Test
	public void demoPrintsTheNextDay() throws Exception {
		// Printed.by captures what the demo main writes to System.out.
		assertTrue(Printed.by(() -> DateCount.main(new String[0])).startsWith("1 : "));
	}
}
