/*
 * Holds paging state for a list view and renders it as an HTML bar of page numbers. Callers set
 * the current page, the rows per page and the row count (max) through the setters. They then pass
 * the object to a navigator_en overload, which derives the page count and emits a div of links
 * back to target with a page query value. The second overload also carries extra name=value pairs
 * on each link.
 */
package com.garranor.webutils;

import java.util.Iterator;
import java.util.List;

public class PageControl {
	int page_num = 1; // trang hiện tại
	int per_page = 10; // số dòng trên một trang
	/**
	 * min and total are only stored and returned by their accessors; neither navigator reads them.
	 */
	int min = 0;
	int max = 0; // tổng số dòng, dùng để tính số trang
	int total = 0;
	
	/**
	 * Returns an empty ctrl_page div when ctrl is null. The current page is always an unlinked
	 * cpage anchor, and at most seven page numbers appear whatever the page count.
	 */
	public static String navigator_en(PageControl ctrl, String target){
		String navi = "<div class='ctrl_page'>";
		int totalPage = 1;
		if(ctrl != null){
			// The page count is max divided by rows per page, rounded up, but stays 1 when max is
			// below one page. For example, max 25 with 10 per page gives 2, then 3 for the
			// remainder, while max 7 gives quotient 0 and so 1. per_page must be non-zero because
			// it is the divisor.
			if((ctrl.getMax() / ctrl.getLine_per_page()) != 0){
				totalPage = ctrl.getMax() / ctrl.getLine_per_page();
				if(ctrl.getMax() % ctrl.getLine_per_page() != 0){
					totalPage = totalPage + 1;
				}
			}
			// A single page shows only a marker for 1, whatever page_num holds.
			if (totalPage==1) {
				navi += "<a class=\"cpage\">1</a>";
			} else if (totalPage <= 5) {
				for (int i = 1; i <= totalPage; i++) {
					if(i == ctrl.getPage_num()){
						navi += "<a class=\"cpage\">" + i + "</a>";
					} else {
						navi += "<a href=\"" + target + "?page=" + i + "\" >" + i + "</a>";	
					}
				}
			} else {
				// Near the start, pages are listed from 1 until i passes 5; the loop then adds an
				// ellipsis with the last page and stops. With 8 pages and page 2 this gives 1 [2]
				// 3 4 5 ...8.
				if (ctrl.getPage_num() < 5) {
					for (int i = 1; i <= totalPage; i++) {
						if(i == ctrl.getPage_num()){
							navi += "<a class=\"cpage\">" + i + "</a>";
						} else {
							if(i > 5){
								navi += " ...<a href=\"" + target + "?page=" + totalPage + "\" >" + totalPage + "</a>";	
								break;
							}
							navi += "<a href=\"" + target + "?page=" + i + "\" >" + i + "</a>";	
						}
					}
				} else {
					// Near the end, with fewer than four pages after the current one, the bar
					// shows the first page, an ellipsis, then the last five pages. With 10 pages
					// at page 8 this gives 1... 6 7 [8] 9 10.
					if((totalPage - ctrl.getPage_num()) < 4){
						navi += "<a href=\"" + target + "?page=" + 1 + "\" >" + 1 + "</a>...";
						for (int i = totalPage - 4; i <= totalPage; i++) {
							if(i == ctrl.getPage_num()){
								navi += "<a class=\"cpage\">" + i + "</a>";
							} else {
								navi += "<a href=\"" + target + "?page=" + i + "\" >" + i + "</a>";	
							}
						}
					} else {
						// In the middle, the bar shows the first page, two pages either side of
						// the current one, then the last page. With 20 pages at page 10 this gives
						// 1...8 9 [10] 11 12 ...20. Page 5 of 9 also lands here, since 9 - 5 is 4.
						navi += "<a href=\"" + target + "?page=" + 1 + "\" >" + 1 + "</a>...";
						navi += "<a href=\"" + target + "?page=" + (ctrl.getPage_num() - 2) + "\" >" + (ctrl.getPage_num() - 2) + "</a>";
						navi += "<a href=\"" + target + "?page=" + (ctrl.getPage_num() - 1) + "\" >" + (ctrl.getPage_num() - 1) + "</a>";
						navi += "<a class=\"cpage\">" + ctrl.getPage_num() + "</a>";
						navi += "<a href=\"" + target + "?page=" + (ctrl.getPage_num() + 1) + "\" >" + (ctrl.getPage_num() + 1) + "</a>";
						navi += "<a href=\"" + target + "?page=" + (ctrl.getPage_num() + 2) + "\" >" + (ctrl.getPage_num() + 2) + "</a>";
						navi += " ...<a href=\"" + target + "?page=" + totalPage + "\" >" + totalPage + "</a>";	
					}
				}
			}
		}
		navi += "</div>";
		return navi;
	}
	
