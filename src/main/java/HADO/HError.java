/*
 * Holds the number, description, native error code, SQLState and source of one error. The
 * package-level constructor sets all five at once, and the setters change them one at a time.
 * HelpContext always reads "0" and HelpFile always reads "".
 */
package HADO;

import ADOInterface.ADOError;

import runtime.exception.HalcExcep;

/** ADO Error: one provider error, as the database reported it. */
public class HError implements ADOError {
	/**
	 * Starts as "", so an error made with the no-argument constructor reports an empty description
	 * rather than null.
	 */
	String description = "";
	long number;
	long nativeError;
	String source = "";
	String sqlState = "";

	public HError() throws HalcExcep {
	}

	/**
	 * Used when an SQLException chain is copied into the Errors collection, giving one instance
	 * per exception in the chain.
	 */
	HError(long number, String description, long nativeError, String sqlState, String source) {
		this.number = number;
		this.description = description;
		this.nativeError = nativeError;
		this.sqlState = sqlState;
		this.source = source;
	}

	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public String getHelpContext() { return "0"; }
	public String getHelpFile() { return ""; }
	public long getNativeError() { return nativeError; }
	public void setNativeError(long nativeError) { this.nativeError = nativeError; }
	public long getNumber() { return number; }
	public void setNumber(long number) { this.number = number; }
	public String getSource() { return source; }
	public void setSource(String source) { this.source = source; }
	public String getSQLState() { return sqlState; }
	public void setSQLState(String state) { this.sqlState = state; }
	public void destroy() { }
}
