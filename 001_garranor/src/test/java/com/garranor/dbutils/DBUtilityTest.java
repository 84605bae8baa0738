/*
 * Exercises DBUtility against a live database reached through DBPool. Before each test, setUp
 * drops running_table and drops and recreates the item and reading tables, so every test starts
 * with empty tables and no counter rows. Item and Reading are beans whose getter and setter names
 * match the column names, and that match is how the library maps them. Rows are read back two
 * ways: load goes through getEntityFromDB, and nulls uses plain SQL. Each test gets its own pooled
 * connection, which tearDown closes.
 */
package com.garranor.dbutils;

import static org.junit.Assert.*;

import com.garranor.dbconnection.mysql.vbi.DBConfig;
import com.garranor.dbconnection.mysql.vbi.DBPool;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Runs against the MariaDB database named in dbconfig.xml (.ci/run sets it up). */
public class DBUtilityTest {

	/**
	 * Its getter and setter pairs line up with the columns of item. Because load and bindResultSet
	 * fill an instance built with the public no-argument constructor, that constructor must stay.
	 */
	public static class Item {
		String code, name;
		Integer qty;
		Double price;
		Date made;
		Timestamp stamp;
		boolean active;

		public Item() {}

		Item(String code, String name, Integer qty, Double price, Date made, Timestamp stamp, boolean active) {
			this.code = code; this.name = name; this.qty = qty; this.price = price;
			this.made = made; this.stamp = stamp; this.active = active;
		}
		public String getCode() { return code; }
		public void setCode(String v) { code = v; }
		public String getName() { return name; }
		public void setName(String v) { name = v; }
		public Integer getQty() { return qty; }
		public void setQty(Integer v) { qty = v; }
		public Double getPrice() { return price; }
		public void setPrice(Double v) { price = v; }
		public Date getMade() { return made; }
		public void setMade(Date v) { made = v; }
		public Timestamp getStamp() { return stamp; }
		public void setStamp(Timestamp v) { stamp = v; }
		public boolean getActive() { return active; }
		public void setActive(boolean v) { active = v; }
		/** A type the library does not map: left out of every statement. */
		public List<String> getTags() { return Arrays.asList("x"); }
	}

	/** Renames a row's key through a "new<Col>__" accessor. */
	public static class Rename {
		public String getCode() { return "A1"; }
		public String getNewCode__() { return "Z9"; }
	}

	/** A date-time as a Calendar, a float and a Number. */
	public static class Reading {
		String code;
		Calendar taken;
		float level;
		Number total;

		public String getCode() { return code; }
		public void setCode(String v) { code = v; }
		public Calendar getTaken() { return taken; }
		public void setTaken(Calendar v) { taken = v; }
		public float getLevel() { return level; }
		public void setLevel(float v) { level = v; }
		public Number getTotal() { return total; }
		public void setTotal(Number v) { total = v; }
	}

	/**
	 * Key columns passed to every by-key call. code is the primary key of both item and reading.
	 */
	static final String[] KEY = {"code"};
	Connection conn;
	Date made;
	Timestamp stamp;

	@Before
	public void setUp() throws Exception {
		conn = DBPool.getConnection();
		Statement st = conn.createStatement();
		// running_table is dropped too, so getRunning has to create it again and every counter
		// starts at 1 in each test.
		st.execute("DROP TABLE IF EXISTS item");
		st.execute("DROP TABLE IF EXISTS running_table");
		st.execute("DROP TABLE IF EXISTS reading");
		st.execute("CREATE TABLE reading(code varchar(20) primary key, taken datetime, level float,"
				+ " total decimal(12,2))");
		st.execute("CREATE TABLE item(code varchar(20) primary key, name varchar(50), qty int,"
				+ " price double, made date, stamp datetime, active boolean)");
		st.close();
		// Parsed at local midnight so it equals what the date column returns in
		// loadsEveryFieldByKey.
		made = new SimpleDateFormat("dd/MM/yyyy").parse("15/01/2026");
		stamp = Timestamp.valueOf("2026-01-15 10:20:30");
	}

	@After
	public void tearDown() throws Exception {
		conn.close();
	}

	Item item(String code, Integer qty) {
		// The name carries a non-ASCII prefix so that every round trip also checks text encoding.
		// Price 12.5 and active true are fixed for all rows.
		return new Item(code, "ชื่อ " + code, qty, 12.5, made, stamp, true);
	}

	Item load(String code) throws Exception {
		Item found = new Item();
		found.code = code;
		// getEntityFromDB fills found in place and returns false when no row matches, which load
		// turns into null.
		return DBUtility.getEntityFromDB(conn, "item", found, KEY) ? found : null;
	}

	/** How many rows hold NULL in the column. */
	int nulls(String column) throws Exception {
		// Counts NULLs with plain SQL rather than through load, because a NULL qty is read back
		// into the bean as 0.
		ResultSet rs = conn.createStatement().executeQuery(
				"SELECT count(*) FROM item WHERE " + column + " IS NULL");
		rs.next();
		return rs.getInt(1);
	}

