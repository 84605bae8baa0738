/*
 * Tests the HTML page bar from PageControl.navigator_en and the query strings from
 * LinkControl.link. ctrl builds a control from a row count and a current page. link builds the
 * expected anchor for one page, so each assertion reads as a sequence of pages.
 */
package com.garranor.webutils;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class PagingTest {
	static PageControl ctrl(int rows, int page) {
		PageControl c = new PageControl();
		c.setMax(rows);
		c.setPage_num(page);
		return c;
	}

	static String link(int page) {
		return "<a href=\"list.jsp?page=" + page + "\" >" + page + "</a>";
	}

	@Test
	public void linksEveryPageOfAShortList() {
		// Even with zero rows there is one page, shown as the current page with no href.
		assertEquals("<div class='ctrl_page'><a class=\"cpage\">1</a></div>",
				PageControl.navigator_en(ctrl(0, 1), "list.jsp"));
		// 21 rows give three pages and 100 rows give ten, which fits ten rows per page.
		assertEquals("<div class='ctrl_page'>" + link(1) + "<a class=\"cpage\">2</a>" + link(3) + "</div>",
				PageControl.navigator_en(ctrl(21, 2), "list.jsp"));
	}

	@Test
	public void elidesPagesOfALongList() {
		String start = PageControl.navigator_en(ctrl(100, 2), "list.jsp");
		assertTrue(start.contains(link(5) + " ..." + link(10)));
		assertFalse(start.contains(link(6)));
		String middle = PageControl.navigator_en(ctrl(100, 5), "list.jsp");
		// Around page 5 of 10, the bar shows page 1, "...", two pages on each side of the current
		// one, " ..." and page 10. Only the second gap has a leading space.
		assertTrue(middle.contains(link(1) + "..." + link(3) + link(4) + "<a class=\"cpage\">5</a>" + link(6) + link(7) + " ..." + link(10)));
		String end = PageControl.navigator_en(ctrl(100, 8), "list.jsp");
		assertTrue(end.contains(link(1) + "..." + link(6) + link(7) + "<a class=\"cpage\">8</a>" + link(9) + link(10)));
	}

	@Test
	public void carriesParametersIntoEveryLink() {
		List<String[]> params = Arrays.asList(new String[]{"q", "tea"}, new String[]{"sort", "name"});
		String navi = PageControl.navigator_en(ctrl(100, 5), "list.jsp", params);
		assertTrue(navi.contains("<a href=\"list.jsp?page=1&q=tea&sort=name\" >1</a>..."));
		assertTrue(navi.contains("<a href=\"list.jsp?page=10&q=tea&sort=name\" >10</a>"));
		// link always puts a=a before the extra pairs, even when there are none.
		assertEquals("list.jsp?a=a&q=tea&sort=name", LinkControl.link("list.jsp", params));
		assertEquals("list.jsp?a=a", LinkControl.link("list.jsp", Collections.<String[]>emptyList()));
	}
}
