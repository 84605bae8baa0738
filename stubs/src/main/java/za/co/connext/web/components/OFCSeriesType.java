/*
 * Stand-in for Connext Graphs (za.co.connext.web.components), the Open Flash Chart data generator
 * for Struts 2, which no registry serves: a small replacement written for GraphUIGenerator.
 */
package za.co.connext.web.components;

/**
 * A series' type line: its key (line, bar, pie ...) and the settings given to its constructor,
 * in order, comma separated.
 */
public class OFCSeriesType {
	final String key;
	final String settings;

	protected OFCSeriesType(String key, Object... settings) {
		this.key = key;
		StringBuilder sb = new StringBuilder();
		for (Object s : settings) {
			sb.append(sb.length() > 0 ? "," : "").append(s);
		}
		this.settings = sb.toString();
	}
}
