/*
 * Stand-in for Connext Graphs (za.co.connext.web.components), the Open Flash Chart data generator
 * for Struts 2, which no registry serves: a small replacement written for GraphUIGenerator.
 */
package za.co.connext.web.components;

public class OFCLineSeriesType extends OFCSeriesType {
	public OFCLineSeriesType(int width, String color, String name, int circles) {
		super("line", width, color, name, circles);
	}
}
