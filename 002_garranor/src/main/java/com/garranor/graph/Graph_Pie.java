package com.garranor.graph;

/**
 * Settings for a pie chart. Colors are "#RRGGBB" strings.
 */
public class Graph_Pie
{
	// TITLE
	private String title = "Title", title_color = "#000000";
	private int title_size = 12;
	
	// SLICES
	private Double[] data;
	private String[] labals;
	/**
	 * Data, labels and colors start null and must be set before GraphUIGenerator.setPieGraph;
	 * links may stay null.
	 */
	private String[] links;
	private String[] color;
	
	public Graph_Pie(){ 
		
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle_color() {
		return title_color;
	}

	public void setTitle_color(String title_color) {
		this.title_color = title_color;
	}

	public int getTitle_size() {
		return title_size;
	}

	public void setTitle_size(int title_size) {
		this.title_size = title_size;
	}

	public Double[] getData() {
		return data;
	}

	public void setData(Double[] data) {
		this.data = data;
	}

	public String[] getLabals() {
		return labals;
	}

	public void setLabals(String[] labals) {
		this.labals = labals;
	}

	public String[] getLinks() {
		return links;
	}

	public void setLinks(String[] links) {
		this.links = links;
	}

	public String[] getColor() {
		return color;
	}

	public void setColor(String[] color) {
		this.color = color;
	}
}
