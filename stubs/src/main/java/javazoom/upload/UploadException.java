/*
 * Stand-in for JavaZOOM UploadBean's javazoom.upload.UploadException, which no registry serves:
 * a small replacement written for this library's callers.
 */
package javazoom.upload;

public class UploadException extends Exception {
	private static final long serialVersionUID = 1L;

	public UploadException(String message, Throwable cause) {
		super(message, cause);
	}
}