	/**
	 * Same page-count rule and layout as the two-argument overload; only the link URLs differ.
	 */
	public static String navigator_en(PageControl ctrl, String target, List<String[]> param){
		String navi = "<div class='ctrl_page'>";
		int totalPage = 1;
		if(ctrl != null){
			if((ctrl.getMax() / ctrl.getLine_per_page()) != 0){
				totalPage = ctrl.getMax() / ctrl.getLine_per_page();
				if(ctrl.getMax() % ctrl.getLine_per_page() != 0){
					totalPage = totalPage + 1;
				}
			}
			// Each pair becomes "&name=value" after the page number in every link, with values
			// inserted as given. param must be non-null whenever ctrl is, because size() is called
			// on it.
			String params = "";
			if(param.size() > 0){
				Iterator<String[]> ite = param.iterator();
				while (ite.hasNext()) {
					String[] p = ite.next();
					params += "&" + p[0] + "=" + p[1]; 
				}
			}
			if (totalPage==1) {
				navi += "<a class=\"cpage\">1</a>";
			} else if (totalPage <= 5) {
				for (int i = 1; i <= totalPage; i++) {
					if(i == ctrl.getPage_num()){
						navi += "<a class=\"cpage\">" + i + "</a>";
					} else {
						navi += "<a href=\"" + target + "?page=" + i + params + "\" >" + i + "</a>";	
					}
				}
			} else {
				if (ctrl.getPage_num() < 5) {
					for (int i = 1; i <= totalPage; i++) {
						if(i == ctrl.getPage_num()){
							navi += "<a class=\"cpage\">" + i + "</a>";
						} else {
							if(i > 5){
								navi += " ...<a href=\"" + target + "?page=" + totalPage + params + "\" >" + totalPage + "</a>";	
								break;
							}
							navi += "<a href=\"" + target + "?page=" + i + params + "\" >" + i + "</a>";	
						}
					}
				} else {
					if((totalPage - ctrl.getPage_num()) < 4){
						navi += "<a href=\"" + target + "?page=" + 1 + params + "\" >" + 1 + "</a>...";
						for (int i = totalPage - 4; i <= totalPage; i++) {
							if(i == ctrl.getPage_num()){
								navi += "<a class=\"cpage\">" + i + "</a>";
							} else {
								navi += "<a href=\"" + target + "?page=" + i + params + "\" >" + i + "</a>";	
							}
						}
					} else {
						navi += "<a href=\"" + target + "?page=" + 1 + params + "\" >" + 1 + "</a>...";
						navi += "<a href=\"" + target + "?page=" + (ctrl.getPage_num() - 2) + params + "\" >" + (ctrl.getPage_num() - 2) + "</a>";
						navi += "<a href=\"" + target + "?page=" + (ctrl.getPage_num() - 1) + params + "\" >" + (ctrl.getPage_num() - 1) + "</a>";
						navi += "<a class=\"cpage\">" + ctrl.getPage_num() + "</a>";
						navi += "<a href=\"" + target + "?page=" + (ctrl.getPage_num() + 1) + params + "\" >" + (ctrl.getPage_num() + 1) + "</a>";
						navi += "<a href=\"" + target + "?page=" + (ctrl.getPage_num() + 2) + params + "\" >" + (ctrl.getPage_num() + 2) + "</a>";
						navi += " ...<a href=\"" + target + "?page=" + totalPage + params + "\" >" + totalPage + "</a>";	
					}
				}
			}
		}
		navi += "</div>";
		return navi;
	}
	
	public int getPage_num() {
		return page_num;
	}
	public void setPage_num(int pageNum) {
		this.page_num = pageNum;
	}
	/**
	 * Reads the per_page field despite the accessor name; the navigators divide by this value.
	 */
	public int getLine_per_page() {
		return per_page;
	}
	public void setLine_per_page(int perPage) {
		this.per_page = perPage;
	}

	public int getMin() {
		return min;
	}

	public void setMin(int min) {
		this.min = min;
	}

	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
	
}
