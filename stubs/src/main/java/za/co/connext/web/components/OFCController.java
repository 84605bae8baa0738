/*
 * Stand-in for Connext Graphs (za.co.connext.web.components), the Open Flash Chart data generator
 * for Struts 2, which no registry serves: a small replacement written for GraphUIGenerator.
 */
package za.co.connext.web.components;

import java.util.List;

/**
 * What both controllers share: the title and the writing of Open Flash Chart 1.x data lines.
 */
public abstract class OFCController {
	final OFCText title = new OFCText();

	public OFCText getTitle() {
		return title;
	}

	/** The chart's data text, one &key=value& line per setting. */
	public abstract String render();

	/** Appends &key=value& and a line break; a null value writes nothing. */
	static void line(StringBuilder sb, String key, Object value) {
		if (value != null) {
			sb.append('&').append(key).append('=').append(value).append("&\n");
		}
	}

	static String join(List<String> list) {
		return list == null ? null : String.join(",", list);
	}
}
