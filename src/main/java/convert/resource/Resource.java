/*
 * Looks up the description text for an integer error number.
 */
package convert.resource;

public interface Resource {
               public String getDescription(int  errorNo);
}
