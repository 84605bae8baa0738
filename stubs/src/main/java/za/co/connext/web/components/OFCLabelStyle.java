/*
 * Stand-in for Connext Graphs (za.co.connext.web.components), the Open Flash Chart data generator
 * for Struts 2, which no registry serves: a small replacement written for GraphUIGenerator.
 */
package za.co.connext.web.components;

public class OFCLabelStyle {
	int orientation;

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}
}
