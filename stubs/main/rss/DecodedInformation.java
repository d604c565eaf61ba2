package rss;

/**
 * Stands in for ZXing's package-private DecodedInformation (rss.expanded.decoders): next position,
 * decoded text, the digit left over and whether there is one.
 */
public final class DecodedInformation {
    public final int newPosition;
    public final String newString;
    public final int remainingValue;
    public final boolean remaining;

    public DecodedInformation(int newPosition, String newString) {
        this.newPosition = newPosition;
        this.newString = newString;
        this.remainingValue = 0;
        this.remaining = false;
    }

    public DecodedInformation(int newPosition, int remainingValue, String newString) {
        this.newPosition = newPosition;
        this.newString = newString;
        this.remainingValue = remainingValue;
        this.remaining = true;
    }
}
