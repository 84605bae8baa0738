/*
 * Stand-in for JavaZOOM UploadBean's javazoom.upload.MultipartFormDataRequest, which no registry
 * serves: a small replacement written for this library's callers. It hands the parsing on to
 * Commons FileUpload and keeps the form fields only; uploaded files are not kept.
 */
package javazoom.upload;

import java.io.IOException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

public class MultipartFormDataRequest {

	/** The first value of each form field, in the order the fields came. */
	private final Map<String, String> parameters = new LinkedHashMap<String, String>();

	/**
	 * Field values are read as FileItem.getString() gives them: ISO-8859-1 unless the part names
	 * a charset, as the container decodes a plain form.
	 */
	public MultipartFormDataRequest(HttpServletRequest request) throws UploadException, IOException {
		try {
			for (FileItem item : new ServletFileUpload(new DiskFileItemFactory()).parseRequest(request)) {
				if (item.isFormField() && !parameters.containsKey(item.getFieldName())) {
					parameters.put(item.getFieldName(), item.getString());
				}
				item.delete();
			}
		} catch (FileUploadException e) {
			throw new UploadException(e.getMessage(), e);
		}
	}

	public static boolean isMultipartFormData(HttpServletRequest request) {
		return ServletFileUpload.isMultipartContent(request);
	}

	public String getParameter(String name) {
		return parameters.get(name);
	}

	public Enumeration<String> getParameterNames() {
		return Collections.enumeration(parameters.keySet());
	}
}
