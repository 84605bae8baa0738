/*
 * Stand-in for Connext Graphs (za.co.connext.web.components), the Open Flash Chart data generator
 * for Struts 2, which no registry serves: a small replacement written for GraphUIGenerator.
 */
package za.co.connext.web.components;

/**
 * The background, axis and grid colours of a line/bar chart.
 */
public class OFCGraphColors {
	final OFCColor bgColor = new OFCColor();
	final OFCColor xAxisColor = new OFCColor();
	final OFCColor xGridColor = new OFCColor();
	final OFCColor yAxisColor = new OFCColor();
	final OFCColor yGridColor = new OFCColor();

	public OFCColor getBgColor() {
		return bgColor;
	}

	public OFCColor getXAxisColor() {
		return xAxisColor;
	}

	public OFCColor getXGridColor() {
		return xGridColor;
	}

	public OFCColor getYAxisColor() {
		return yAxisColor;
	}

	public OFCColor getYGridColor() {
		return yGridColor;
	}
}
