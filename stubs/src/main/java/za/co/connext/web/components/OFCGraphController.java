/*
 * Stand-in for Connext Graphs (za.co.connext.web.components), the Open Flash Chart data generator
 * for Struts 2, which no registry serves: a small replacement written for GraphUIGenerator.
 */
package za.co.connext.web.components;

import java.util.ArrayList;
import java.util.List;

/**
 * A line/bar chart: title, labels, legends, y maximum, colours and any number of series.
 */
public class OFCGraphController extends OFCController {
	final OFCLabelStyle xLabelStyle = new OFCLabelStyle();
	final OFCLabels labels = new OFCLabels();
	final OFCText yLegend = new OFCText();
	final OFCText xLegend = new OFCText();
	final OFCGraphColors color = new OFCGraphColors();
	OFCGraphMax yMax;
	final List<DefaultOFCGraphDataModel> series = new ArrayList<DefaultOFCGraphDataModel>();

	public void add(DefaultOFCGraphDataModel model) {
		series.add(model);
	}

	public OFCLabelStyle getXLabelStyle() {
		return xLabelStyle;
	}

	public OFCLabels getLabels() {
		return labels;
	}

	public OFCText getYLegend() {
		return yLegend;
	}

	public OFCText getXLegend() {
		return xLegend;
	}

	public void setYMax(OFCGraphMax yMax) {
		this.yMax = yMax;
	}

	public OFCGraphColors getColor() {
		return color;
	}

	public String render() {
		StringBuilder sb = new StringBuilder();
		line(sb, "title", title.title());
		line(sb, "x_label_style", xLabelStyle.orientation);
		line(sb, "x_labels", join(labels.labels));
		line(sb, "y_legend", yLegend.legend());
		line(sb, "x_legend", xLegend.legend());
		line(sb, "y_max", yMax == null ? null : yMax.max);
		line(sb, "bg_colour", color.bgColor.color);
		line(sb, "x_axis_colour", color.xAxisColor.color);
		line(sb, "x_grid_colour", color.xGridColor.color);
		line(sb, "y_axis_colour", color.yAxisColor.color);
		line(sb, "y_grid_colour", color.yGridColor.color);
		for (int i = 0; i < series.size(); i++) {
			DefaultOFCGraphDataModel model = series.get(i);
			String suffix = i == 0 ? "" : "_" + (i + 1);
			line(sb, model.seriesType.key + suffix, model.seriesType.settings);
			line(sb, "values" + suffix, model.values());
		}
		return sb.toString();
	}
}
