/*
 * A name paired with a constant flag; clone copies both into a new object.
 */
package convert.iasp.vbs;

public class LoadUnion {
    public String Name; //名字
    public boolean IsConst = false; //是否是常量标记
    public Object clone() {
        LoadUnion union = new LoadUnion();
        union.Name = this.Name;
        union.IsConst = this.IsConst;
        return union;
    }
}
