/*
 * Serializable holder pairing an item with an optional key and position; index defaults to 1 and
 * key to an empty string.
 */
package runtime.objects.buildin;

import java.io.Serializable;

public class datapack implements Serializable
{
	public int index=1;
	public Object item;
	public Object key="";
	public datapack(Object key,Object item)
	{
		this.key=key;
		this.item=item;
	}
	public datapack(int index,Object item)
	{
		this.index=index;
		this.item=item;
	}
	public datapack(int index,Object key,Object item)
	{
		this.index=index;
		this.key=key;
		this.item=item;
	}
}
