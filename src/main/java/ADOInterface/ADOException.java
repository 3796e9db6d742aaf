package ADOInterface;

import runtime.resource.ADORuntmErrRes;

/** An ADO error: its number, the object that raised it, and its text (by default the ADO text of the number). */
public class ADOException extends Exception {
	private static ADORuntmErrRes res = new ADORuntmErrRes();
	private int code;
	private String source;
	private String message;

	public ADOException(int code) {
		this(code, null);
	}

	public ADOException(int code, String source) {
		this.code = code;
		this.source = source;
	}

	public int getErrorCode() {
		return code;
	}

	public String getSource() {
		return source;
	}

	public String getMessage() {
		if (message == null)
			return res.getDescription(code);
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
