/*
 * Implements a keyed dictionary on top of the inherited collection storage. collect holds datapack
 * entries, and hash maps each key to that entry's index in collect; in text mode the key is
 * lowercased first. getProp, setProp and both invokeM forms find a name's position in Props or
 * Methods and call getItem, setItem, Add, Exists, Remove, Items or Keys. The HalcType setItem
 * copies the value and adds a reference to it. Replacing a value releases the old one and destroys
 * it when no references remain. The compare mode can change only while the dictionary is empty.
 */
package runtime.objects.installable;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.objects.buildin.collection;
import runtime.objects.buildin.datapack;

import util.HcString;

//implementation supports 3 payloaders, Collection, Hashtable & datapack data
public class JDictionary extends collection {
    
    /**
     * Positions in these arrays are the case numbers in getProp and invokeM, so reordering them
     * changes which code a name reaches.
     */
    static String[] Props ={"CompareMode","Count","Item","Items","Key","Keys","RemoveAll"};
    static String[] Methods ={"Add","Exists","Item","Items","Keys","Remove","RemoveAll"};
    
 //constants for the compare mode
 private static final int  vbBinaryCompare= 0;
 private static final int  vbTextCompare=     1;
 
 /**
  * Mode 0 keeps keys exactly as given; any other accepted mode, such as 1, makes hashKey lowercase
  * them.
  */
 private  int CompareMode;
 private int Count;
 
 public JDictionary()   {
     CompareMode= vbBinaryCompare; 
 }
 
 public String getTypeName() {
        return "Dictionary";
}
    
 public String[] getPropNames()  {
        return Props;
 }
    
 public String[] getMethodNames()  {
        return Methods;
 }
 
 
 public int getCompareMode() { return  CompareMode; }

 /**
  * In text mode "Key" and "KEY" both become "key" and reach the same entry, while the datapack
  * keeps the key as passed to setItem.
  */
 protected String hashKey(String sKey) {
     return CompareMode== vbBinaryCompare ? sKey : sKey.toLowerCase();
 }
        
 public void setCompareMode(int iMode) throws HalcExcep  {
     // An empty dictionary accepts 1 and switches to text mode. With two entries in mode 0, asking
     // for 0 again does nothing, but asking for 1 throws error 5. A negative mode also throws,
     // even when the dictionary is empty.
     if (getCount0()==0 && iMode >= vbBinaryCompare)  
                   CompareMode= iMode;
     else if (CompareMode != iMode) {
                   throw new HalcExcep(5,
                  "Runtime error","runtime.resource.ObjRuntmErrRes");
             }
    }
   
   public int getCount() { return getCount0() ; }
    

   
   
   public Object getItem(Object sKey) throws HalcExcep   {
        String sKeyLocal = null;
        Object result=null;
        int iLoc = -1;
        
        sKeyLocal= hashKey((String) sKey);

        // Returns null when the dictionary is empty or the normalised key has no index. Otherwise
        // the index selects the datapack in collect, and its item is returned.
        if (count<1)
           return null;
        else {
            if (hash.containsKey(sKeyLocal)) 
                iLoc= ((Integer) hash.get(sKeyLocal)).intValue();
            else
               return null; 
        }   
        datapack dp=(datapack) collect.elementAt(iLoc);
        result=dp.item;
        return result;
    }
    public void setItem(Object sKey,Object Value) throws HalcExcep  {
        String sKeyLocal=null;
        sKeyLocal= hashKey((String) sKey);

        datapack datapack1=null;
        // The first entry gets position 1 and index 0, and count becomes 1.
        if     (collect.isEmpty())   {  
        // if the Collect is empty.
               datapack1= new datapack(1,sKey,Value);   
               collect.addElement(datapack1);
               hash.put(sKeyLocal,new Integer(count));
               count++;
              return;
        }  
        int size= collect.size();
        int iLoc=-1;
        // getting the value from Hashtable
        if (hash.containsKey(sKeyLocal)) 
           iLoc= ((Integer)hash.get(sKeyLocal)).intValue();
        Object result=null;
        Object result1=null;
        // A key found in hash is replaced in place. A missing key leaves iLoc at -1 and appends a
        // new entry instead.
        if (iLoc < size && iLoc >= 0 )  { //-1 is used when hashtable is not having the values
               result=getItem(sKeyLocal);
                try {
                     ((HalcWrap)((HalcType)result).obj).addRef(-1);
                        if (!((HalcWrap)((HalcType)result).obj).hasRef())
                            ((HalcWrap)((HalcType)result).obj).destroy();
                } catch(Exception e) {}
               // Keeps the old slot and position iLoc+1, so the entry order is unchanged.
               datapack1= new datapack(iLoc+1,sKey,Value);  
               collect.setElementAt(datapack1,iLoc);
        }  else  {
                 // With one entry, a new key B gets position 2 and index 1. The index comes from
                 // count, so it matches the slot only while count equals collect.size().
                 datapack1= new datapack(size+1,sKey,Value);
                 collect.addElement(datapack1);
                 hash.put(sKeyLocal,new Integer(count));
                 count++;
        }
    }
   
