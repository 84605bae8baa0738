/*
 * Maps simple Java type names to java.sql.Types codes through one static map filled once at class
 * load. Lookups are case-sensitive, so only the spellings put in the map match.
 */
package com.garranor.dbutils;

import java.sql.Types;
import java.util.HashMap;
import java.util.Map;

public class EntityDataType
{
	public static Map<String, Integer> dataTypes;

    // Init: maps Java type names to java.sql.Types codes
    static
    {
        dataTypes = new HashMap<String, Integer>();
        dataTypes.put("Date", Types.DATE);
        dataTypes.put("Integer", Types.INTEGER);
        dataTypes.put("int", Types.INTEGER);
        dataTypes.put("Double", Types.DOUBLE);
        dataTypes.put("double", Types.DOUBLE);
        dataTypes.put("Float", Types.FLOAT);
        dataTypes.put("float", Types.FLOAT);
        dataTypes.put("Number", Types.NUMERIC);
        dataTypes.put("number", Types.NUMERIC);
        dataTypes.put("Calendar", Types.TIMESTAMP);
        dataTypes.put("Timestamp", Types.TIMESTAMP);
        dataTypes.put("String", Types.VARCHAR);
        dataTypes.put("boolean", Types.BOOLEAN);
        dataTypes.put("Boolean", Types.BOOLEAN);
    }
	
	/**
	 * Unknown or null names fall back to VARCHAR, so getTypeNum("Long") yields Types.VARCHAR.
	 */
	public static Integer getTypeNum(String typeName)
	{
		if(dataTypes.containsKey(typeName))
			return dataTypes.get(typeName);
		return Types.VARCHAR;
	}
	
	/**
	 * Unlike getTypeNum, this returns -1 for unknown names, so callers can tell an unmapped type
	 * apart from a real VARCHAR.
	 */
	public static Integer getTypeNumber(String typeName)
	{
		if(dataTypes.containsKey(typeName))
			return dataTypes.get(typeName);
		return -1;
	} 
}
