/*
 * Holds an object's id, progid and clsid; getprog returns clsid only when progid is null.
 */
package runtime.objects.buildin;

public class StaticObject{
	public String id=null;
	public String progid=null;
	public String clsid=null;
	
	public StaticObject(String id,String progid,String clsid){
		this.id=id;
		this.progid=progid;
		this.clsid=clsid;
	}

	public String getId() {
		return id;
	}
	public String getprog(){
		if(progid!=null){
			return progid;
		}else{
			return clsid;
		}
	}
}
