/*
 * Base class for controllers. GET and POST both go through one doPost, which wraps the request in
 * a ReqRes, stores a non-empty SYSTEM parameter in the session, and hands off to the subclass's
 * doPost(ReqRes). The remaining methods are shorthands over that ReqRes for the action parameter,
 * session attributes, redirects and parameter reads.
 */
package com.garranor.webutils;

import com.garranor.utils.Kson;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import javazoom.upload.UploadException;

/**
 *
 * ServletUtils giúp xử lý các dữ liệu liên quan đến Servlet một cách dễ dàng
 * ServletUtils kế thừa từ HttpServlet, ghi đè phương thức doPost và doGet
 * Các controller (servlet) cần kế thừa từ ServletUtils để xử lý request và response
 */
public abstract class ServletUtils extends HttpServlet{
	private static final long serialVersionUID = 1L;
	
	public Kson kson;
	public Gson  gson;

	/**
	 * GET requests get the same handling as POST.
	 */
	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp)
					throws ServletException, IOException {
		doPost(req, resp);
	}
	
	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp)
					throws ServletException, IOException {
		// Kson and Gson are rebuilt for every request and kept in instance fields, each request
		// replacing the previous objects.
		try {
			kson = new Kson();
			gson = new Gson();
			ReqRes rr = new ReqRes(req, resp);
			// getParam gives an empty string rather than null for a missing parameter, so length()
			// can be called directly. SYSTEM is stored only when it is sent and non-empty;
			// otherwise any earlier session value stays.
			if(this.getParam(rr, "SYSTEM").length() > 0){
				this.setSession(rr, "SYSTEM", this.getParam(rr, "SYSTEM"));
			}
			doPost(rr);
		} catch (UploadException e) {
			throw new ServletException(e);
		}
	}
	
	public String getAction(ReqRes rr) throws UnsupportedEncodingException{
		return this.getParam(rr, "action");
	}
	
	public boolean isAction(ReqRes rr) throws UnsupportedEncodingException{
		return this.getAction(rr).length() > 0;
	}
	
	/**
	 * Compares the action parameter ignoring case; an absent action reads as an empty string, so
	 * it matches only an empty action.
	 */
	public boolean checkAction(ReqRes rr, String action) throws UnsupportedEncodingException{
		return this.getAction(rr).equalsIgnoreCase(action);
	}
	
	public Object getSession(ReqRes rr, String name){
		return rr.ses.getAttribute(name);
	}
	
	public void setSession(ReqRes rr, String name, Object entity){
		rr.ses.setAttribute(name, entity);
	}
	
	public void removeSession(ReqRes rr, String name){
		rr.ses.removeAttribute(name);
	}
	
	public boolean isMultipartForm(ReqRes rr){
		return rr.isMultipart;
	}
	
	public abstract void doPost(ReqRes rr) throws ServletException;
	
	public void redirect(ReqRes rr, String url) throws IOException{
		rr.res.sendRedirect(url);
	}
	
	public String getParam(ReqRes rr, String name) throws UnsupportedEncodingException{
		return rr.getParam(name);
	}
	
	public String getAjaxParam(ReqRes rr, String name) throws UnsupportedEncodingException{
		return rr.getAjaxParam(name);
	}
}
