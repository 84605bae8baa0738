/*
 * Pins down Money's formatting, its arithmetic on comma-grouped text, its Thai spelling of amounts
 * and its demo output. Arithmetic results are compared as strings, so scale counts: "12345678.00"
 * and "12345678" would not match.
 */
package com.garranor.utils;

import static org.junit.Assert.*;

import com.garranor.Printed;

import java.math.BigDecimal;

import org.junit.Test;

public class MoneyTest {

	@Test
	public void formatsNumbersAndNumericText() {
		assertEquals("1,234.50", Money.money(1234.5));
		assertEquals("1,234.50", Money.money("1234.5"));
		assertEquals("1234.50", Money.moneyNoCommas(1234.5));
		assertEquals("1234.50", Money.moneyNoCommas("1234.5"));
		assertEquals("1,235", Money.moneyInteger(1234.6));
		assertEquals("1,235", Money.moneyInteger("1234.6"));
		// Text that is not a number comes back unchanged instead of throwing.
		assertEquals("abc", Money.money("abc"));
	}

	@Test
	public void keepsEveryDigitOfLargeAmounts() {
		// Grouping commas are dropped before the sum, and digits beyond double precision are kept:
		// 1,500,000.25 + 2,000,000.50 = 3500000.75.
		assertEquals("3500000.75", Money.add("1,500,000.25", "2,000,000.50"));
		assertEquals("12345678", Money.add("12,345,678", "0"));
		assertEquals("12345678.00", Money.subtract("12,345,678.90", "0.90"));
		// The expected scale of one is the sum of the operands' scales (1 and 0).
		assertEquals("3000001.5", Money.multiple("1,000,000.5", "3"));
		assertEquals("500000.25", Money.divide("1,000,000.50", "2"));
		// An empty operand counts as zero instead of failing, so 0 / 2 gives "0".
		assertEquals("0", Money.divide("", "2"));
		// The rate is 7 percent: 2,000,000.50 × 0.07 = 140000.035. The result is written with four
		// decimals, as a scale-2 amount times a scale-2 rate gives.
		assertEquals("140000.0350", Money.vat("2,000,000.50"));
		// The second argument is a percentage taken off: 1,000,000.00 × 0.85 = 850000.0000.
		assertEquals("850000.0000", Money.discount("1,000,000.00", "15"));
		assertEquals(new BigDecimal("140000.0350"), Money.vat(new BigDecimal("2000000.50")));
		// compareTo is used instead of equals because BigDecimal.equals also compares scale.
		assertEquals(0, new BigDecimal("850000").compareTo(Money.discount(1000000.0, 15.0)));
	}

	@Test
	public void spellsAmountsInThai() {
		assertEquals("หนึ่งบาทถ้วน", Money.convertMoney2Thai("1"));
		assertEquals("ยี่สิบเอ็ดบาทถ้วน", Money.convertMoney2Thai("21"));
		assertEquals("หนึ่งร้อยเอ็ดบาทถ้วน", Money.convertMoney2Thai("101"));
		assertEquals("หนึ่งล้านเอ็ดบาทถ้วน", Money.convertMoney2Thai("1,000,001"));
		assertEquals("สิบล้านบาทถ้วน", Money.convertMoney2Thai("10,000,000"));
		assertEquals("เจ็ดสิบล้านหกหมื่นหนึ่งพันสิบบาทถ้วน", Money.convertMoney2Thai("70,061,010"));
		assertEquals("หนึ่งล้านล้านบาทถ้วน", Money.convertMoney2Thai("1,000,000,000,000"));
		assertEquals("สองร้อยห้าสิบบาทห้าสิบสตางค์", Money.convertMoney2Thai("250.50"));
		assertEquals("สองร้อยห้าสิบบาทห้าสิบสตางค์", Money.convertMoney2Thai(Money.add("250", "0.5")));
		// The third decimal digit is dropped, not rounded: 1.239 is spelled with twenty-three
		// satang.
		assertEquals("หนึ่งบาทยี่สิบสามสตางค์", Money.convertMoney2Thai("1.239"));
		// Only the tail is checked here, so the spelling of a zero baht part is left open.
		assertTrue(Money.convertMoney2Thai("0.01").endsWith("บาทหนึ่งสตางค์"));
	}

	@Test
	public void demoPrintsEveryResult() throws Exception {
		String out = Printed.by(() -> Money.main(new String[0]));
		assertTrue(out.contains("result +: 104.02"));
		assertTrue(out.contains("result vat: 41.30"));
		assertTrue(out.contains("result discount: 272.08"));
		assertTrue(out.contains("result thai: "));
	}
}