	@Test
	public void connectsWithDbconfigSettings() throws Exception {
		DBConfig config = new DBConfig();
		assertEquals("localhost", config.getHost());
		assertEquals(3306, config.getPort());
		assertEquals(config.getDbname(), conn.getCatalog());
	}

	@Test
	public void runningCounterCreatesItsTableAndCountsPerKey() throws Exception {
		assertEquals(Integer.valueOf(1), DBUtility.getRunning("INV", conn));
		// A second connection still gets 2, so the count is held in the table and not per
		// connection.
		assertEquals(Integer.valueOf(2), DBUtility.getRunning("INV", DBPool.getConnection()));
		// Each key has its own count: PO starts at 1 while INV is at 2.
		assertEquals(Integer.valueOf(1), DBUtility.getRunning("PO", conn));
		// four requests at once, each on its own connection, never get the same number
		Set<Integer> seen = Collections.synchronizedSet(new HashSet<Integer>());
		Thread[] threads = new Thread[4];
		for (int t = 0; t < threads.length; t++) {
			threads[t] = new Thread(() -> {
				try (Connection own = DBPool.getConnection()) {
					for (int i = 0; i < 25; i++) seen.add(DBUtility.getRunning("INV", own));
				} catch (SQLException e) {
					throw new RuntimeException(e);
				}
			});
			threads[t].start();
		}
		for (Thread t : threads) t.join();
		assertEquals(100, seen.size());
	}

	@Test
	public void nextNumbersFollowTheHighestNumericValue() throws Exception {
		assertEquals("1", DBUtility.genNumber(conn, "item", "code"));
		DBUtility.insertToDB(conn, "item", item("9", 1));
		DBUtility.insertToDB(conn, "item", item("10", 2));
		// The next number is 11, which follows the numeric maximum 10. As text, "9" would sort
		// above "10".
		assertEquals("11", DBUtility.genNumber(conn, "item", "code"));
		Item probe = item("0", 2);
		// Only rows whose qty equals the probe's are considered. qty 2 matches the row with code
		// 10, giving 11, while qty 3 matches nothing and gives "1", as on an empty table.
		assertEquals("11", DBUtility.genNumberFromDB(conn, "item", probe, new String[]{"qty"}, "code"));
		probe.qty = 3;
		assertEquals("1", DBUtility.genNumberFromDB(conn, "item", probe, new String[]{"qty"}, "code"));
	}

	@Test
	public void insertsWriteNullFieldsAsNull() throws Exception {
		Item a = item("A1", null);
		a.made = null;
		DBUtility.insertToDB(conn, "item", a);
		Item b = item("B2", null);
		// Only qty, code and name are written for B2, so its price, made, stamp and active columns
		// are left untouched.
		DBUtility.insertToDB(conn, "item", new String[]{"qty", "code", "name"}, b);
		Item gotA = load("A1");
		assertNull(gotA.made);
		assertEquals(Integer.valueOf(0), gotA.qty);
		assertEquals("ชื่อ A1", gotA.name);
		assertEquals("ชื่อ B2", load("B2").name);
		// qty is NULL in both rows. made is NULL for A1 because it was null, and for B2 because it
		// was not listed. price is NULL only for B2, so the count is 1.
		assertEquals(2, nulls("qty"));
		assertEquals(2, nulls("made"));
		assertEquals(1, nulls("price"));
	}

	@Test
	public void loadsEveryFieldByKey() throws Exception {
		DBUtility.insertToDB(conn, "item", item("A1", 7));
		Item got = load("A1");
		assertEquals("ชื่อ A1", got.name);
		assertEquals(Integer.valueOf(7), got.qty);
		assertEquals(12.5, got.price, 0);
		assertEquals(made, got.made);
		assertEquals(stamp, got.stamp);
		assertTrue(got.active);
		assertNull(load("NONE"));
		// The alias QTY is upper case, yet it still binds to qty, so labels match properties
		// without regard to case.
		ResultSet rs = conn.createStatement().executeQuery("SELECT code, qty AS QTY FROM item");
		rs.next();
		Item bound = new Item();
		DBUtility.bindResultSet(bound, rs);
		assertEquals("A1", bound.code);
		assertEquals(Integer.valueOf(7), bound.qty);
	}

	@Test
	public void writesAndLoadsCalendarFloatAndNumberFields() throws Exception {
		Reading r = new Reading();
		r.code = "R1";
		r.taken = Calendar.getInstance();
		r.taken.set(2026, Calendar.MARCH, 4, 5, 6, 7);
		// Milliseconds are cleared so the value survives the whole-second datetime column and the
		// millisecond comparison below holds.
		r.taken.set(Calendar.MILLISECOND, 0);
		r.level = 1.5f;
		r.total = new java.math.BigDecimal("12.25");
		DBUtility.insertToDB(conn, "reading", r);
		// Every field is changed before the update, so the read-back checks the update path for
		// Calendar, float and Number, not just the insert path.
		r.taken.add(Calendar.SECOND, 1);
		r.level = 2.75f;
		r.total = new java.math.BigDecimal("99.5");
		DBUtility.updateToDB(conn, "reading", r, null, KEY);
		Reading got = new Reading();
		got.code = "R1";
		assertTrue(DBUtility.getEntityFromDB(conn, "reading", got, KEY));
		assertEquals(r.taken.getTimeInMillis(), got.taken.getTimeInMillis());
		assertEquals(2.75f, got.level, 0);
		// total comes back as some Number for the decimal column, so it is compared through
		// doubleValue.
		assertEquals(99.5, got.total.doubleValue(), 0);
	}

