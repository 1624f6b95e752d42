/*
 * Checked exception that the tag-list loader throws for a malformed tag file.
 */
package agcc.customer.takasago.csv.csv8hb;

public class TagFileLoadException extends Exception {
	public TagFileLoadException(String message) {
		super(message);
	}
}
