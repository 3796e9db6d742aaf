package halc.com;

/** a component that Server.CreateObject hands the page's Request, Response and Server objects */
public interface IASPContext {
	void setBuiltInObj(RequestInterface req, ResponseInterface res, ServerInterface srv) throws Exception;
}
