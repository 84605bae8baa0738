/*
 * Holds one named value with an Integer type and an optional reflected Method; the four-argument
 * constructor reuses the three-argument one.
 */
package com.garranor.dbutils;

import java.lang.reflect.Method;

public class EntityAttribute
{
	public String name;
	public Integer type;
	public Object value;
	public Method mt;
	
	public EntityAttribute(String name, Integer type, Object value) {
		super();
		this.name = name;
		this.type = type;
		this.value = value;
	}
	
	public EntityAttribute(String name, Integer type, Object value, Method mt) {
		this(name, type, value);
		this.mt = mt;
	}
	
}
