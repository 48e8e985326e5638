/*
 * Defines a one-method contract for any object that can supply its text.
 */
package unnamed;

public interface Textual {

    String getText();
}
