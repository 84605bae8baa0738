/*
 * A list of String-keyed row maps that also carries a title and paging fields.
 */
package com.garranor.dbutils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * List data
 */
public class TableList extends ArrayList<HashMap<String, Object>> {
	private static final long serialVersionUID = 1L;
	public String titleTable;
	public int pageNo = 0;
	/**
	 * lpp defaults to 15 and pageNo to 0; no code here computes min, max or isLastPage from them.
	 */
	public int lpp = 15;
	public int min = 0;
	public int max = 0;
	public boolean isLastPage = false; 

	public TableList() {
		super();
	}

	public void setTitleTable(String titleTable) {
		this.titleTable = titleTable;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setLpp(int lpp) {
		this.lpp = lpp;
	}

	public void setMax(int max) {
		this.max = max;
	}


	public boolean getIsLastPage() {
		return isLastPage;
	}
}
