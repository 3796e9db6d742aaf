/*
 * Tracks two indentation strings for generated code: class level starting at eight spaces and
 * service level at twelve, each widened or narrowed four spaces at a time.
 */
package convert.iasp.ijs;

public class Space {
	private String classspace=new String("        ");
	private String servicespace=new String("            ");

	public String getClassSpace(){
		return classspace;
	}

	public void incClassSpace(){
		classspace=classspace.concat("    ");
	}
	public void decClassSpace(){
		classspace=classspace.substring(0,classspace.length()-4);
	}
	public String getServiceSpace(){
		return servicespace;
	}

	public void incServiceSpace(){
		servicespace=servicespace.concat("    ");
	}

	public void decServiceSpace(){
		servicespace=servicespace.substring(0,servicespace.length()-4);
	}

}
