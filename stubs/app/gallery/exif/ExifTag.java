// Outside code (the gallery library's EXIF types, not served by a registry): one EXIF entry as it
// stands in its IFD. Values: ASCII a String, BYTE/UNDEFINED (and the types not decoded) byte[],
// SHORT/LONG/SLONG long[], RATIONAL/SRATIONAL ExifRational[].
package app.gallery.exif;

import java.nio.charset.StandardCharsets;

public class ExifTag {
    public static final short TYPE_ASCII = 2;
    public static final short TYPE_UNDEFINED = 7;

    private final short tagId;
    private final short dataType;
    private final int componentCount;
    private final int ifd;
    private final Object value;

    public ExifTag(short tagId, short dataType, int componentCount, int ifd, Object value) {
        this.tagId = tagId;
        this.dataType = dataType;
        this.componentCount = componentCount;
        this.ifd = ifd;
        this.value = value;
    }

    public short getTagId() {
        return tagId;
    }

    public short getDataType() {
        return dataType;
    }

    public int getComponentCount() {
        return componentCount;
    }

    public int getIfd() {
        return ifd;
    }

    public Object getValue() {
        return value;
    }

    public String getValueAsString() {
        if (value instanceof String) {
            return (String) value;
        }
        if (value instanceof byte[]) {
            return new String((byte[]) value, StandardCharsets.UTF_8);
        }
        return value == null ? null : value.toString();
    }

    /** The rational at index, or null when the tag holds no rationals. */
    public ExifRational getRational(long index) {
        if (!(value instanceof ExifRational[])) {
            return null;
        }
        return ((ExifRational[]) value)[(int) index];
    }

    /** The integer at index of a SHORT/LONG/SLONG tag, or null. */
    Long getLong(int index) {
        if (!(value instanceof long[]) || ((long[]) value).length <= index) {
            return null;
        }
        return ((long[]) value)[index];
    }
}
