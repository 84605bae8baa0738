/*
 * Bundles one servlet request and response for a handler. At construction it obtains the response
 * writer and the session, and it parses a multipart form body into a MultipartFormDataRequest.
 * Parameter reads then go to that parsed object instead of the raw request.
 */
package com.garranor.webutils;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import javazoom.upload.MultipartFormDataRequest;
import javazoom.upload.UploadException;

public class ReqRes {
	public HttpServletRequest req;
	public HttpServletResponse res;
	public boolean isMultipart = false;
	public MultipartFormDataRequest mReq;
	public HttpSession ses;
	public PrintWriter out;
	public ReqRes(HttpServletRequest req, HttpServletResponse res) throws UploadException, IOException{
		this.req = req;
		this.res = res;
		out = res.getWriter();
		ses = req.getSession();
	    if (MultipartFormDataRequest.isMultipartFormData(req)){
	    	mReq = new MultipartFormDataRequest(req);
	    	isMultipart = true;
	    }
	}
	
	/**
	 * Returns the object WebUtils reads parameters from: the parsed multipart request when
	 * present, otherwise the servlet request.
	 */
	public Object getRequest(){
		if(isMultipart){
			return mReq;
		}
		return req;
	}
	
	public String getParam(String name) throws UnsupportedEncodingException{
		return WebUtils.getReqString(this.getRequest(), name);
	}
	
	/**
	 * Unlike getParam, returns the value without re-encoding; in both, a missing parameter gives
	 * an empty string.
	 */
	public String getAjaxParam(String name) throws UnsupportedEncodingException{
		return WebUtils.getAjaxReqString(this.getRequest(), name);
	}
	
	public Object getSession(String name){
		return ses.getAttribute(name);
	}
	
	public void setSession(String name, Object obj){
		ses.setAttribute(name, obj);
	}
	
	/**
	 * Reads the parameter with no re-encoding and no substitution of an empty string for null,
	 * unlike getParam.
	 */
	public String getParameter(String param){
		if(isMultipart){
			return mReq.getParameter(param);
		}
		return req.getParameter(param);
	}
	
	public void out(String str){
		out.println(str);
	}
	
	/**
	 * Re-encodes the text with getResponseString before printing it, where out prints it
	 * unchanged.
	 */
	public void outTH(String str) throws UnsupportedEncodingException{
		out.println(WebUtils.getResponseString(str));
	}
}