	@Test
	public void updatesAllFieldsOrTheListedOnesAndRenamesKeys() throws Exception {
		DBUtility.insertToDB(conn, "item", item("A1", 7));
		Item changed = item("A1", 8);
		changed.active = false;
		changed.price = null;
		// A null field list writes every field, including the null price and the false active.
		DBUtility.updateToDB(conn, "item", changed, null, KEY);
		Item got = load("A1");
		assertEquals(Integer.valueOf(8), got.qty);
		assertFalse(got.active);
		assertEquals(1, nulls("price"));

		changed.qty = 9;
		changed.name = "new";
		// Only qty is listed, so the changed name is not written.
		DBUtility.updateToDB(conn, "item", changed, new String[]{"qty"}, KEY);
		got = load("A1");
		assertEquals(Integer.valueOf(9), got.qty);
		assertEquals("ชื่อ A1", got.name);

		// getCode supplies the key value A1, and the newCode__ accessor supplies Z9 as the new
		// value of code, moving the row to a new key.
		DBUtility.updateToDB(conn, "item", new Rename(), new String[]{"newCode__"}, KEY);
		assertNull(load("A1"));
		assertEquals(Integer.valueOf(9), load("Z9").qty);
	}

	@Test
	public void deletesByKey() throws Exception {
		DBUtility.insertToDB(conn, "item", item("A1", 1));
		DBUtility.insertToDB(conn, "item", item("B2", 2));
		// Only the key field of the probe matters. Its qty of 0 does not match the stored row and
		// is ignored.
		DBUtility.deleteFromDB(conn, "item", item("A1", 0), KEY);
		assertNull(load("A1"));
		assertNotNull(load("B2"));
	}

	@Test
	public void dropDownsReadNumberAndDateColumns() throws Exception {
		DBUtility.insertToDB(conn, "item", item("B2", 20));
		DBUtility.insertToDB(conn, "item", item("A1", 10));
		// The rows are ordered by code, so A1 comes first with qty 10 and its name, even though it
		// was inserted second.
		List<String[]> data = DBUtility.getDropDownListData(conn, "item", "qty", "name", "code");
		assertEquals("10", data.get(0)[0]);
		assertEquals("ชื่อ A1", data.get(0)[1]);
		List<String[]> list = DBUtility.getDropDownList(conn, "item", "qty", "made", "code", "qty > 15");
		assertEquals(1, list.size());
		// The date column comes back formatted as dd/MM/yyyy. The condition qty > 15 leaves only
		// the B2 row.
		assertArrayEquals(new String[]{"20", "15/01/2026"}, list.get(0));
		List<String[]> two = DBUtility.getDropDownList(conn, "item", "code", new String[]{"name", "qty"}, "code");
		// Several label columns are joined with a single space.
		assertArrayEquals(new String[]{"A1", "ชื่อ A1 10"}, two.get(0));
	}

	@Test
	public void pagesATableList() throws Exception {
		for (int i = 0; i < 20; i++) {
			// Zero-padded codes keep text order the same as insertion order, so C00 is first and
			// qty 19 is last.
			DBUtility.insertToDB(conn, "item", item(String.format("C%02d", i), i));
		}
		String sql = "SELECT code, qty FROM item ORDER BY code";
		TableList first = new TableList();
		DBUtility.loadTableList(first, conn.createStatement().executeQuery(sql));
		// 20 rows split into a first page of 15 that is not the last and a page of 5 that is, so a
		// page holds 15 rows.
		assertEquals(15, first.size());
		assertFalse(first.getIsLastPage());
		assertEquals("C00", first.get(0).get("code"));
		TableList second = new TableList();
		// Page numbers start at 0, so 1 asks for the second page.
		second.setPageNo(1);
		DBUtility.loadTableList(second, conn.createStatement().executeQuery(sql));
		assertEquals(5, second.size());
		assertTrue(second.getIsLastPage());
		assertEquals(Integer.valueOf(19), second.get(4).get("qty"));
	}

	@Test
	public void rejectsMissingAndUnknownKeys() throws Exception {
		try {
			// An empty key array is rejected before any SQL runs.
			DBUtility.deleteFromDB(conn, "item", item("A1", 1), new String[0]);
			fail();
		} catch (IllegalArgumentException expected) {
		}
		try {
			DBUtility.getEntityFromDB(conn, "item", item("A1", 1), new String[]{"nope"});
			fail();
		} catch (IllegalArgumentException expected) {
			// The exception message names the unknown key column.
			assertTrue(expected.getMessage().contains("nope"));
		}
	}
}
