/*
 * Stand-in for Connext Graphs (za.co.connext.web.components), the Open Flash Chart data generator
 * for Struts 2, which no registry serves: a small replacement written for GraphUIGenerator.
 */
package za.co.connext.web.components;

import java.util.List;

/**
 * A pie's slices: values, labels, colours and, when set, links.
 */
public class DefaultOFCPieDataModel extends DefaultOFCGraphDataModel {
	List<String> labels;
	List<String> links;
	List<String> colors;

	public void setLabels(List<String> labels) {
		this.labels = labels;
	}

	public void setLinks(List<String> links) {
		this.links = links;
	}

	public void setColors(List<String> colors) {
		this.colors = colors;
	}
}
