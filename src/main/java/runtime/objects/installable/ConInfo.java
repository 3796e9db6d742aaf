/*
 * One rotator entry: a text block and its selection weight, which is 1 unless a header sets it.
 */
package runtime.objects.installable;

class ConInfo
{
	public int weight = 1;
	public String content = "";
	public ConInfo() {}
}
