/*
 * Bundles a synob, a character and a string array into one holder; clone copies field references
 * only.
 */
package runtime.Vb5objs;

class imp_union implements Cloneable {
    synob val;

    char ch;

    String[] strarr;

    public Object clone() {
        try {
            return (imp_union) super.clone();
        } catch (CloneNotSupportedException e) {

        }
        return null;
    }
}
