/*
 * Wraps either a Vector of object names or a Hashtable type library, together with an int kind
 * tag. Each constructor fills one container and leaves the other null, so readers must check which
 * one is set. The byte constants run from 0 to 5.
 */
package convert.pub;

import java.util.Hashtable;
import java.util.Vector;

public class objHash {
      public  static final byte APPSTATICOBJ=0;
      public  static final byte SESSIONSTATICOBJ=1;
      public  static final byte ASPSTATICOBJ=2;
      public  static final byte EXTENDVAR=3;
      public  static final byte ASATYPELIB=4;
      public  static final byte ASPTYPELIB=5;
       public Vector objNames=null;
       public Hashtable typeLib=null;
       public int type;
    public objHash(Vector objNames,int type){
       this.objNames=objNames;
       this.type=type;
    }
    public objHash(Hashtable typeLib,int type){
       this.typeLib=typeLib;
       this.type=type;
    }
}
