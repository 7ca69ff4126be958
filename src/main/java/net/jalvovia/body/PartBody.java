package net.jalvovia.body;

/**
 * A body that can stand as one part of a multipart body: its file name, if it has one, goes into
 * the part's Content-Disposition.
 */
public interface PartBody extends Body {

    /** The file name the part is sent under, or null for a plain form field. */
    String getFileName();
}
