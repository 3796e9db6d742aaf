/*
 * Declares callbacks for transaction commit and abort notifications.
 */
package runtime.objects.buildin;

import java.util.EventListener;

public interface objectcontextlistener extends EventListener
{

	public void OnTransactionCommit();
	public void OnTransactionAbort();
}
