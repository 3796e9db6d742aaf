/*
 * Node of the binary tree that pattern builds from the script text. Static CreateNob overloads
 * make leaves that hold a character or strings, and inner nodes that hold an operator code with
 * one or two child subtrees.
 */
package runtime.Vb5objs;

public class synob{
		
		public boolean flag=false;
		public String strOK="";
		public int prePos;
		public int subPos;
		public synob left=null;
		public synob right=null;
		/**
		 * Defaults to 126, the same value the two-child factory sets. A character leaf stores the
		 * character code here instead.
		 */
		public int opertor=126;
		public boolean general=false;
		/**
		 * The string factories make this array as long as their input but copy in only the first
		 * one or two entries.
		 */
		String[] bcontext=null;
		public synob(){
			
		}
		
		
		/**
		 * Only this factory sets general to true.
		 */
		public static synob CreateNob(char strst){
			synob sn=new synob();
			sn.left=null;
			sn.right=null;
			sn.opertor=strst;
			sn.general=true;
			sn.bcontext=null;
			return sn;
		}
		public static synob CreateNob(synob left,synob right){
			synob sn=new synob();
			sn.left=left;
			sn.right=right;
			sn.opertor=126;
			sn.bcontext=null;
			return sn;
		}
		public static synob CreateNob(synob child,int op){
			synob sn=new synob();
			sn.left=child;
			sn.right=null;
			sn.opertor=op;
			sn.bcontext=null;
			return sn;
		}
		
		/**
		 * strst needs at least one element, since strst[0] is read.
		 */
		public static synob CreateNob(int op,String[] strst){
			synob sn=new synob();
			sn.left=null;
			sn.right=null;
			sn.opertor=op;
			sn.bcontext=new String[strst.length];
			sn.bcontext[0]=strst[0];
			return sn;
		}
		
		/**
		 * Gives the same node as CreateNob(child, op).
		 */
		public static synob CreateNob(int op,synob child){
			synob sn=new synob();
			sn.left=child;
			sn.right=null;
			sn.opertor=op;
			sn.bcontext=null;
			return sn;
		}
		
		public static synob CreateNob(synob left,int op,synob right){
			synob sn=new synob();
			sn.left=left;
			sn.right=right;
			sn.opertor=op;
			sn.bcontext=null;
			return sn;
		}
		
		public static synob CreateNob(synob child,int op,String[] strst){
			synob sn=new synob();
			sn.left=child;
			sn.right=null;
			sn.opertor=op;
			sn.bcontext=new String[strst.length];
			sn.bcontext[0]=strst[0];
			if(strst.length==2)sn.bcontext[1]=strst[1];
			return sn;
		}
		public static synob CreateNob(int op, synob child,int noer){
			synob sn=new synob();
			// A null child becomes a character leaf with code 0, so every node from this factory
			// has a left child.
			if(child==null) child=synob.CreateNob((char)0);
			sn.left=child;
			sn.right=null;
			sn.opertor=op;
			sn.bcontext=null;
			return sn;
		}
	}