   public void setKey(Object sKey,Object NewKey) throws HalcExcep  {
      // An unknown key raises error 32811; otherwise the inherited changeKey renames the key.
      if (!Exists((String)sKey)) 
         throw new HalcExcep(32811,
                  "Runtime error","runtime.resource.ObjRuntmErrRes");
      else 
           changeKey(sKey,NewKey);
    }

   
   public void Add(HalcType sKey,HalcType Item) throws HalcExcep {
        HalcType item1=Item;
        // A key that already exists raises error 457. A new key goes through the HalcType setItem,
        // which copies the value.
        if (Exists(runtime.util.PublicOpt.toString(sKey))) 
             throw new HalcExcep(457,
                  "Runtime error","runtime.resource.ObjRuntmErrRes");
          else 
             setItem(sKey,item1);
    }
    
   
   public boolean  Exists(String sKey) throws HalcExcep {
      // Existence means getItem returns non-null, so the key is normalised by the compare mode
      // first.
      return (getItem(sKey) != null) ;
   }
   
   /**
    * returns all the items in array
    */
   public HalcType[] Items() throws HalcExcep  {
      // Positions run from 1 to getCount().
      int iCount= getCount();
      HalcType[] item=new HalcType[iCount];
      for  (int i=0;i<item.length;i++) 
            item[i]= (HalcType) getItem(i+1); 
      return  item;
    }
    
   public Object[] Keys() throws HalcExcep    {
      int iCount= getCount();
      HalcType[] item=new HalcType[iCount];
      for  (int i=0;i<item.length;i++) {
            item[i]= new HalcType();
            item[i].type=9;
            // Each key is wrapped in a new HalcType tagged 9 and read by its 1-based position
            // through getItemkey.
            item[i].obj= (String) getItemkey(i+1); 
          }    
      return  item;
   }
   public void Remove(Object sKey) throws HalcExcep  {
        // An unknown key raises error 32811. The removal itself uses the normalised key, and any
        // error it throws is ignored.
        if (!Exists((String)sKey)) 
               throw new HalcExcep(32811,
                  "Runtime error",
                  "runtime.resource.ObjRuntmErrRes");
        
        try {         
                Object sKeyLocal= null;
                sKeyLocal= hashKey((String) sKey);
                        
                remove(sKeyLocal);
        } catch(Exception e) {}
    }
   
   public void RemoveAll() {
        super.RemoveAll();
   }
   
   //Interface implementations
   

  public HalcType getDeftProp() throws HalcExcep {
       throw new HalcExcep(65535,"Runtime error","runtime.resource.ObjRuntmErrRes");
  }
  
  public void setDeftProp(HalcType obj) throws HalcExcep {
        throw new HalcExcep(65535,"Runtime error","runtime.resource.ObjRuntmErrRes");
  }

