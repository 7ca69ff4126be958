/*
 * Converts between gzip data and plain data in memory. gunzipToString decompresses a stream into a
 * String, and gzipBytes compresses a byte array.
 */
package app.util3;

import app.upgrade.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.io.IOUtils;

public class GzipUtils {
   public static String gunzipToString(InputStream inputStream) throws Exception {
      GZIPInputStream gIn = null;
      String result = null;

      try {
         gIn = new GZIPInputStream(inputStream);
         // Without a charset argument, IOUtils.toString decodes with the platform default charset.
         result = IOUtils.toString(gIn);
      } finally {
         // Closing the gzip stream also closes the stream passed in. A failure while closing is
         // only logged.
         if (gIn != null) {
            try {
               gIn.close();
            } catch (IOException e) {
               Logger.log(e.getMessage());
            }
         }

      }

      return result;
   }

   public static byte[] gzipBytes(byte[] src) throws Exception {
      ByteArrayOutputStream baos = null;
      GZIPOutputStream gout = null;
      byte[] result = null;

      try {
         baos = new ByteArrayOutputStream();
         gout = new GZIPOutputStream(baos);
         gout.write(src);
         // finish writes the gzip trailer, and it must run before the bytes are read out or the
         // result would be incomplete.
         gout.finish();
         result = baos.toByteArray();
      } finally {
         if (gout != null) {
            try {
               gout.close();
            } catch (IOException e) {
               Logger.log(e.getMessage());
            }
         }

      }

      return result;
   }
}
