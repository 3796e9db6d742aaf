package oracle.mtg.oak.resources;

/** keys of LogResourceBundle that generated pages read */
public interface LogResConsts {
	String ERROR_MSG_RUNTIME = "ERROR_MSG_RUNTIME";
}
