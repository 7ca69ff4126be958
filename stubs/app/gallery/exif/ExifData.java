// Outside code (the gallery library's EXIF reader and writer; androidx's ExifInterface neither lists
// tags with their ids, types and counts nor writes to a stream): reads the EXIF block (APP1) of a
// JPEG into tags by IFD (0, 1 thumbnail, 2 Exif, 3 interoperability, 4 GPS) and writes a JPEG with
// the set tags of IFD 0 and 2 as its EXIF block (BYTE, ASCII and UNDEFINED values).
package app.gallery.exif;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class ExifData {
    public static final int ORIENTATION_TAG = 0x0112;
    public static final int TAG_USER_COMMENT = 0x9286;

    private static final int IFD_0 = 0, IFD_1 = 1, IFD_EXIF = 2, IFD_INTEROP = 3, IFD_GPS = 4;
    private static final int POINTER_EXIF = 0x8769, POINTER_GPS = 0x8825, POINTER_INTEROP = 0xA005;
    private static final int[] TYPE_SIZES = {0, 1, 1, 2, 4, 8, 1, 1, 2, 4, 8, 4, 8};
    private static final byte[] EXIF_HEADER = {'E', 'x', 'i', 'f', 0, 0};

    private List<ExifTag> tags = new ArrayList<>();

    /** Degrees to turn a picture by for an EXIF orientation value (1, 3, 6, 8; others 0). */
    public static int getOrientationDegrees(short orientation) {
        switch (orientation) {
            case 3:
                return 180;
            case 6:
                return 90;
            case 8:
                return 270;
            default:
                return 0;
        }
    }

    public void read(byte[] jpeg) throws IOException {
        read(new ByteArrayInputStream(jpeg));
    }

    public void readExif(InputStream stream) throws IOException {
        read(stream);
    }

    /** Reads the tags of the stream's JPEG; one without an EXIF block has none. */
    public void read(InputStream stream) throws IOException {
        tags = new ArrayList<>();
        DataInputStream in = new DataInputStream(stream);
        if (in.readUnsignedShort() != 0xFFD8) {
            throw new IOException("not a JPEG");
        }
        while (true) {
            int marker = in.readUnsignedShort();
            if ((marker & 0xFF00) != 0xFF00 || marker == 0xFFDA || marker == 0xFFD9) {
                return;
            }
            byte[] segment = new byte[in.readUnsignedShort() - 2];
            in.readFully(segment);
            if (marker == 0xFFE1 && startsWith(segment, EXIF_HEADER)) {
                try {
                    readTiff(ByteBuffer.wrap(segment, EXIF_HEADER.length, segment.length - EXIF_HEADER.length).slice());
                } catch (RuntimeException e) {
                    throw new IOException("bad EXIF block", e);
                }
                return;
            }
        }
    }

    public List<ExifTag> getAllTags() {
        return new ArrayList<>(tags);
    }

    public void setTags(List<ExifTag> tags) {
        this.tags = new ArrayList<>(tags);
    }

    /** The first integer of the tag with that id, or null when there is none. */
    public Integer getInteger(int tagId) {
        for (ExifTag tag : tags) {
            if ((tag.getTagId() & 0xFFFF) == tagId && tag.getLong(0) != null) {
                return tag.getLong(0).intValue();
            }
        }
        return null;
    }

    /** A tag of the IFD holding bytes (UNDEFINED). */
    public ExifTag buildTag(int tagId, int ifd, byte[] value) {
        return new ExifTag((short) tagId, ExifTag.TYPE_UNDEFINED, value.length, ifd, value);
    }

    /** Writes the JPEG with the set tags as its EXIF block, in place of any it had. */
    public void writeExif(byte[] jpeg, OutputStream out) throws IOException {
        if (jpeg.length < 2 || (jpeg[0] & 0xFF) != 0xFF || (jpeg[1] & 0xFF) != 0xD8) {
            throw new IOException("not a JPEG");
        }
        byte[] tiff = writeTiff();
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        result.write(0xFF);
        result.write(0xD8);
        int length = 2 + EXIF_HEADER.length + tiff.length;
        if (length > 0xFFFF) {
            throw new IOException("EXIF block too large");
        }
        result.write(0xFF);
        result.write(0xE1);
        result.write(length >> 8);
        result.write(length & 0xFF);
        result.write(EXIF_HEADER);
        result.write(tiff);
        int pos = 2;
        // Other segments as they are, an old EXIF block left out; from the scan on, all bytes.
        while (pos + 4 <= jpeg.length && (jpeg[pos] & 0xFF) == 0xFF && (jpeg[pos + 1] & 0xFF) != 0xDA) {
            int size = 2 + (((jpeg[pos + 2] & 0xFF) << 8) | (jpeg[pos + 3] & 0xFF));
            boolean exif = (jpeg[pos + 1] & 0xFF) == 0xE1 && pos + 4 + EXIF_HEADER.length <= jpeg.length
                    && startsWith(java.util.Arrays.copyOfRange(jpeg, pos + 4, pos + 4 + EXIF_HEADER.length), EXIF_HEADER);
            if (!exif) {
                result.write(jpeg, pos, Math.min(size, jpeg.length - pos));
            }
            pos += size;
        }
        if (pos < jpeg.length) {
            result.write(jpeg, pos, jpeg.length - pos);
        }
        out.write(result.toByteArray());
    }

    private void readTiff(ByteBuffer tiff) throws IOException {
        short order = tiff.getShort(0);
        if (order == 0x4949) {
            tiff.order(ByteOrder.LITTLE_ENDIAN);
        } else if (order != 0x4D4D) {
            throw new IOException("bad TIFF byte order");
        }
        int next = readIfd(tiff, tiff.getInt(4), IFD_0);
        if (next > 0) {
            readIfd(tiff, next, IFD_1);
        }
    }

    /** Reads the IFD's tags (following the pointers to other IFDs); answers the next IFD's offset. */
    private int readIfd(ByteBuffer tiff, int offset, int ifd) throws IOException {
        int count = tiff.getShort(offset) & 0xFFFF;
        for (int i = 0; i < count; i++) {
            int entry = offset + 2 + i * 12;
            int tagId = tiff.getShort(entry) & 0xFFFF;
            int type = tiff.getShort(entry + 2) & 0xFFFF;
            int components = tiff.getInt(entry + 4);
            if (type <= 0 || type >= TYPE_SIZES.length || components < 0) {
                continue;
            }
            int size = TYPE_SIZES[type] * components;
            int valueAt = size > 4 ? tiff.getInt(entry + 8) : entry + 8;
            int target = pointerTarget(tagId, ifd);
            if (target >= 0) {
                int pointed = tiff.getInt(entry + 8);
                if (pointed > offset) {
                    readIfd(tiff, pointed, target);
                }
                continue;
            }
            tags.add(new ExifTag((short) tagId, (short) type, components, ifd, readValue(tiff, valueAt, type, components, size)));
        }
        return tiff.getInt(offset + 2 + count * 12);
    }

    private static int pointerTarget(int tagId, int ifd) {
        if (tagId == POINTER_EXIF && ifd == IFD_0) {
            return IFD_EXIF;
        } else if (tagId == POINTER_GPS && ifd == IFD_0) {
            return IFD_GPS;
        } else if (tagId == POINTER_INTEROP && ifd == IFD_EXIF) {
            return IFD_INTEROP;
        }
        return -1;
    }

    private static Object readValue(ByteBuffer tiff, int at, int type, int components, int size) {
        switch (type) {
            case 3: case 4: case 8: case 9: {
                long[] values = new long[components];
                for (int i = 0; i < components; i++) {
                    if (type == 3) {
                        values[i] = tiff.getShort(at + 2 * i) & 0xFFFF;
                    } else if (type == 8) {
                        values[i] = tiff.getShort(at + 2 * i);
                    } else if (type == 4) {
                        values[i] = tiff.getInt(at + 4 * i) & 0xFFFFFFFFL;
                    } else {
                        values[i] = tiff.getInt(at + 4 * i);
                    }
                }
                return values;
            }
            case 5: case 10: {
                ExifRational[] values = new ExifRational[components];
                for (int i = 0; i < components; i++) {
                    long numerator = tiff.getInt(at + 8 * i);
                    long denominator = tiff.getInt(at + 8 * i + 4);
                    if (type == 5) {
                        numerator &= 0xFFFFFFFFL;
                        denominator &= 0xFFFFFFFFL;
                    }
                    values[i] = new ExifRational(numerator, denominator);
                }
                return values;
            }
            default: {
                byte[] bytes = new byte[size];
                for (int i = 0; i < size; i++) {
                    bytes[i] = tiff.get(at + i);
                }
                if (type != 2) {
                    return bytes;
                }
                int end = 0;
                while (end < bytes.length && bytes[end] != 0) {
                    end++;
                }
                return new String(bytes, 0, end, StandardCharsets.UTF_8);
            }
        }
    }

    /** A big-endian TIFF block: IFD 0 with the set tags of IFD 0 and a pointer to the Exif IFD. */
    private byte[] writeTiff() throws IOException {
        List<ExifTag> ifd0 = new ArrayList<>();
        List<ExifTag> exif = new ArrayList<>();
        for (ExifTag tag : tags) {
            if (tag.getIfd() == IFD_0) {
                ifd0.add(tag);
            } else if (tag.getIfd() == IFD_EXIF) {
                exif.add(tag);
            }
        }
        int ifd0Entries = ifd0.size() + (exif.isEmpty() ? 0 : 1);
        int ifd0Size = ifdSize(ifd0Entries, ifd0);
        ByteBuffer out = ByteBuffer.allocate(8 + ifd0Size + (exif.isEmpty() ? 0 : ifdSize(exif.size(), exif)));
        out.putShort((short) 0x4D4D).putShort((short) 42).putInt(8);
        int exifAt = 8 + ifd0Size;
        writeIfd(out, 8, ifd0, exif.isEmpty() ? -1 : exifAt, ifd0Entries);
        if (!exif.isEmpty()) {
            writeIfd(out, exifAt, exif, -1, exif.size());
        }
        return out.array();
    }

    private static int ifdSize(int entries, List<ExifTag> tags) throws IOException {
        int size = 2 + entries * 12 + 4;
        for (ExifTag tag : tags) {
            int length = bytesOf(tag).length;
            size += length > 4 ? length + (length & 1) : 0;
        }
        return size;
    }

    private static void writeIfd(ByteBuffer out, int at, List<ExifTag> tags, int exifPointer, int entries) throws IOException {
        int data = at + 2 + entries * 12 + 4;
        out.position(at);
        out.putShort((short) entries);
        for (ExifTag tag : tags) {
            byte[] bytes = bytesOf(tag);
            out.putShort(tag.getTagId()).putShort(tag.getDataType()).putInt(bytes.length);
            if (bytes.length > 4) {
                out.putInt(data);
                int entryEnd = out.position();
                out.position(data);
                out.put(bytes);
                data += bytes.length + (bytes.length & 1);
                out.position(entryEnd);
            } else {
                byte[] inline = new byte[4];
                System.arraycopy(bytes, 0, inline, 0, bytes.length);
                out.put(inline);
            }
        }
        if (exifPointer >= 0) {
            out.putShort((short) POINTER_EXIF).putShort((short) 4).putInt(1).putInt(exifPointer);
        }
        out.putInt(0);
    }

    private static byte[] bytesOf(ExifTag tag) throws IOException {
        Object value = tag.getValue();
        if (value instanceof byte[]) {
            return (byte[]) value;
        }
        if (value instanceof String) {
            return (value + "\0").getBytes(StandardCharsets.UTF_8);
        }
        throw new IOException("tag " + (tag.getTagId() & 0xFFFF) + ": only byte and text values are written");
    }

    private static boolean startsWith(byte[] bytes, byte[] prefix) {
        if (bytes.length < prefix.length) {
            return false;
        }
        for (int i = 0; i < prefix.length; i++) {
            if (bytes[i] != prefix[i]) {
                return false;
            }
        }
        return true;
    }
}
