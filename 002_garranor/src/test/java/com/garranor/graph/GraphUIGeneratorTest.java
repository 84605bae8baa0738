/*
 * Checks the exact text GraphUIGenerator produces for line-bar and pie charts, with one line per
 * ampersand-wrapped setting.
 */
package com.garranor.graph;

import static org.junit.Assert.*;

import org.junit.Test;

public class GraphUIGeneratorTest {

	@Test
	public void lineBarChartCarriesThemeLabelsAndSeries() throws Exception {
		GraphUIGenerator gen = new GraphUIGenerator();
		gen.setGraphController(new Graph_LineBar("Sales 2026", 14, new String[]{"Jan", "Feb"},
				"Baht", 11, 500, "Month", 9, Graph_LineBar.THEME_SBLUE));
		gen.setBarGraph(new Double[]{3.14159, 7.0}, 50, Graph_LineBar.BAR_SBLUE_WAT, "Sales");
		gen.setLineGraph(new Double[]{12.5, 0.0}, 2, Graph_LineBar.LINE_BLU_PURPLE, "Target", 3);
		String text = gen.genGraph_LineBar();
		// A space in the title becomes a plus sign, values are written with at most two decimals
		// (3.14159 becomes 3.14) and whole numbers drop their decimals (7.0 becomes 7, 0.0 becomes
		// 0). Axis and background colours come from the theme.
		assertEquals("&title=Sales+2026,{font-size: 14px; color: #000000}&\n"
				+ "&x_label_style=45&\n"
				+ "&x_labels=Jan,Feb&\n"
				+ "&y_legend=Baht,11,#110fb9&\n"
				+ "&x_legend=Month,9,#110fb9&\n"
				+ "&y_max=500&\n"
				+ "&bg_colour=#f4f7f9&\n"
				+ "&x_axis_colour=#d3d6e6&\n"
				+ "&x_grid_colour=#d3d6e6&\n"
				+ "&y_axis_colour=#d3d6e6&\n"
				+ "&y_grid_colour=#d3d6e6&\n"
				+ "&bar=50,#2ea1eb,Sales&\n"
				+ "&values=3.14,7&\n"
				+ "&line_2=2,#3f2ae2,Target,3&\n"
				+ "&values_2=12.5,0&\n", text);
	}

	@Test
	public void pieChartCarriesSlicesLabelsAndColours() throws Exception {
		Graph_Pie pie = new Graph_Pie();
		pie.setTitle("Share by region");
		pie.setTitle_color("#333333");
		pie.setData(new Double[]{60.0, 40.25});
		pie.setLabals(new String[]{"North", "South"});
		pie.setColor(new String[]{"#d01f3c", "#356aa0"});
		GraphUIGenerator gen = new GraphUIGenerator();
		gen.setGraphController(pie);
		gen.setPieGraph(60, "#505050", "10", "#404040");
		// The font size of 12 is Graph_Pie's default, since only the title text and colour were
		// set.
		assertEquals("&title=Share+by+region,{font-size: 12px; color: #333333}&\n"
				+ "&pie=60,#505050,{font-size: 10px; color: #404040;}&\n"
				+ "&values=60,40.25&\n"
				+ "&pie_labels=North,South&\n"
				+ "&colours=#d01f3c,#356aa0&\n", gen.genGraph_Pie());
	}
}
