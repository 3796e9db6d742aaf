/*
 * Records the objects declared for a page. Each declaration line is kept whole in v, and the
 * object name at the start of the line goes into the aspObjects symbol tree, alongside a type
 * library table.
 */
package convert.iasp.ijs;

import java.util.Hashtable;
import java.util.Vector;

public class aspTable
{
    public IjsSymNode aspObjects;
    public Hashtable typeLib;

    public Vector v = new Vector();

    public aspTable()
    {
	aspObjects = new IjsSymNode();
	typeLib=new Hashtable();
    }
    public void addAspObject(Vector vec)
    {
	IjsSymNode t1 = null;
	IjsSymNode t2 = null;
	for(int i = 0;i<vec.size();i++)
	{
	    // Each trimmed line must contain a space, and the name is the text before the first one,
	    // so a line such as "cart Basket" yields cart.
	    String line = ((String)vec.elementAt(i)).trim();
	    String objname = line.substring(0,line.indexOf(' '));
	    v.addElement(line);
	    aspObjects.insertNode(objname);		
	}				
    }
    public void setTypeLib(Hashtable objs)
    {
	// Unlike asaTable.setTypeLib, this stores null as given.
	typeLib = objs;
    }
    public void Empty()
    {
	deleteTB(aspObjects);
	typeLib=null;
    }

    private void deleteTB(IjsSymNode tbroot)
    {
	if(tbroot == null) return;
	if(tbroot.left!=null)
	{
	    deleteTB(tbroot.left);
	}
	if(tbroot.right!=null)
	{
	    deleteTB(tbroot.right);
	}
	try
	{
	    tbroot.key = 0;
	    tbroot.name = null;
	    tbroot.realName = null;
	    tbroot.parent = null;
	    tbroot.local = null;
	    tbroot.left = null;
	    tbroot.right = null;
	    tbroot.parmsIdp = null;
	    tbroot.body = null;
	    tbroot.startYym = 0;
	    tbroot.endYym = 0;
	    tbroot.startVal = 0;
	    tbroot.endVal = 0;
	    tbroot = null;
	}catch (Exception ex)
	{
	}
    }
}
