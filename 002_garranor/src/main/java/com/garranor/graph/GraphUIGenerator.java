/*
 * A Struts ActionSupport that builds chart output through the OFC components. The set*Graph
 * methods each append one styled series model to the shared graphCtrl, and genGraph_LineBar then
 * copies title, labels, legends, y maximum and colours from the Graph_LineBar settings onto it and
 * renders it. The pie path works the same way: setPieGraph hands one model built from the
 * Graph_Pie settings to pieCtrl, and genGraph_Pie adds the title and renders. Settings objects
 * should be supplied through setGraphController before the series and render calls, since every
 * later step reads them.
 */
package com.garranor.graph;

import com.opensymphony.xwork2.ActionSupport;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Arrays;

import za.co.connext.web.components.DefaultOFCGraphDataModel;
import za.co.connext.web.components.DefaultOFCPieDataModel;
import za.co.connext.web.components.OFCBar3DSeriesType;
import za.co.connext.web.components.OFCBarSeriesType;
import za.co.connext.web.components.OFCBarSketchSeriesType;
import za.co.connext.web.components.OFCFilledBarSeriesType;
import za.co.connext.web.components.OFCGraphController;
import za.co.connext.web.components.OFCGraphMax;
import za.co.connext.web.components.OFCLineDotSeriesType;
import za.co.connext.web.components.OFCLineHollowSeriesType;
import za.co.connext.web.components.OFCLineSeriesType;
import za.co.connext.web.components.OFCPieController;
import za.co.connext.web.components.OFCPieSeriesType;

public class GraphUIGenerator extends ActionSupport {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Accumulates every series added by the set*Graph methods; nothing here clears it, so series
	 * from earlier calls stay in later renders.
	 */
	private OFCGraphController graphCtrl;
	/**
	 * Receives the pie model through set, unlike graphCtrl, which takes series through add.
	 */
	private OFCPieController pieCtrl;
	/**
	 * Default settings objects, used until a caller supplies others through setGraphController.
	 */
	private Graph_LineBar glb = new Graph_LineBar();
	private Graph_Pie gp = new Graph_Pie();
	
	/**
	 * At most two decimals with trailing zeros dropped, so 3.456 prints as 3.46, 3.50 as 3.5 and
	 * 2.0 as 2.
	 */
	private DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#####.##");

	
	public GraphUIGenerator(){
		graphCtrl = new OFCGraphController();
		pieCtrl = new OFCPieController();
	}
	
	/**
	 * Overloaded with the Graph_Pie version; the argument's static type decides which settings
	 * object is replaced.
	 */
	public void setGraphController(Graph_LineBar glb){
		this.glb = glb;
	}
	
	public void setGraphController(Graph_Pie gp){
		this.gp = gp;
	}
	
	/**
	 * Each set*Graph method follows this pattern: wrap the array, apply the shared format and a
	 * series style, and append to graphCtrl. Arrays.asList returns a view backed by data, so
	 * changing the array afterwards changes the model's values.
	 */
	public void setLineHollowGraph(Double[] data, int width, String color, String name, int fontSize, int dotSize){
		OFCLineHollowSeriesType lineHollow = new OFCLineHollowSeriesType(width, color, name, fontSize, dotSize);
		DefaultOFCGraphDataModel model = new DefaultOFCGraphDataModel();
		model.setData(Arrays.asList(data));
		model.setFormat(DECIMAL_FORMAT);
		model.setSeriesType(lineHollow);
		graphCtrl.add(model);
	}
	
	public void setLineDotGraph(Double[] data, int width, String color, String name, int fontSize, int dotSize){
		OFCLineDotSeriesType lineDot = new OFCLineDotSeriesType(width, color, name, fontSize, dotSize);
		DefaultOFCGraphDataModel model = new DefaultOFCGraphDataModel();
		model.setData(Arrays.asList(data));
		model.setFormat(DECIMAL_FORMAT);
		model.setSeriesType(lineDot);
		graphCtrl.add(model);
	}

	public void setLineGraph(Double[] data,int width, String color, String name, int circles){
		
		OFCLineSeriesType line = new OFCLineSeriesType(width, color, name, circles);
		DefaultOFCGraphDataModel model = new DefaultOFCGraphDataModel();
		model.setData(Arrays.asList(data));
		model.setFormat(DECIMAL_FORMAT);
		model.setSeriesType(line);
		graphCtrl.add(model);
	}
	
	public void setBarFilledGraph(Double[] data, int alpha, String color, String outlineColor, String name){
		OFCFilledBarSeriesType filledBar = new OFCFilledBarSeriesType(alpha, color, outlineColor, name);
		DefaultOFCGraphDataModel model = new DefaultOFCGraphDataModel();
		model.setData(Arrays.asList(data));
		model.setFormat(DECIMAL_FORMAT);
		model.setSeriesType(filledBar);
		graphCtrl.add(model);
	}
	
