/*
 * Stand-in for Connext Graphs (za.co.connext.web.components), the Open Flash Chart data generator
 * for Struts 2, which no registry serves: a small replacement written for GraphUIGenerator.
 */
package za.co.connext.web.components;

public class OFCLineDotSeriesType extends OFCSeriesType {
	public OFCLineDotSeriesType(int width, String color, String name, int fontSize, int dotSize) {
		super("line_dot", width, color, name, fontSize, dotSize);
	}
}
