/*
 * Holds one command parameter. Value and Type are public fields that the command code reads
 * directly; direction starts as input and the sizes start at zero.
 */
package HADO;

import ADOInterface.ADOParameter;

/** ADO Parameter: a value bound to a ? of a command, or read back from an output parameter. */
public class HParameter implements ADOParameter {
	/** read directly by the COMMAND wrapper */
	public Object Value;
	public int Type;
	String name = "";
	int direction = 1; // adParamInput
	long size;
	long attributes;
	int precision;
	int scale;

	public HParameter() {
	}

	public long getAttributes() { return attributes; }
	public void setAttributes(long attributes) { this.attributes = attributes; }
	public int getDirection() { return direction; }
	public void setDirection(int direction) { this.direction = direction; }
	public String getName() { return name; }
	/**
	 * A null name is stored as "", so a lookup by name that calls equalsIgnoreCase on it never
	 * meets null.
	 */
	public void setName(String name) { this.name = name == null ? "" : name; }
	public int getNumericScale() { return scale; }
	public void setNumericScale(int scale) { this.scale = scale; }
	public int getPrecision() { return precision; }
	public void setPrecision(int precision) { this.precision = precision; }
	public long getSize() { return size; }
	public void setSize(long size) { this.size = size; }
	public int getType() { return Type; }
	public void setType(int type) { Type = type; }
	public Object getValue() { return Value; }
	public void setValue(Object value) { Value = value; }

	public void AppendChunk(String data) {
		// The first chunk becomes the value; after that the chunks are joined as text, so Value 12
		// plus "3" gives "123".
		Value = Value == null ? data : Value.toString() + data;
	}

	public void destroy() {
		Value = null;
	}
}
