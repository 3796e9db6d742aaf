/*
 * Holds a named value and its child nodes, forming a tree; the constructor removes every '<' from
 * the name, and hasSubNode reports whether addNode has added any child.
 */
package runtime.objects.installable;

class Node {
     protected String name = "";
     protected String value = "";
     protected MyInfoTable subnode = new MyInfoTable();

     protected Node(String name, String value) {
       int index;
       // strip every '<' from the name
       while (true) {
          // Each pass deletes the first remaining '<', so "<<a" becomes "a" after two passes; a
          // null name throws NullPointerException here.
          if ((index = name.indexOf('<')) != -1)
               name = name.substring(0, index) +
                    name.substring(index + 1);
          else
               break;
       }
       this.name = name;
       this.value = value;
     }

     protected void addNode(Node _node) {
          subnode.add(_node);
     }

     protected boolean hasSubNode() {
          if (subnode.size() > 0) {

               return true;
          }
          return false;
     }

}
