/*
 * Detects APNG data and splits it into chunks. The three isApng* helpers open a file, asset or raw
 * resource, pass the stream to isApng, close it afterwards, and turn any failure into false.
 * isApng and parseChunks both check the PNG signature and then walk the chunks through parseChunk.
 * parseChunk reads a chunk header, builds the typed chunk object, lets it parse its own body, and
 * then reads the trailing CRC. isApng stops at the first animation control chunk, while
 * parseChunks collects chunks until the reader is exhausted.
 */
package com.didi.sdk.webp.bucket.apng.decode;

import android.content.Context;

import vendor.common.media.image.anim.core.io.ByteSource;
import vendor.common.media.image.anim.core.io.InputStreamByteSource;
import vendor.common.media.image.anim.apng.chunk.AnimationControlChunk;
import vendor.common.media.image.anim.apng.chunk.Chunk;
import vendor.common.media.image.anim.apng.chunk.EndChunk;
import vendor.common.media.image.anim.apng.chunk.FrameControlChunk;
import vendor.common.media.image.anim.apng.chunk.FrameDataChunk;
import vendor.common.media.image.anim.apng.chunk.ImageDataChunk;
import vendor.common.media.image.anim.apng.chunk.ImageHeaderChunk;
import app.protocol.codec.BinaryReader;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class APNGParser {

    /**
     * Thrown when the signature does not match; isApng drops it silently but prints other I/O
     * errors.
     */
    static class FormatException extends IOException {
        public FormatException() {
            super("APNG Format error");
        }
    }

    /**
     * Any exception, such as a missing file, yields false; the finally block closes the stream on
     * every path, including the early return.
     */
    public static boolean isApngFile(String path) {
        boolean isApng = false;
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(path);
            InputStreamByteSource byteSource = new InputStreamByteSource(inputStream);
            isApng = isApng(byteSource);
            return isApng;
        } catch (Exception e) {
            return false;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static boolean isApngAsset(Context context, String path) {
        boolean isApng = false;
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(path);
            isApng = isApng(new InputStreamByteSource(inputStream));
            return isApng;
        } catch (Exception e) {
            return false;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static boolean isApngResource(Context context, int resId) {
        boolean isApng = false;
        InputStream inputStream = null;
        try {
            inputStream = context.getResources().openRawResource(resId);
            isApng = isApng(new InputStreamByteSource(inputStream));
            return isApng;
        } catch (Exception e) {
            return false;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reuses the source when it already is a BinaryReader, so its position advances in place;
     * otherwise a new reader wraps it. A bad signature, a read error or a PNG with no animation
     * control chunk all give false.
     */
    public static boolean isApng(ByteSource byteSource) {
        BinaryReader binaryReader = null;
        if (byteSource instanceof BinaryReader) {
            binaryReader = (BinaryReader) byteSource;
        } else {
            binaryReader = new BinaryReader(byteSource);
        }
        try {
            // The signature is matched as two tags in sequence; a mismatch throws FormatException,
            // which the catch below drops without a trace.
            if (!binaryReader.matchesTag("\u0089PNG") || !binaryReader.matchesTag("\r\n\u001A\n")) {
                throw new FormatException();
            }
            // Scanning stops early, so chunks after the first animation control chunk are never
            // read.
            while (binaryReader.available() > 0) {
                Chunk chunk = parseChunk(binaryReader);
                if (chunk instanceof AnimationControlChunk) {
                    return true;
                }
            }
        } catch (IOException e) {
            if (!(e instanceof FormatException)) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static List<Chunk> parseChunks(BinaryReader reader) throws IOException {
        if (!reader.matchesTag("\u0089PNG") || !reader.matchesTag("\r\n\u001A\n")) {
            throw new FormatException();
        }

        // The list keeps file order; a failure in any chunk aborts the whole call with its
        // exception.
        List chunks = new ArrayList<Chunk>();
        while (reader.available() > 0) {
            Chunk chunk = parseChunk(reader);
            chunks.add(chunk);
        }
        return chunks;
    }

    public static Chunk parseChunk(BinaryReader reader) throws IOException {
        Chunk chunk = null;

        // Taken before the header is read, so it marks where this chunk's header starts, not its
        // body.
        int position = reader.position();
        int dataSize = reader.readInt32();
        int type = reader.readLength();
        if (type == AnimationControlChunk.TYPE) {
            chunk = new AnimationControlChunk();
        } else if (type == FrameControlChunk.TYPE) {
            chunk = new FrameControlChunk();
        } else if (type == FrameDataChunk.TYPE) {
            chunk = new FrameDataChunk();
        } else if (type == ImageDataChunk.TYPE) {
            chunk = new ImageDataChunk();
        } else if (type == ImageHeaderChunk.TYPE) {
            chunk = new ImageHeaderChunk();
        } else if (type == EndChunk.TYPE) {
            chunk = new EndChunk();
        } else {
            // Unknown types still become a generic Chunk, so unrecognised chunks are kept rather
            // than rejected.
            chunk = new Chunk();
        }
        chunk.position = position;
        chunk.type = type;
        chunk.length = dataSize;

        // The CRC is read straight after parse returns, so parse must leave the reader exactly at
        // the end of the chunk body for the next chunk to line up.
        chunk.parse(reader);

        chunk.crc = reader.readInt32();
        return chunk;
    }


}
