/*
 * Callbacks for application and session start and end; each one may throw Exception.
 */
package runtime.halccom;

public interface AppEventListener{
    void Session_OnStart() throws Exception;
    void Application_OnStart() throws Exception;
    void Application_OnEnd() throws Exception;
    void Session_OnEnd() throws Exception;
}
