/*
 * Stand-in for Connext Graphs (za.co.connext.web.components), the Open Flash Chart data generator
 * for Struts 2, which no registry serves: a small replacement written for GraphUIGenerator.
 */
package za.co.connext.web.components;

public class OFCFilledBarSeriesType extends OFCSeriesType {
	public OFCFilledBarSeriesType(int alpha, String color, String outlineColor, String name) {
		super("filled_bar", alpha, color, outlineColor, name);
	}
}
