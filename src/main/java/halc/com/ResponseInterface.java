package halc.com;

/** the ASP Response object, as components created by Server.CreateObject receive it */
public interface ResponseInterface {
}
