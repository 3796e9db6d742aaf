package convert.iasp.ijs;

/**
 * Node of the symbol table's binary tree.
 */

class IjsSymNode
{
	public int key=0;//is a new local varible key=1,not is key=0
	public String  name="mmmmm"; //varible name
	public String realName=null;//For Java keyword
	public IjsSymNode parent=null;  //  this is parent to father.
	public IjsSymNode local=null; //  this is a head var in the function
	public IjsSymNode left=null,right=null;  //  attached to father .
	public IjsSymNode[] parmsIdp=null;
	public String body=null;  //  function body-----local NULL

	public int startYym,endYym;//the body begin and end
	public int startVal,endVal;//the rang
	public int isVardef=1;//1=for varible definded ,0= else.
	public int parmsLength=0;
	 public IjsSymNode(){

	}

	public IjsSymNode(String matchstr){
		name=matchstr;
		if(JavaKey.IsJavaKey(name)){
			realName="_"+name;
		}
		parent=null;
		local=null;
		left=null;
		right=null;
		parmsIdp=null;
		body=null;
		startYym=0;
		endYym=0;
		startVal=0;
		endVal=0;
		isVardef=1;
		parmsLength=0;
	}

	public void insertNode(String matchstr){
		if((matchstr.compareTo(name))<=0){
			if(left==null){
				left=new IjsSymNode(matchstr);

			}else{
				left.insertNode(matchstr);
			}
		}else{
			if(right==null){
				right=new IjsSymNode(matchstr);
			}else{
				right.insertNode(matchstr);
			}
		}
	}

	

	public String getRealName() {
		if(realName!=null)
			return realName;
		else
			return name;
	
	}

}
