package start;

import java.util.Vector;

/** what a page's script, created by Server.CreateObject("start.Marks"), marks where a test can see it */
public class Marks {
	public static final Vector<String> marks = new Vector<String>();

	public void add(String mark) {
		marks.add(mark);
	}
}