	public void setBarGraph(Double[] data, int alpha, String color, String name){
		OFCBarSeriesType bar = new OFCBarSeriesType(alpha, color, name);
		DefaultOFCGraphDataModel model = new DefaultOFCGraphDataModel();
		model.setData(Arrays.asList(data));
		model.setFormat(DECIMAL_FORMAT);
		model.setSeriesType(bar);
		graphCtrl.add(model);
	}
	
	public void setBar3DGraph(Double[] data, int alpha, String color, String name, int sizeName){
		OFCBar3DSeriesType bar3D = new OFCBar3DSeriesType(alpha, color, name, sizeName);
		DefaultOFCGraphDataModel model = new DefaultOFCGraphDataModel();
		model.setData(Arrays.asList(data));
		model.setFormat(DECIMAL_FORMAT);
		model.setSeriesType(bar3D);
		graphCtrl.add(model);
	}
	
	public void setBarSketchGraph(Double[] data, int alpha, int offset, String color, String outlineColor, String name, int sizeName){
		OFCBarSketchSeriesType barSketch = new OFCBarSketchSeriesType(alpha, offset, color, outlineColor, name, sizeName);
		DefaultOFCGraphDataModel model = new DefaultOFCGraphDataModel();
		model.setData(Arrays.asList(data));
		model.setFormat(DECIMAL_FORMAT);
		model.setSeriesType(barSketch);
		graphCtrl.add(model);		
	}
	
	/**
	 * URL-encodes as UTF-8, turning a space into "+", so titles and legend texts reach the chart
	 * encoded; a null string throws NullPointerException.
	 */
	private String encode(String str) throws UnsupportedEncodingException{
		return URLEncoder.encode(str, "UTF-8");
	}
	
	
	/**
	 * Texts pass through encode while colours and sizes are set as given. The render includes
	 * every series added so far.
	 */
	public String genGraph_LineBar() throws UnsupportedEncodingException{
		
		graphCtrl.getTitle().setText(encode(glb.getTitle()));	
		graphCtrl.getTitle().setSize(glb.getTitle_size());
		
		// X labels are drawn at 45 whatever glb holds.
		graphCtrl.getXLabelStyle().setOrientation(45);
		graphCtrl.getLabels().setLabels(Arrays.asList(glb.getLabels()));		
	
		
		graphCtrl.getYLegend().setText(encode(glb.getyLegend_text()));
		graphCtrl.getYLegend().setColor(glb.getyLegend_color());
		graphCtrl.getYLegend().setSize(glb.getyLegend_size());
		
		
		// A fresh OFCGraphMax on each call carries glb's yLegend_max, which is 100 unless changed.
		OFCGraphMax max = new OFCGraphMax();
		max.setMax(glb.getyLegend_max());
		graphCtrl.setYMax(max);
		
		graphCtrl.getXLegend().setText(encode(glb.getxLegend_text()));
		graphCtrl.getXLegend().setColor(glb.getxLegend_color());
		graphCtrl.getXLegend().setSize(glb.getxLegend_size());	
	
		graphCtrl.getColor().getBgColor().setColor(glb.getBgColor());
		graphCtrl.getColor().getYAxisColor().setColor(glb.getyAxisColor());
		graphCtrl.getColor().getYGridColor().setColor(glb.getyGridColor());
		
		graphCtrl.getColor().getXAxisColor().setColor(glb.getxAxisColor());
		graphCtrl.getColor().getXGridColor().setColor(glb.getxGridColor());
		return graphCtrl.render();
	}
	
	/**
	 * Builds the model from gp's data, labels and colours; links are skipped when null, but the
	 * other arrays are passed to Arrays.asList unchecked. fontSize gets "px" appended, so "12"
	 * becomes "12px".
	 */
	public void setPieGraph(int alpha, String color, String fontSize, String fontColor){
		OFCPieSeriesType pie = new OFCPieSeriesType(alpha, color, fontSize + "px", fontColor);
		
		DefaultOFCPieDataModel model = new DefaultOFCPieDataModel();
		model.setData(Arrays.asList(gp.getData()));
		model.setLabels(Arrays.asList(gp.getLabals()));
		if(gp.getLinks() != null)
			model.setLinks(Arrays.asList(gp.getLinks()));
		model.setColors(Arrays.asList(gp.getColor()));
		model.setSeriesType(pie);

		pieCtrl.set(model);	
	}
	
	/**
	 * Only the title comes from gp here; the data rendered is whatever model setPieGraph last
	 * supplied.
	 */
	public String genGraph_Pie() throws UnsupportedEncodingException{
		
		pieCtrl.getTitle().setText(encode(gp.getTitle()));
		pieCtrl.getTitle().setColor(gp.getTitle_color());
		pieCtrl.getTitle().setSize(gp.getTitle_size());
		
		return pieCtrl.render();
	}	
}
