package runtime.objects.buildin;

import java.io.InputStream;

/**
 * An interface to produce <code>java.io.InputStream</code>'s.
 */
public interface InputStreamProducer
{
	InputStream getInputStream();
}
