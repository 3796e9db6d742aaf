/*
 * Formats messages from a named resource bundle, filling each entry's {0}-style placeholders with
 * the given arguments.
 */
package oracle.mtg.oak.resources;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class MessageBuilder {
	private final ResourceBundle bundle;

	public MessageBuilder(String bundleName) {
		bundle = ResourceBundle.getBundle(bundleName);
	}

	public String getMessage(String key, Object[] args) {
		// An unknown key throws MissingResourceException.
		return MessageFormat.format(bundle.getString(key), args);
	}
}
