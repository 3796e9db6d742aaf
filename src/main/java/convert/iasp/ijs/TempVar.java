/*
 * Hands out sequential temporary-variable and array indexes within a scope; resetId keeps the
 * highest count reached in maxid and maxArrid and restarts both counters at zero.
 */
package convert.iasp.ijs;

public class TempVar{
	private int maxid=0;
	private int tmpidx=0;
	private int maxArrid=0;
	private int tmpArridx=0;

	public int getIndex(){
		tmpidx++;
		return tmpidx-1;
	}
	public int getArrIndex(){
		tmpArridx++;
		return tmpArridx-1;
	}

	public int getLastIndex(){
		return maxid;
	}
	public int getLastArrIndex(){
		return maxArrid;
	}

	public void resetId(){
		if(tmpidx>maxid)
			maxid=tmpidx;
		if(tmpArridx>maxArrid)
			maxArrid=tmpArridx;
		tmpidx=0;
		tmpArridx=0;
	}
}
