/*
 * Declares the sections a converted script writes to a PrintWriter: imports, fields, init
 * function, body, methods, the empty-variable section and an inner class.
 */
package convert.pub;

import java.io.PrintWriter;

public interface Source {
       public void appendFields(PrintWriter out);
       public void appendBody(PrintWriter out);
       public void appendMethods(PrintWriter out);
       public void appendImports(PrintWriter out);
       public void appendEmptyVar(PrintWriter out);
       public void appendInitFunc(PrintWriter out);
       public void WriteInnerClass(PrintWriter out);   
}
