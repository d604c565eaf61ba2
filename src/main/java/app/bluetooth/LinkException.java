/*
 * Checked exception that carries only a message string.
 */
package app.bluetooth;

public final class LinkException extends Exception {
    public LinkException(String message) {
        super(message);
    }
}
