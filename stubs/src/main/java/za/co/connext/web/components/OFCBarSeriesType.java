/*
 * Stand-in for Connext Graphs (za.co.connext.web.components), the Open Flash Chart data generator
 * for Struts 2, which no registry serves: a small replacement written for GraphUIGenerator.
 */
package za.co.connext.web.components;

public class OFCBarSeriesType extends OFCSeriesType {
	public OFCBarSeriesType(int alpha, String color, String name) {
		super("bar", alpha, color, name);
	}
}
