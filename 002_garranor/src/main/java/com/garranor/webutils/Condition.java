/*
 * A plain list of Param items, adding nothing to ArrayList.
 */
package com.garranor.webutils;

import java.util.ArrayList;

public class Condition extends ArrayList<Param>{
	private static final long serialVersionUID = 1L;

}
