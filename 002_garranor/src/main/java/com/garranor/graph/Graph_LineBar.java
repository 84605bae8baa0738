/*
 * Holds the settings for a line or bar chart: title, axis labels, legend texts and colours, the y
 * maximum and background, axis and grid colours, with defaults set where the fields are declared.
 * One constructor takes every colour explicitly; the other takes a theme name and lets
 * setThemeName fill in the colours. GraphUIGenerator reads all of these through the getters when
 * it renders.
 */
package com.garranor.graph;

import java.io.UnsupportedEncodingException;

public class Graph_LineBar
{
	// TITLE
	private String title = "Title";
	private int title_size = 12;
	
	// LABELS
	private String[] labels;
	
	// Y LEGEND
	private String yLegend_text, yLegend_color="#8b0000";
	/**
	 * yLegend_max is what GraphUIGenerator passes on as the y-axis maximum.
	 */
	private int yLegend_size=10, yLegend_max=100;
	
	// X LEGEND
	private String xLegend_text, xLegend_color="#8b0000";
	private int xLegend_size=10;
	
	// COLOR
	private String bgColor="#FFFFFF", 
				xAxisColor="#e3e3e3", yAxisColor="#e3e3e3", 
				xGridColor="#e3e3e3", yGridColor="#e3e3e3";
	
    /**
     * Set only by setThemeName: true after a recognised theme and false otherwise; no code here
     * reads it.
     */
    public boolean isUseTheme=false;
    
    
    
	// THEMES
	private String themeName;
	
	/**
	 * The theme names and colours are public static and not final, so reassigning one changes what
	 * later setThemeName calls apply.
	 */
	public static String THEME_SBLUE = "SBLUE";
	public static String BG_SMOOTH_GREEN = "#f4f7f9";
	public static String AXIS_DARK_SBLUE = "#d3d6e6";
	public static String GRID_SMOOTH_BLUE = "#d3d6e6";
	public static String LABEL_STRONG_BLU = "#110fb9";
	public static String LINE_BLU_PURPLE = "#3f2ae2";
	public static String BAR_SBLUE_WAT = "#2ea1eb";
	public static String BAR_BO_DARK_SBLUE = "#298ecf"; //strong blue
	
	
	public static String THEME_YELLOW = "YELLOW";
	public static String BG_NORMAL_BLUE = "#eaecf1";
	public static String AXIS_YEL_TAN = "#f2e2af";
	public static String GRID_YEL_TAN = "#f2e2af";
	public static String LINE_BRIGHT_YEL = "#f7d363";
	public static String BAR_SUP_YEL = "#ffcf3a";
	public static String BAR_BO_YEL_DRAK = "#e6bb34";
	
	public Graph_LineBar(){ 
		
	}
	
	/**
	 * All fields are set directly here, so themeName stays null and isUseTheme stays false; a null
	 * colour argument replaces its default with null.
	 */
	public Graph_LineBar(String title, int title_size,
			String[] labels, 
			String yLegend_text, String yLegend_color, int yLegend_size, int yLegend_max,
			String xLegend_text, String xLegend_color, int xLegend_size,  
			String bgColor, String xAxisColor, String yAxisColor, String xGridColor, String yGridColor){
		
		this.title = title;
		this.title_size = title_size;
	

		this.labels = labels;
		
		this.yLegend_text=yLegend_text;
		this.yLegend_color=yLegend_color;
		this.yLegend_size = yLegend_size;
		this.yLegend_max = yLegend_max;
		
		this.xLegend_text=xLegend_text;
		this.xLegend_color=xLegend_color;
		this.xLegend_size = xLegend_size;
	
		this.bgColor=bgColor;
		this.xAxisColor=xAxisColor;
		this.yAxisColor=yAxisColor;
		this.xGridColor=xGridColor;
		this.yGridColor=yGridColor;
	}

	/**
	 * Legend colours are not parameters here, so they keep the #8b0000 default unless the theme
	 * sets them. A null themeName throws NullPointerException inside setThemeName.
	 */
	public Graph_LineBar(String title, int title_size,
			String[] labels, 
			String yLegend_text, int yLegend_size, int yLegend_max,
			String xLegend_text, int xLegend_size, 
			String themeName){
		
		this.title = title;
		this.title_size = title_size;
	

		this.labels = labels;
		
		this.yLegend_text=yLegend_text;
		this.yLegend_size = yLegend_size;
		this.yLegend_max = yLegend_max;
		
		this.xLegend_text=xLegend_text;
		this.xLegend_size = xLegend_size;
	
		setThemeName(themeName);
	}
	
