/*
 * Records one value/text pair in the parent tag's "options" list when its start tag runs, for the
 * enclosing choice or combo box tag to render.
 */
package com.garranor.webutils.customtag;

import java.util.ArrayList;

import javax.servlet.jsp.tagext.TagSupport;

public class OptionTag extends TagSupport {    
    private static final long serialVersionUID = 1L;        
    public String value;
    public String text;

    public OptionTag() { }

    public OptionTag(String value, String text) {
        this.value = value;
        this.text = text;
    }
    
    public int doStartTag() {
        // The parent must be a TagSupport whose started body contains this tag. A copy holding the
        // two strings is added, not this handler.
        ArrayList<OptionTag> options = (ArrayList<OptionTag>) ((TagSupport) getParent()).getValue("options");        
        if (options != null) {
            options.add(new OptionTag(value, text));
        } else {
            System.out.println("ParameterTag: parameters do not exist.");
        }
        // Any body of the option tag is ignored.
        return SKIP_BODY;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getText() {
        return text;
    }
    
    public void setText(String text) {
        this.text = text;
    }

}
