/*
 * Renders an HTML select element whose options come from three sources, in this order: entries
 * appended by nested option tags, rows of the listData list, and an optional generated list of
 * years or months chosen by style. Collection uses a start and end cycle: doStartTag stores an
 * empty list under the "options" value key, the included body fills it, and doEndTag renders the
 * list and removes the key. Options whose value equals the tag's value are marked SELECTED. Option
 * texts from the first two sources are padded to 16 characters.
 */
package com.garranor.webutils.customtag;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class ComboBoxTag extends TagSupport {    
    private static final long serialVersionUID = 1L;
    /**
     * These names are matched against style in render without regard to case.
     */
    public static String ThaiYearList ="ThaiYearList";
    public static String EngYearList ="EngYearList";
    public static String EngMonthList ="EngMonthList";
    List<OptionTag> options=new ArrayList<OptionTag>();
    /**
     * Each row is a value/text pair; rows with fewer than two elements are skipped at render time.
     */
    List<String[]> listData=new ArrayList<String[]>();
    String name;
    String value;
    String style;
    /**
     * Unboxed in render, so it must not be set to null. size is written only when multiple is
     * true.
     */
    Boolean multiple = false;
    Integer size = 10;
    String onChange;
    String styleClass;
    String width;
    /**
     * Written into the select tag unescaped after a space, so a value such as disabled becomes a
     * bare attribute. The empty default adds nothing visible.
     */
    String disable="";
    String validate;
    String validateTxt;
    
    public void setListData(List<String[]> listData) {
    	// A null list renders no rows; it starts empty.
    	this.listData = listData!=null ? listData : new ArrayList<String[]>();
	}
    
    public String getOnChange() {
        return onChange;
    }

    public Integer getSize() {
		return size;
	}

	public void setSize(Integer size) {
		this.size = size;
	}

	public void setOnChange(String onChange) {
        this.onChange = onChange;
    }

    public Boolean getMultiple() {
        return multiple;
    }

    public void setMultiple(Boolean multiple) {
        this.multiple = multiple;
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
    
    public String getStyleClass() {
        return styleClass;
    }

    public void setStyleClass(String styleClass) {
        this.styleClass = styleClass;
    }
    
    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getDisable() {
		return disable;
	}

	public void setDisable(String disable) {
		this.disable = disable;
	}

	public String getValidate() {
		return validate;
	}

	public void setValidate(String validate) {
		this.validate = validate;
	}
	
	public String getValidateTxt() {
		return validateTxt;
	}

	public void setValidateTxt(String validateTxt) {
		this.validateTxt = validateTxt;
	}

	public int doStartTag() throws JspException {
		ArrayList<OptionTag> optionList = null;
          try {                               
              optionList =(ArrayList<OptionTag> ) getValue("options");            
              if (optionList == null) {            	
                  setValue("options", new ArrayList<OptionTag>());                    
              } else {
                  System.out.println("TemplateTag: screens exists.");
              }
          } catch (Exception e) {
              System.out.println("TemplateTag: error in doStartTag: " + e);
          }
          // Including the body lets the nested option tags run and fill the list before doEndTag.
          return TagSupport.EVAL_BODY_INCLUDE;
	}

	public int doEndTag() throws JspException {
        try {
        	ArrayList<OptionTag> optionList =null;            
            if (getValue("options") != null)
            {
            	optionList = (ArrayList<OptionTag>) getValue("options");
            }
            if (optionList == null) {
                System.out.println("DefinitionTag: params are not defined.");
            }
            options = optionList;
            render();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Removed even after a failed render, so the next start on this handler builds a fresh
        // list.
        removeValue("options");
        
        return TagSupport.EVAL_PAGE;
    }
	// Pads texts shorter than 16 characters with spaces to a length of 16
	String getText(String txt)
	{
		// txt must be non-null, and texts of 16 or more characters come back whole, not cut. For
		// "ab", 16 spaces are appended and the result is cut to "ab" plus 14 spaces.
		if (txt.length()<16)
		{
			txt += "                ";
			txt = txt.substring(0,16);
		}
		
		return txt;
	}
	public void render() throws IOException, ParseException {
		JspWriter w = pageContext.getOut();
        // The style lists' defaults stay in this rendering: a reused tag keeps the value the page set.
        String value = this.value;
        // multiple also adds a fixed width attribute of 200. With multiple false, neither this nor
        // size is written, leaving a single-choice list.
        String multiple = this.multiple ? " multiple=\"multiple\" width=\"200\"" : "";
        String size = this.multiple ? " size=\""+ this.size + "\"" : "";
        String event = this.onChange==null ? "" : " onChange=\""+ escapeHtml(this.onChange) + "\"";
        String styleClass = this.styleClass==null ? "" : " class=\""+ escapeHtml(this.styleClass) + "\"";
        String width = this.width==null ? "" : "style=\"width: " + escapeHtml(this.width) + ";\"";
        // Any non-null validate, whatever its text, yields the same required:true attribute;
        // validateTxt becomes the title.
        String validate = this.validate ==null ? "" : " validate=\"required:true\"";
        String validateTxt = this.validateTxt ==null ? "" : " title=\"" + escapeHtml(this.validateTxt) + "\"";
        w.write("<select name=\"" + escapeHtml(name) + "\" id=\""+ escapeHtml(name) + "\"" + styleClass + width + multiple + size + event + validate + validateTxt + " " + disable +  ">\n");
        for (int i = 0; i < options.size(); i++) {
            OptionTag ot = options.get(i);
            // Each option value must be non-null. Even for a multiple select, only options equal
            // to the single value string are marked SELECTED.
            String selected = ot.getValue().equals(this.value) ? "SELECTED" : "";
            w.write("<option value=\"" + escapeHtml(ot.getValue()) + "\" " + selected + " >"+ escapeHtml(getText(ot.getText()))+"\n");
        }
        for (int i = 0; i < listData.size(); i++) {
            String values[] = listData.get(i);
            if (values.length>1) {
            	String selected = "";
            	// A null first element selects nothing and is written as the text "null". The
            	// second element must be non-null, since getText reads its length.
            	if (values[0]!=null){selected = values[0].equals(this.value)  ? "SELECTED" : ""; }
            	w.write("<option value=\"" + escapeHtml(values[0]) + "\" " + selected + " >"+ escapeHtml(getText(values[1]))+"\n");
            }
        }
        // With no style, or a style matching none of the three names, only the first two sources
        // are written.
        if (this.style!= null )
        {
        	if (style.equalsIgnoreCase(ThaiYearList))
	        {
	        	// Takes the year from an en_US calendar and lists ten years either side, each
	        	// shifted by 543. For year Y the values run from Y+533 to Y+553, and a null value
	        	// selects the current Thai year, Y+543.
	        	Integer thisYear = Calendar.getInstance(new Locale("en","US")).get(Calendar.YEAR);
	        	if (value==null) value = (thisYear + 543) + "";
	        	int by= thisYear-10;
	        	int ey= thisYear+10;
	        	String selected = "";
	        	for (int i=by; i<=ey; i++)
	        	{
	        		// Matching is on the exact string, so a value with padding or leading zeros
	        		// selects none of the years.
	        		selected = value.equals(i+543+"") ? "SELECTED" : "";        		
	            	w.write("<option value=\"" + (i+543) + "\" " + selected + " >"+ (i+543)+"\n");
	        	}
	        }
	        else if (style.equalsIgnoreCase(EngYearList))
	        {
	        	Integer thisYear = Calendar.getInstance(new Locale("en","US")).get(Calendar.YEAR);
	        	if (value==null) value = thisYear + "";
	        	// Lists eleven years, from the current year Y down to Y-10, newest first; a null
	        	// value selects Y.
	        	int by= thisYear-10;
	        	int ey= thisYear;
	        	String selected = "";
	        	for (int i=ey; i>=by; i--)
	        	{
	        		selected = value.equals(i+"") ? "SELECTED" : "";        		
	            	w.write("<option value=\"" + i+ "\" " + selected + " >"+ i+"\n");
	        	}
	        }
	        else if (style.equalsIgnoreCase(EngMonthList))
	        {
	        	// Values run from 1 to 12 without leading zeros, and each second element is
	        	// written as the label with no padding or escaping.
	        	List<String[]> mnList = new ArrayList<String[]>();
	        	mnList.add(new String[]{"1","ม.ค."});
	        	mnList.add(new String[]{"2","ก.พ."});
	        	mnList.add(new String[]{"3","มี.ค."});
	        	mnList.add(new String[]{"4","เม.ย."});
	        	mnList.add(new String[]{"5","พ.ค."});
	        	mnList.add(new String[]{"6","มิ.ย."});
	        	mnList.add(new String[]{"7","ก.ค."});
	        	mnList.add(new String[]{"8","ส.ค."});
	        	mnList.add(new String[]{"9","ก.ย."});
	        	mnList.add(new String[]{"10","ต.ค."});
	        	mnList.add(new String[]{"11","พ.ย."});
	        	mnList.add(new String[]{"12","ธ.ค."});
	        	        	
	        	// An empty value matches no month, so no option is SELECTED. A value of "01" also
	        	// selects none, while "1" selects the first.
	        	if (value==null) value = "";
	        	String selected = "";
	        	for (String mn[] : mnList)
	        	{
	        		selected = value.equals(mn[0]) ? "SELECTED" : "";        		
	            	w.write("<option value=\"" + mn[0]+ "\" " + selected + " >"+ mn[1]+"\n");
	        	}
	        }
        }
        w.write("</select>\n");
        
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	/**
	 * The builder starts at the input length because escaping only lengthens text. Already escaped
	 * text is escaped again, so &lt; becomes &amp;lt;.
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
