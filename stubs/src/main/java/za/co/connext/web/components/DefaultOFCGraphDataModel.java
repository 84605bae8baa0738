/*
 * Stand-in for Connext Graphs (za.co.connext.web.components), the Open Flash Chart data generator
 * for Struts 2, which no registry serves: a small replacement written for GraphUIGenerator.
 */
package za.co.connext.web.components;

import java.text.DecimalFormat;
import java.util.List;

/**
 * One series: its numbers, the format they are written in and its type.
 */
public class DefaultOFCGraphDataModel {
	List<Double> data;
	DecimalFormat format = new DecimalFormat("#.##");
	OFCSeriesType seriesType;

	public void setData(List<Double> data) {
		this.data = data;
	}

	public void setFormat(DecimalFormat format) {
		this.format = format;
	}

	public void setSeriesType(OFCSeriesType seriesType) {
		this.seriesType = seriesType;
	}

	/** The numbers, each written through the format, comma separated. */
	String values() {
		StringBuilder sb = new StringBuilder();
		for (Double d : data) {
			sb.append(sb.length() > 0 ? "," : "").append(format.format(d));
		}
		return sb.toString();
	}
}
