/*
 * Stand-in for Connext Graphs (za.co.connext.web.components), the Open Flash Chart data generator
 * for Struts 2, which no registry serves: a small replacement written for GraphUIGenerator.
 */
package za.co.connext.web.components;

public class OFCBar3DSeriesType extends OFCSeriesType {
	public OFCBar3DSeriesType(int alpha, String color, String name, int size) {
		super("bar_3d", alpha, color, name, size);
	}
}
