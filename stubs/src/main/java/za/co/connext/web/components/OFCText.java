/*
 * Stand-in for Connext Graphs (za.co.connext.web.components), the Open Flash Chart data generator
 * for Struts 2, which no registry serves: a small replacement written for GraphUIGenerator.
 */
package za.co.connext.web.components;

/**
 * A text with its font size and colour: a chart title or an axis legend.
 */
public class OFCText {
	String text;
	int size = 12;
	String color = "#000000";

	public void setText(String text) {
		this.text = text;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setColor(String color) {
		this.color = color;
	}

	/** Title form: text,{font-size: Npx; color: #...} */
	String title() {
		return text + ",{font-size: " + size + "px; color: " + color + "}";
	}

	/** Legend form: text,size,colour */
	String legend() {
		return text + "," + size + "," + color;
	}
}
