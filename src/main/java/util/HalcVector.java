/*
 * A Vector of Object whose two constructors simply forward to Vector's.
 */
package util;

import java.util.Vector;

public class HalcVector extends Vector<Object> {
	public HalcVector() {
		super();
	}

	public HalcVector(int initialCapacity) {
		super(initialCapacity);
	}
}
