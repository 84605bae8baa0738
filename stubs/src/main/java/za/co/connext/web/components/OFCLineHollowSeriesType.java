/*
 * Stand-in for Connext Graphs (za.co.connext.web.components), the Open Flash Chart data generator
 * for Struts 2, which no registry serves: a small replacement written for GraphUIGenerator.
 */
package za.co.connext.web.components;

public class OFCLineHollowSeriesType extends OFCSeriesType {
	public OFCLineHollowSeriesType(int width, String color, String name, int fontSize, int dotSize) {
		super("line_hollow", width, color, name, fontSize, dotSize);
	}
}
