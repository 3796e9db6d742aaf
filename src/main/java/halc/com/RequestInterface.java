package halc.com;

/** the ASP Request object, as components created by Server.CreateObject receive it */
public interface RequestInterface {
}
