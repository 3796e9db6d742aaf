/*
 * Collects the object names of an ASP page into one SymNode tree and holds a type-library table;
 * setTypeLib replaces that table even with null.
 */
package convert.iasp.vbs;

import java.util.Hashtable;
import java.util.Vector;

public class aspTable {
    public SymNode aspObjects = new SymNode();
    public Hashtable typeLib = new Hashtable();

    public  void addAspObject(Vector ob){
        for(int i=0;i<ob.size();i++)
                aspObjects.insertNode((String)ob.elementAt(i));
    }
    public void setTypeLib(Hashtable asaTypeLib){
          typeLib = asaTypeLib;
    }
}
