/*
 * Appends a query string to a base link: a fixed "a=a" pair first, then "&key=value" from each
 * array's first two elements.
 */
package com.garranor.webutils;

import java.util.Iterator;
import java.util.List;

public class LinkControl {
	public static String link(String et, List<String[]> param){
		String lk = "?a=a";
		if(param != null && param.size() > 0){
			Iterator<String[]> ite = param.iterator();
			while (ite.hasNext()) {
				String[] p = ite.next();
				lk += "&" + p[0] + "=" + p[1]; 
			}
		}
		et += lk;
		return et;
	}
}
