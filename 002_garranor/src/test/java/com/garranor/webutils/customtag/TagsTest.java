/*
 * Runs the custom JSP tags against Spring's MockPageContext and compares the exact HTML they
 * write. render plays the container's part: start tag, then each OptionTag child with its parent
 * set, then end tag. It returns everything written so far to the page's response. The page is
 * shared by every render in a test, so output accumulates, which is why the reuse test slices by
 * length. The last test checks the tag library descriptor against the tag classes' setters.
 */
package com.garranor.webutils.customtag;

import static org.junit.Assert.*;

import java.beans.PropertyDescriptor;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.servlet.jsp.tagext.TagSupport;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TagsTest {
	final MockPageContext page = new MockPageContext();

	/** Runs a tag as a page does: start, its option children, end; returns what it wrote. */
	String render(TagSupport tag, String... valueTextPairs) throws Exception {
		tag.setPageContext(page);
		// EVAL_BODY_INCLUDE is the signal that lets the option children run inside the tag.
		assertEquals(TagSupport.EVAL_BODY_INCLUDE, tag.doStartTag());
		for (int i = 0; i < valueTextPairs.length; i += 2) {
			OptionTag option = new OptionTag();
			option.setPageContext(page);
			option.setParent(tag);
			option.setValue(valueTextPairs[i]);
			option.setText(valueTextPairs[i + 1]);
			// Options must return SKIP_BODY; their value and text reach the output only through
			// the parent tag.
			assertEquals(TagSupport.SKIP_BODY, option.doStartTag());
		}
		assertEquals(TagSupport.EVAL_PAGE, tag.doEndTag());
		page.getOut().flush();
		// This is all content written since the page context was created, not only this render's
		// output.
		return ((MockHttpServletResponse) page.getResponse()).getContentAsString();
	}

	ChoiceTag choice(String style) {
		ChoiceTag tag = new ChoiceTag();
		tag.setName("sex");
		tag.setValue("F");
		tag.setStyle(style);
		return tag;
	}

	@Test
	public void choiceChecksTheMatchingRadio() throws Exception {
		// Value "F" matches the second option, so only that radio carries CHECKED. The other radio
		// keeps a blank where the attribute would go.
		String html = render(choice("Horizontal"), "M", "Male", "F", "Female");
		assertEquals("<table border=0 cellpadding=0 cellspacing=0><tr>"
				+ "<td><input type=\"radio\" name=\"sex\" value=\"M\" >Male</td>"
				+ "<td><input type=\"radio\" name=\"sex\" value=\"F\" CHECKED>Female</td></tr></table>", html);
	}

	@Test
	public void verticalChoicePutsEachRadioInItsOwnRow() throws Exception {
		String html = render(choice("Vertical"), "M", "Male", "F", "Female");
		assertTrue(html.startsWith("<table border=0 cellpadding=0 cellspacing=0><tr><td>"));
		// The vertical style closes the row after each radio before opening the next.
		assertTrue(html.contains("Male</td></tr><tr><td>"));
	}

	@Test
	public void comboBoxSelectsFromOptionsAndListData() throws Exception {
		ComboBoxTag tag = new ComboBoxTag();
		tag.setName("unit");
		tag.setValue("b");
		// listData rows are value/text pairs. The one-element row produces no option, and list
		// rows come after the option children. Option text is padded with trailing spaces.
		tag.setListData(Arrays.asList(new String[]{"b", "Box"}, new String[]{"short"}));
		String html = render(tag, "p", "Piece");
		assertEquals("<select name=\"unit\" id=\"unit\" >\n"
				+ "<option value=\"p\"  >Piece           \n"
				+ "<option value=\"b\" SELECTED >Box             \n"
				+ "</select>\n", html);
	}

	@Test
	public void thaiYearListSelectsThisThaiYear() throws Exception {
		ComboBoxTag tag = new ComboBoxTag();
		tag.setName("year");
		tag.setStyle(ComboBoxTag.ThaiYearList);
		String html = render(tag);
		// The Thai year is the Gregorian year plus 543. The list must reach at least ten years on
		// each side and select the current year.
		int thai = new GregorianCalendar().get(Calendar.YEAR) + 543;
		assertTrue(html.contains("<option value=\"" + thai + "\" SELECTED >" + thai + "\n"));
		assertTrue(html.contains("<option value=\"" + (thai - 10) + "\"  >"));
		assertTrue(html.contains("<option value=\"" + (thai + 10) + "\"  >"));
	}

	@Test
	public void englishListsSelectThisYearOrTheGivenMonth() throws Exception {
		ComboBoxTag years = new ComboBoxTag();
		years.setName("year");
		years.setStyle(ComboBoxTag.EngYearList);
		int year = new GregorianCalendar().get(Calendar.YEAR);
		// The English year list begins with the current year, selected. The month list selects the
		// option whose value equals the given value.
		assertTrue(render(years).startsWith("<select name=\"year\" id=\"year\" >\n<option value=\"" + year + "\" SELECTED >"));
		ComboBoxTag months = new ComboBoxTag();
		months.setName("month");
		months.setValue("3");
		months.setStyle(ComboBoxTag.EngMonthList);
		assertTrue(render(months).contains("<option value=\"3\" SELECTED >"));
	}

	/** One handler used again as a container pools it: the page never sets value. */
	@Test
	public void reusedComboBoxKeepsNoDefaultValueOrRows() throws Exception {
		ComboBoxTag tag = new ComboBoxTag();
		tag.setName("pick");
		tag.setStyle(ComboBoxTag.EngMonthList);
		// before records the output so far, so substring(before) isolates the next render.
		int before = render(tag).length();
		tag.setStyle(ComboBoxTag.ThaiYearList);
		int thai = new GregorianCalendar().get(Calendar.YEAR) + 543;
		// After an earlier render on the same handler, the year list still selects the current
		// year, so nothing selected before carries over.
		assertTrue(render(tag).substring(before).contains("<option value=\"" + thai + "\" SELECTED >"));
		tag.setStyle(null);
		tag.setListData(Arrays.asList(new String[][]{{"a", "A"}}));
		before = render(tag).length();
		tag.setListData(null);
		// With listData and style cleared, only an empty select remains, so rows from the previous
		// render are not kept.
		assertEquals("<select name=\"pick\" id=\"pick\" >\n</select>\n", render(tag).substring(before));
	}

	@Test
	public void tagLibraryDeclaresEveryTagAndSetter() throws Exception {
		NodeList tags = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(getClass().getResourceAsStream("/META-INF/garranor.tld")).getElementsByTagName("tag");
		// The descriptor must declare exactly three tags.
		assertEquals(3, tags.getLength());
		for (int i = 0; i < tags.getLength(); i++) {
			Element tag = (Element) tags.item(i);
			Class<?> cls = Class.forName(tag.getElementsByTagName("tag-class").item(0).getTextContent());
			NodeList attributes = tag.getElementsByTagName("attribute");
			for (int j = 0; j < attributes.getLength(); j++) {
				String name = ((Element) attributes.item(j)).getElementsByTagName("name").item(0).getTextContent();
				// For each attribute, the expected setter name is "set" plus the name with its
				// first letter upper-cased, so listData needs setListData. PropertyDescriptor
				// throws when no such setter exists, and the attribute name is the assertion
				// message.
				assertNotNull(name, new PropertyDescriptor(name, cls, null, "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1)).getWriteMethod());
			}
		}
	}
}
