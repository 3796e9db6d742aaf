package oracle.mtg.oak.resources;

import java.util.ListResourceBundle;

/** log messages: 10 page load, 39 VBScript, 40 JScript conversion errors; {0} is the full text */
public class LogResourceBundle extends ListResourceBundle {
	protected Object[][] getContents() {
		return new Object[][] { { "10", "{0}" }, { "39", "{0}" }, { "40", "{0}" },
				{ LogResConsts.ERROR_MSG_RUNTIME, "ASP page runtime error" } };
	}
}
