package runtime.Vb5objs;

public class vElement { 
	public String val ;//子串
	public int firstid;//子串头index
	public int lastid;//子串尾index
}
