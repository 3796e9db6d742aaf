/*
 * Contract for a page object: setters receive the runtime's application, server, session, request
 * and response objects, service handles one servlet request and response pair, and setIsUsing
 * stores a boolean flag that isUsing reads back.
 */
package runtime.halccom;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import runtime.objects.buildin.application;
import runtime.objects.buildin.request;
import runtime.objects.buildin.response;
import runtime.objects.buildin.server;
import runtime.objects.buildin.session;

public interface AspPageServlet {

	void setApplication(application app);

	void setServer(server server);

	void setSession(session sess);

	void setRequest(request req);

	void setResponse(response resp);

	void service(HttpServletRequest arg0, HttpServletResponse arg1);

	void setIsUsing(boolean sess_using);

	boolean isUsing();
}