  public boolean hasDefProp() {
		return false;
  }
  public HalcType getProp(String Name) throws HalcExcep {
         HalcType hcType=new HalcType();
         HalcType[]  HcTypeArray= null;
         Object[] HObjArray=null;
         HalcArray tasksNumArray=new HalcArray();
         
        // Item and Key, at positions 2 and 4, fall through to error 438 here, just like unknown
        // names.
        switch (HcString.findstring(Props,Name))  {
        case 0:
            int iCompareMode= this.getCompareMode(); 
            hcType.type= 3;
            hcType.l=iCompareMode;
            break;
        case 1:
            int iCount= this.getCount();
            hcType.type= 3;
            hcType.l=iCount;
            break;
        case 3:
            // The one-dimensional HalcArray stores its upper bound in sub[0]: three items give 2,
            // and an empty dictionary gives -1.
            if (Items() != null )  {
                 hcType.type=13;
                 tasksNumArray.dim=1;
                 HcTypeArray=this.Items();
                 tasksNumArray.sub=new int[1];
                 tasksNumArray.sub[0]=HcTypeArray.length-1;
                 tasksNumArray.array=HcTypeArray;
                 hcType.obj=tasksNumArray;
             } else  {
                 hcType.type=13;
                 tasksNumArray.dim=1;
                 HcTypeArray=new HalcType[0];
                 tasksNumArray.sub=new int[0];
                 tasksNumArray.array=HcTypeArray;
                 hcType.obj=tasksNumArray;
            }             
            break;
        case 5:
             HObjArray=this.Keys();
             if (HObjArray != null )  {
                 hcType.type=13;
                 tasksNumArray.dim=1;
                 tasksNumArray.sub=new int[1];
                 tasksNumArray.sub[0]=HObjArray.length-1;
                 tasksNumArray.array=(HalcType[]) HObjArray;
                 hcType.obj=tasksNumArray;
             } else {
                hcType.type=0; 
             }
             break;
         case 6:
            // Reading RemoveAll as a property clears every entry and returns an empty value.
            this.RemoveAll();  
            hcType.type= 0;
            break;
         default :
                  throw new HalcExcep(438,
                  "Runtime error","runtime.resource.ObjRuntmErrRes");
        }
        return hcType;
  }
  
  public void setProp(String Name,runtime.datatype.HalcType Value) throws runtime.exception.HalcExcep {
           switch (HcString.findstring(Props,Name)) {
            case 0:
                this.setCompareMode(runtime.util.PublicOpt.toInt(Value));  
                break;
            default :
                  throw new HalcExcep(438,
                  "Runtime error","runtime.resource.ObjRuntmErrRes");
            }
  }
  
  //properties taking an index and a value
  public void setProp(String Name,runtime.datatype.HalcType[] Value) throws runtime.exception.HalcExcep {
           // Item stores Value[1] under key Value[0] through the copying setItem; Key renames
           // Value[0] to Value[1].
           if (Name.equalsIgnoreCase("Item"))  
                this.setItem(Value[0],Value[1]);
            else if (Name.equalsIgnoreCase("key"))  
                  this.setKey(runtime.util.PublicOpt.toString(Value[0]),runtime.util.PublicOpt.toString(Value[1]));
           else
                  throw new HalcExcep(438,"Runtime error","runtime.resource.ObjRuntmErrRes");
  }
  
  public HalcType  invokeM(String Name ,HalcType Ret) throws HalcExcep  {
        HalcType  hcType= new HalcType();
        HalcArray  ha=new HalcArray();
        // Add, at position 0, needs two arguments, so this single-argument form rejects it with
        // error 438.
        switch (HcString.findstring(Methods,Name))  {   
        case 1:    
            hcType.type= 1;
           boolean boolean2= this.Exists( runtime.util.PublicOpt.toString(Ret));
           // Exists is returned as -1 for true and 0 for false.
           if (boolean2)
            hcType.l=-1;
           else 
            hcType.l=0;
           break;    
        case 2:
             // A missing key gives type 0 rather than an error. A found key returns the stored
             // HalcType itself, not a copy.
             if (this.getItem( runtime.util.PublicOpt.toString(Ret))==null) {
                    hcType.type=0;
                } else {
                     hcType= (HalcType) this.getItem( runtime.util.PublicOpt.toString(Ret) );
            }
            break;
        case 3:

            hcType= this.getProp(Name);
            break;
        case 4:
             Object[] objArray= this.Keys();
             if (objArray != null )  {
                 hcType.type=13;
                 ha.dim=1;
                 ha.sub=new int[1];
                 ha.sub[0]=objArray.length-1;
                 ha.array=(HalcType[]) objArray;
                 hcType.obj=ha;
             } else {
                hcType.type=0; 
             }
           break;
        case 5:
           this.Remove( runtime.util.PublicOpt.toString(Ret));
           hcType.type=0;
           break;
        case 6:
            this.RemoveAll();  
            hcType.type= 0;
            break;
        default :
             throw new HalcExcep(438,"Runtime error","runtime.resource.ObjRuntmErrRes");
        }
      return  hcType;
  }
  
