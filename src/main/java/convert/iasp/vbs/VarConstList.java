/*
 * Keeps declared names in insertion order, with a case-insensitive duplicate check.
 */
package convert.iasp.vbs;

import java.util.Enumeration;
import java.util.Vector;

public class VarConstList
{
    Vector  varConstList;

public  VarConstList()
{
    varConstList = new Vector();
}
/**
 * Returns false on a duplicate name, with one exception. A Global (Type 2) that repeats an
 * existing Type 1 or 2 entry returns true without adding anything; for example, Type 1 x followed
 * by Type 2 X gives true and one entry.
 */
public  boolean addElement(String varName,String constValue,boolean isConst,int Type)
{
    VarConst   varConst;
    for(Enumeration e=varConstList.elements(); e.hasMoreElements() ;){
        varConst = (VarConst)e.nextElement();
        if(varConst.varName.equalsIgnoreCase(varName)){
            if(Type==2){
                if (varConst.Type==0||varConst.Type==3) return false;
                return true;
            }
            else return false;
        }
    }
    varConstList.addElement(new VarConst(varName,constValue,isConst,Type));
    return true;
}
public  Vector getVarList()
{
    return varConstList;
}
}
