/*
 * Renders a set of radio buttons that share one name, laid out in an HTML table, from option
 * entries collected from its body. doStartTag puts an empty list under the "options" key of this
 * tag's value map. Nested option tags append entries to that list while the body is included, and
 * doEndTag takes the list, renders it and removes the key. Every entry whose value equals this
 * tag's value is marked CHECKED.
 */
package com.garranor.webutils.customtag;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class ChoiceTag extends TagSupport {
    private static final long serialVersionUID = 1L;
    /**
     * Replaced in doEndTag by the list stored under "options", so the initial empty list is never
     * what render reads after a normal start and end.
     */
    List<OptionTag> options=new ArrayList<OptionTag>();
	String name;
    String value;
    String style;
    String onClick;
    /**
     * render compares style against literal strings, not these fields, and it also accepts the
     * spelling "Horizontal".
     */
    public static String Horizental ="Horizental";
    public static String Vertical ="Vertical";
    
    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }
    
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }   
    
    public String getOnClick() {
        return onClick;
    }

    public void setOnClick(String onClick) {
        this.onClick = onClick;
    }
    
	public int doStartTag() throws JspException {
		ArrayList<OptionTag> optionList = null;
        try {                               
            // An existing list is kept rather than replaced. doEndTag removes the key, so a reused
            // handler normally starts from an empty list here.
            optionList =(ArrayList<OptionTag> ) getValue("options");            
            if (optionList == null) {            	
                setValue("options", new ArrayList<OptionTag>());                    
            } else {
                System.out.println("TemplateTag: screens exists.");
            }
        } catch (Exception e) {
            System.out.println("TemplateTag: error in doStartTag: " + e);
        }
        // Including the body is what lets nested option tags run and append to the list.
        return TagSupport.EVAL_BODY_INCLUDE;
	}

	public int doEndTag() throws JspException {
        try {
        	ArrayList<OptionTag> optionList =null;            
            if (getValue("options") != null)
            	optionList = (ArrayList<OptionTag>) getValue("options");
            if (optionList == null) {
                System.out.println("DefinitionTag: params are not defined.");
            }
            options = optionList;
            render();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Runs even when rendering fails, so options from this use cannot carry over into the next
        // start tag on the same handler.
        removeValue("options");
        
        return TagSupport.EVAL_PAGE;
    }
	
	public void render() throws IOException, ParseException {
		JspWriter w = pageContext.getOut();
        
        // The same onClick attribute is repeated on every radio input; when onClick is null,
        // nothing is added.
        String onClick = this.onClick==null ? "" : " onClick=\""+ escapeHtml(this.onClick) + "\"";
                
        w.write("<table border=0 cellpadding=0 cellspacing=0>");
        // style must be set, since it is dereferenced here. A style matching none of the three
        // names produces cells with no table rows around them.
        if (style.equalsIgnoreCase("Horizental"))w.write("<tr>");
        if (style.equalsIgnoreCase("Horizontal"))w.write("<tr>");
        for (int i = 0; i < options.size(); i++) {
            OptionTag ot = options.get(i);
            if (style.equalsIgnoreCase("Vertical"))w.write("<tr>");
            // Each option value must be non-null. A null tag value checks no option, and options
            // with duplicate values all become CHECKED.
            String checked = ot.getValue().equals(this.value) ? "CHECKED" : "";
            w.write("<td>");
            w.write("<input type=\"radio\" name=\"" + escapeHtml(this.name) + "\" value=\"" + escapeHtml(ot.getValue()) + "\" " + checked + onClick + ">" + escapeHtml(ot.getText()));
            w.write("</td>");
            if (style.equalsIgnoreCase("Vertical"))w.write("</tr>");
        }
        if (style.equalsIgnoreCase("Horizontal"))w.write("</tr>");
        if (style.equalsIgnoreCase("Horizental"))w.write("</tr>");
        w.write("</table>");        
	
	}

	/**
	 * Null becomes the text "null". The five characters are escaped for both attribute and body
	 * text, so a"b becomes a&quot;b.
	 */
	private static String escapeHtml(String s) {
		String str = String.valueOf(s);
		StringBuilder sb = new StringBuilder(str.length());
		for (char c : str.toCharArray()) {
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