  public HalcType invokeM(String Name,HalcType[] ret) throws HalcExcep  {
     HalcType hcType= new HalcType();
     // Item stores ret[1] through the Object setItem, so unlike setProp's Item it neither copies
     // the value nor adds a reference.
     switch (HcString.findstring(Methods,Name) ) {
        case 0:
            this.Add(ret[0],ret[1]);
            hcType.type=0;
            break;
        case 2:
            this.setItem(runtime.util.PublicOpt.toString(ret[0]),ret[1]);
            hcType.type=0;
            break;
        default :
             throw new HalcExcep(438,"Runtime error","runtime.resource.ObjRuntmErrRes");
     }
     return  hcType;
  }
  
  
  
  //Implementation of HalcWrap interface methods
   public Object getObject() {
        return null;
   }
  
   int refCount = 0;
   public void addRef(int num) {
        refCount += num;
   }

   public boolean hasRef() {
        if (refCount == 0)
            return false;
        return true;
   }

   public void destroy() {
      // Destroying the dictionary clears all its entries through the inherited RemoveAll.
      RemoveAll();
   }

   public HalcType getItem(HalcType sKey) throws HalcExcep {
       HalcType result=new HalcType();
       Object obj=null;

      obj = getItem(runtime.util.PublicOpt.toString(sKey));
         if (obj==null)
                  result.type=0;
         else
                  result= (HalcType) obj;
       return result;
   }
   
    public HalcArray newEnum() throws HalcExcep  {
       return super.newEnum();
    }
       
    public void setItem(HalcType sKey,HalcType Value) throws HalcExcep {
      Object objsKey=null;
      HalcType item1=copy(Value);
       // Every branch stores under the key's text form. A key of true type 32 must first offer a
       // non-null default property, or error 438 is thrown.
       byte bytePublicOpt = runtime.util.PublicOpt.getTrueType(sKey);
       if (bytePublicOpt == 32) {
             if (((HalcWrap)sKey.obj).getDeftProp()==null)
                     throw new HalcExcep(438, null, null);
             else 
                     setItem(runtime.util.PublicOpt.toString(sKey),item1);
         } else if (bytePublicOpt==9) { 
                       setItem(runtime.util.PublicOpt.toString(sKey),item1);
         }
               else {
                setItem(runtime.util.PublicOpt.toString(sKey),item1);
        }
               
    }
       
    private HalcType copy(HalcType a) {
        // A shallow copy, so the copy and the original share the same obj.
        HalcType b = new HalcType();
        b.type = a.type;
        b.d = a.d;
        b.l = a.l;
        b.obj = a.obj;
        // A wrapped object gains one reference for the copy. Other objs, including null, make the
        // cast or the call throw, and that error is ignored.
        try{
            ((HalcWrap)b.obj).addRef(1);
        } catch(Exception e){}
        return b;
    }   
     
    public HalcType getItem(HalcType[] argv) throws HalcExcep {
        return new HalcType();
    }
    
    public void setItem(HalcType[] Argv,HalcType value) throws HalcExcep {
    }
    
    public HalcType invokeMeth(String _id, HalcType arg1) throws HalcExcep{
    	return null;
    }
    
    public HalcType invokeMeth(String _id, HalcType[] arg1) throws HalcExcep{
    	return null;
    }    

 }
