// Outside code (the gallery library's EXIF types, not served by a registry): a rational value of
// an EXIF tag (RATIONAL or SRATIONAL).
package app.gallery.exif;

public class ExifRational {
    private final long numerator;
    private final long denominator;

    public ExifRational(long numerator, long denominator) {
        this.numerator = numerator;
        this.denominator = denominator;
    }

    public long getNumerator() {
        return numerator;
    }

    public long getDenominator() {
        return denominator;
    }
}
