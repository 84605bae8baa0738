/*
 * Stand-in for Connext Graphs (za.co.connext.web.components), the Open Flash Chart data generator
 * for Struts 2, which no registry serves: a small replacement written for GraphUIGenerator.
 */
package za.co.connext.web.components;

/**
 * pie=alpha,line colour,{font-size: ...; color: ...;} where the last part styles the labels.
 */
public class OFCPieSeriesType extends OFCSeriesType {
	public OFCPieSeriesType(int alpha, String color, String fontSize, String fontColor) {
		super("pie", alpha, color, "{font-size: " + fontSize + "; color: " + fontColor + ";}");
	}
}
