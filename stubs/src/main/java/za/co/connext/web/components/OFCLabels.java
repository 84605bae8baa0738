/*
 * Stand-in for Connext Graphs (za.co.connext.web.components), the Open Flash Chart data generator
 * for Struts 2, which no registry serves: a small replacement written for GraphUIGenerator.
 */
package za.co.connext.web.components;

import java.util.List;

public class OFCLabels {
	List<String> labels;

	public void setLabels(List<String> labels) {
		this.labels = labels;
	}
}
