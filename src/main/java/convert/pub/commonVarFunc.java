/*
 * Holds one named entry with a numeric type, optional constant text and a parameter count, all
 * public. The name-only constructor sets type 2 and the name-and-value one sets type 3. The
 * no-argument one leaves type 0 and both strings null.
 */
package convert.pub;

public class commonVarFunc{
    public int type;
    public String Name;
    public String constValue;       
    public int parmsLength;
    public commonVarFunc(){
    
    }
    
    public commonVarFunc(int type,String Name,int parmsLength){
       this.type=type;
       this.parmsLength=parmsLength;
       this.Name=Name;
    } 
    
    public commonVarFunc(String Name){
       this.type=2;
       this.Name=Name;
    }
    public commonVarFunc(String Name,String constValue){
       this.type=3;
       this.Name=Name;
       this.constValue=constValue;
    }
}
