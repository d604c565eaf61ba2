package rss;

/** Stands in for ZXing's package-private DecodedNumeric (rss.expanded.decoders): next position and two digits (0-9, 10 = none). */
public final class DecodedNumeric {
    public final int newPosition;
    public final int firstDigit;
    public final int secondDigit;

    public DecodedNumeric(int newPosition, int firstDigit, int secondDigit) throws com.google.zxing.FormatException {
        if (firstDigit < 0 || firstDigit > 10 || secondDigit < 0 || secondDigit > 10) {
            throw com.google.zxing.FormatException.getFormatInstance();
        }
        this.newPosition = newPosition;
        this.firstDigit = firstDigit;
        this.secondDigit = secondDigit;
    }
}
