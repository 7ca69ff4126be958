/*
 * Detects WebP data laid out as a RIFF container and splits it into chunks. The isWebp* helpers
 * open a file, asset or raw resource, pass the stream to isWebp, close it afterwards, and turn any
 * failure into false. isWebp and parseChunks both check the RIFF and WEBP tags and skip the size
 * field between them. They then walk the chunks through parseChunk, which reads the type and size,
 * builds the typed chunk object and lets it parse its own body. isWebp answers from the first
 * extended header chunk; parseChunks returns every chunk in file order.
 */
package com.didi.sdk.webp.bucket.webp.decode;

import android.content.Context;

import vendor.common.media.image.anim.core.io.ByteSource;
import vendor.common.media.image.anim.core.io.InputStreamByteSource;
import vendor.common.media.image.anim.webp.chunk.AlphaChunk;
import vendor.common.media.image.anim.webp.chunk.AnimationParamsChunk;
import vendor.common.media.image.anim.webp.chunk.Chunk;
import vendor.common.media.image.anim.webp.chunk.ExifChunk;
import vendor.common.media.image.anim.webp.chunk.ExtendedHeaderChunk;
import vendor.common.media.image.anim.webp.chunk.FrameChunk;
import vendor.common.media.image.anim.webp.chunk.IccChunk;
import vendor.common.media.image.anim.webp.chunk.Vp8Chunk;
import vendor.common.media.image.anim.webp.chunk.Vp8lChunk;
import vendor.common.media.image.anim.webp.chunk.XmpChunk;
import app.protocol.codec.BinaryReader;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class WebPParser {

    /**
     * Thrown only by parseChunks on a bad header; isWebp returns false for mismatched tags
     * instead, and drops this exception type without printing it.
     */
    static class FormatException extends IOException {
        public FormatException() {
            super("WebP Format error");
        }
    }

    /**
     * Any exception, such as a missing file, yields false; the finally block closes the stream on
     * every path.
     */
    public static boolean isWebpFile(String path) {
        boolean isWebp = false;
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(path);
            InputStreamByteSource byteSource = new InputStreamByteSource(inputStream);
            isWebp = isWebp(byteSource);
            return isWebp;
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

    public static boolean isWebpAsset(Context context, String path) {
        boolean isWebp = false;
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(path);
            isWebp = isWebp(new InputStreamByteSource(inputStream));
            return isWebp;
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

    public static boolean isWebpResource(Context context, int resId) {
        boolean isWebp = false;
        InputStream inputStream = null;
        try {
            inputStream = context.getResources().openRawResource(resId);
            isWebp = isWebp(new InputStreamByteSource(inputStream));
            return isWebp;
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
     * Reuses the source when it already is a BinaryReader, advancing its position in place. A
     * header mismatch, a read error or a WebP with no extended header chunk all give false.
     */
    public static boolean isWebp(ByteSource byteSource) {
        BinaryReader binaryReader = null;
        if (byteSource instanceof BinaryReader) {
            binaryReader = (BinaryReader) byteSource;
        } else {
            binaryReader = new BinaryReader(byteSource);
        }
        try {
            // FOURCC header
            if (!binaryReader.matchesTag("RIFF")) {
                return false;
            }
            binaryReader.skip(4L);

            if (!binaryReader.matchesTag("WEBP")) {
                return false;
            }
            // Scanning stops at the first extended header chunk, whose animation flag decides the
            // result; later chunks are never read.
            while (binaryReader.available() > 0) {
                Chunk chunk = parseChunk(binaryReader);
                if (chunk instanceof ExtendedHeaderChunk) {
                    return ((ExtendedHeaderChunk) chunk).isAnimated();
                }
            }

        } catch (IOException e) {
            if (!(e instanceof FormatException)) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Unlike isWebp, a header mismatch here throws FormatException, and an error in any chunk
     * aborts the whole call.
     */
    public static List<Chunk> parseChunks(BinaryReader reader) throws IOException {
        //WebP container specifications chunk 解析
        // FOURCC header
        if (!reader.matchesTag("RIFF")) {
            throw new FormatException();
        }
        // size
        reader.skip(4L);
        // WebP header
        if (!reader.matchesTag("WEBP")) {
            throw new FormatException();
        }

        List chunks = new ArrayList<Chunk>();
        // chunk
        while (reader.available() > 0) {
            Chunk chunk = parseChunk(reader);
            chunks.add(chunk);
        }

        return chunks;
    }

    public static Chunk parseChunk(BinaryReader reader) throws IOException {
        Chunk chunk = null;
        // chunk_header
        int position = reader.position();
        int type = reader.readInt32();
        int size = reader.readInt32Raw();

        if (ExtendedHeaderChunk.TYPE == type) {
            chunk = new ExtendedHeaderChunk();
        } else if (AnimationParamsChunk.TYPE == type) {
            chunk = new AnimationParamsChunk();
        } else if (FrameChunk.TYPE == type) {
            chunk = new FrameChunk();
        } else if (AlphaChunk.TYPE == type) {
            chunk = new AlphaChunk();
        } else if (Vp8Chunk.TYPE == type) {
            chunk = new Vp8Chunk();
        } else if (Vp8lChunk.TYPE == type) {
            chunk = new Vp8lChunk();
        } else if (IccChunk.TYPE == type) {
            chunk = new IccChunk();
        } else if (XmpChunk.TYPE == type) {
            chunk = new XmpChunk();
        } else if (ExifChunk.TYPE == type) {
            chunk = new ExifChunk();
        } else {
            // Unknown types fall back to a generic Chunk, so unrecognised chunks are still kept in
            // the list.
            chunk = new Chunk();
        }
        chunk.type = type;
        chunk.size = size;
        chunk.position = position;
        // Nothing is read after parse here, so the next chunk starts wherever parse leaves the
        // reader; parse must consume exactly this chunk's body.
        chunk.parse(reader);
        return chunk;
    }


}
