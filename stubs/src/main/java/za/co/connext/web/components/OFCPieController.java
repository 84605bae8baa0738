/*
 * Stand-in for Connext Graphs (za.co.connext.web.components), the Open Flash Chart data generator
 * for Struts 2, which no registry serves: a small replacement written for GraphUIGenerator.
 */
package za.co.connext.web.components;

/**
 * A pie chart: title and one pie model.
 */
public class OFCPieController extends OFCController {
	DefaultOFCPieDataModel model;

	public void set(DefaultOFCPieDataModel model) {
		this.model = model;
	}

	public String render() {
		StringBuilder sb = new StringBuilder();
		line(sb, "title", title.title());
		if (model != null) {
			line(sb, model.seriesType.key, model.seriesType.settings);
			line(sb, "values", model.values());
			line(sb, "pie_labels", join(model.labels));
			line(sb, "colours", join(model.colors));
			line(sb, "links", join(model.links));
		}
		return sb.toString();
	}
}
