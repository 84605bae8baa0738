/*
 * Stand-in for Connext Graphs (za.co.connext.web.components), the Open Flash Chart data generator
 * for Struts 2, which no registry serves: a small replacement written for GraphUIGenerator.
 */
package za.co.connext.web.components;

public class OFCBarSketchSeriesType extends OFCSeriesType {
	public OFCBarSketchSeriesType(int alpha, int offset, String color, String outlineColor, String name, int size) {
		super("bar_sketch", alpha, offset, color, outlineColor, name, size);
	}
}
