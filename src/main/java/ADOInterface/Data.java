package ADOInterface;

/** One cell of Recordset.GetRows: the ADO type of its field and its value. */
public class Data {
	public int type;
	public Object val;

	public Data(int type, Object val) {
		this.type = type;
		this.val = val;
	}
}
