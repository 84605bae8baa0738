package com.garranor.utils;

import com.garranor.webutils.PageControl;
import com.google.gson.Gson;

/**
 * Builds JSON text by appending "name":value pieces, each ending in a comma that getJson trims
 * before closing; names are inserted as given, unescaped, and String values are written as JSON
 * text.
 */
public class Kson 
{
	Gson gson = new Gson();
	
	public static final String CUS_ID = "CUS_ID";
	
	String json = "{";
	String end  = "}";
	
	public Kson(){}
	
	public void setData(String name,String value) {
		json += "\""+name+"\":"+gson.toJson(value)+",";
	}
	
	public void setData(String name,int value) {
		json += "\""+name+"\":"+value+",";
	}
	
	public void setData(Object obj)
	{
		setGson(gson.toJson(obj));
	}
	
	public void setData(String name,Object obj)
	{
		setGson(name,gson.toJson(obj));
	}
	
	public void setSuccess(){
		setData("status","success");
	}
	
	public void setSuccess(String str) {
		setData("status","success");
		setData("message",str);
	}
	
	public void setError(String str) {
		setData("status","error");
		setData("message",str);
	}
	
	public void setError(Exception e) {
		setData("status","error");
		setData("message",e.getClass().getName()+": "+e.getMessage());
	}
	
	// merges the fields of a JSON object into this one by stripping its braces
	public void setGson(String gson) 
	{
		// Drops the first and last characters, so the input must be the text of one JSON object.
		gson = gson.substring(1, gson.length());
		gson = gson.substring(0, gson.length()-1);
		json += gson + ",";
	}
	
	public void setGson(String name,String gson) 
	{
		json += "\""+name+"\":" + gson + ",";
	}
	
	public String getJson() {
		return json.substring(0, json.length()-1)+end;
	}
	
	/**
	 * Gives the same fields wrapped in square brackets instead of braces.
	 */
	public String getJsonCalendar() {
		String fullCalendar = json.substring(0, json.length()-1);
		return "["+fullCalendar.substring(1, fullCalendar.length())+"]";
	}
	
	
	public static void main(String []arg)
	{
		Kson u = new Kson();
		Gson g = new Gson();
		PageControl p = new PageControl();
		
		u.setData("n1","v1");
		u.setData("n2","v2");
		
		u.setGson(g.toJson(p));
		
		System.out.println(u.getJson());
	}
	
}
