package util.cookie;

/** a cookie that carries ASP sub-keys (Response.Cookies(name)(key)); indexes start at 1 */
public interface CookieShare {
	int getItemCount();

	String getItemKey(int i);

	String getItem(int i);

	int getExpires();
}
