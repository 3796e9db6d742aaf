package ADOInterface;

import runtime.halccom.HalcWrap;

/** ADO Properties collection. */
public interface ADOProperties {
	/** fills the collection for the owner object; values as the owner gives them (null for none) */
	void Submit(HalcWrap owner, boolean open, String[] values) throws ADOException;
	int getCount() throws ADOException;
	ADOProperty Item(int index) throws ADOException;
	ADOProperty Item(String name) throws ADOException;
	void destroy();
}
