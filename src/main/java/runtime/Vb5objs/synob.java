package runtime.Vb5objs;

public class synob{
		
		public boolean flag=false;
		public String strOK="";
		public int prePos;
		public int subPos;
		public synob left=null;
		public synob right=null;
		public int opertor=126;
		public boolean general=false;
		String[] bcontext=null;
		public synob(){
			
		}
		
		
		public static synob CreateNob(char strst){
			synob sn=new synob();
			sn.left=null;
			sn.right=null;
			sn.opertor=strst;
			sn.general=true;
			sn.bcontext=null;
			return sn;
		}
		public static synob CreateNob(synob qont,synob nbm){
			synob sn=new synob();
			sn.left=qont;
			sn.right=nbm;
			sn.opertor=126;
			sn.bcontext=null;
			return sn;
		}
		public static synob CreateNob(synob nbm,int op){
			synob sn=new synob();
			sn.left=nbm;
			sn.right=null;
			sn.opertor=op;
			sn.bcontext=null;
			return sn;
		}
		
		public static synob CreateNob(int op,String[] strst){
			synob sn=new synob();
			sn.left=null;
			sn.right=null;
			sn.opertor=op;
			sn.bcontext=new String[strst.length];
			sn.bcontext[0]=strst[0];
			return sn;
		}
		
		public static synob CreateNob(int op,synob nbm){
			synob sn=new synob();
			sn.left=nbm;
			sn.right=null;
			sn.opertor=op;
			sn.bcontext=null;
			return sn;
		}
		
		public static synob CreateNob(synob qont,int op,synob nbm){
			synob sn=new synob();
			sn.left=qont;
			sn.right=nbm;
			sn.opertor=op;
			sn.bcontext=null;
			return sn;
		}
		
		public static synob CreateNob(synob nbm,int op,String[] strst){
			synob sn=new synob();
			sn.left=nbm;
			sn.right=null;
			sn.opertor=op;
			sn.bcontext=new String[strst.length];
			sn.bcontext[0]=strst[0];
			if(strst.length==2)sn.bcontext[1]=strst[1];
			return sn;
		}
		public static synob CreateNob(int op, synob nbm,int noer){
			synob sn=new synob();
			if(nbm==null) nbm=synob.CreateNob((char)0);
			sn.left=nbm;
			sn.right=null;
			sn.opertor=op;
			sn.bcontext=null;
			return sn;
		}
	}
