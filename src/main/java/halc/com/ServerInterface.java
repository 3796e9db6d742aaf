package halc.com;

/** the ASP Server object, as components created by Server.CreateObject receive it */
public interface ServerInterface {
}