	public String getThemeName() {
		return themeName;
	}

	/**
	 * Stores the name first, then applies the matching palette through the setters. Each theme
	 * sets the same seven colours; for example "yellow" matches THEME_YELLOW and sets bgColor to
	 * BG_NORMAL_BLUE. An unknown name leaves the earlier colours in place.
	 */
	public void setThemeName(String themeName) {
		this.themeName = themeName;
		
		if(themeName.equalsIgnoreCase(Graph_LineBar.THEME_SBLUE)){
			this.isUseTheme = true;
			
			this.setBgColor(Graph_LineBar.BG_SMOOTH_GREEN);
			this.setyAxisColor(Graph_LineBar.AXIS_DARK_SBLUE);
			this.setyGridColor(Graph_LineBar.GRID_SMOOTH_BLUE);
			this.setyLegend_color(Graph_LineBar.LABEL_STRONG_BLU);
			this.setxAxisColor(Graph_LineBar.AXIS_DARK_SBLUE);
			this.setxGridColor(Graph_LineBar.GRID_SMOOTH_BLUE);
			this.setxLegend_color(Graph_LineBar.LABEL_STRONG_BLU);
		}
		else if(themeName.equalsIgnoreCase(Graph_LineBar.THEME_YELLOW)){
			this.isUseTheme = true;
			
			this.setBgColor(Graph_LineBar.BG_NORMAL_BLUE);
			this.setyAxisColor(Graph_LineBar.AXIS_YEL_TAN);
			this.setyGridColor(Graph_LineBar.GRID_YEL_TAN);
			// YELLOW reuses the SBLUE label colour for both legends.
			this.setyLegend_color(Graph_LineBar.LABEL_STRONG_BLU);
			this.setxAxisColor(Graph_LineBar.AXIS_YEL_TAN);
			this.setxGridColor(Graph_LineBar.GRID_YEL_TAN);
			this.setxLegend_color(Graph_LineBar.LABEL_STRONG_BLU);
		}
		else
			isUseTheme = false;
		
	}

	/**
	 * Declares UnsupportedEncodingException but only returns the field, so callers must still
	 * catch or declare it; the x and y legend-text getters do the same.
	 */
	public String getTitle() throws UnsupportedEncodingException {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}

	public int getTitle_size() {
		return title_size;
	}

	public void setTitle_size(int title_size) {
		this.title_size = title_size;
	}

	/**
	 * Returns the stored array itself, so changes the caller makes to it show up in later renders.
	 */
	public String[] getLabels() {
		return labels;
	}

	public void setLabels(String[] labels) {
		this.labels = labels;
	}

	public String getyLegend_text() throws UnsupportedEncodingException {
		return yLegend_text;
	}
	
	public void setyLegend_text(String yLegend_text) {
		this.yLegend_text = yLegend_text;
	}

	public String getyLegend_color() {
		return yLegend_color;
	}

	public void setyLegend_color(String yLegend_color) {
		this.yLegend_color = yLegend_color;
	}


	public int getyLegend_size() {
		return yLegend_size;
	}

	public void setyLegend_size(int yLegend_size) {
		this.yLegend_size = yLegend_size;
	}


	public int getyLegend_max() {
		return yLegend_max;
	}

	public void setyLegend_max(int yLegend_max) {
		this.yLegend_max = yLegend_max;
	}

	public String getxLegend_text() throws UnsupportedEncodingException {
		return xLegend_text;
	}

	public void setxLegend_text(String xLegend_text) {
		this.xLegend_text = xLegend_text;
	}

	public String getxLegend_color() {
		return xLegend_color;
	}

	public void setxLegend_color(String xLegend_color) {
		this.xLegend_color = xLegend_color;
	}


	public int getxLegend_size() {
		return xLegend_size;
	}

	public void setxLegend_size(int xLegend_size) {
		this.xLegend_size = xLegend_size;
	}

	public String getBgColor() {
		return bgColor;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public String getxAxisColor() {
		return xAxisColor;
	}
	public void setxAxisColor(String xAxisColor) {
		this.xAxisColor = xAxisColor;
	}
	public String getyAxisColor() {
		return yAxisColor;
	}
	public void setyAxisColor(String yAxisColor) {
		this.yAxisColor = yAxisColor;
	}
	public String getxGridColor() {
		return xGridColor;
	}
	public void setxGridColor(String xGridColor) {
		this.xGridColor = xGridColor;
	}
	public String getyGridColor() {
		return yGridColor;
	}
	public void setyGridColor(String yGridColor) {
		this.yGridColor = yGridColor;
	}

	
	
}
