/*
 * Holds one name, type and value triple, built by HProperties.Submit with type 8 and the value as
 * text. Value has no setter, so it changes only when a new property is built.
 */
package HADO;

import ADOInterface.ADOProperty;

/** ADO Property: name, type and value of one dynamic property (read-only). */
public class HProperty implements ADOProperty {
	String name;
	int type;
	String value;
	long attributes = 512; // adPropRead

	HProperty(String name, int type, String value) {
		this.name = name;
		this.type = type;
		this.value = value;
	}

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public int getType() { return type; }
	public void setType(int type) { this.type = type; }
	public String getValue() { return value; }
	public long getAttributes() { return attributes; }
	public void setAttributes(long attributes) { this.attributes = attributes; }
	public void destroy() { }
}
