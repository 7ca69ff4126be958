/*
 * Holds the content type and optional file name shared by part bodies, and answers the PartBody
 * lookups with them.
 */
package net.jalvovia.body;

import net.web.http.entity.ContentType;

public abstract class NamedBody extends AbstractBody implements PartBody, BodyConstants {

    public final ContentType contentType;
    /**
     * When this is null, Part.buildContentDisposition leaves the filename attribute out.
     */
    public final String fileName;

    public NamedBody(ContentType contentType, String fileName) {
        this.contentType = contentType;
        this.fileName = fileName;
    }

    /**
     * @return Значение поля filename если оно опеределено в Content-Disposition
     */
    @Override
    public String getFileName() {
        return fileName;
    }

    /**
     * @return тип содержимого
     */
    @Override
    public ContentType getContentType() {
        return contentType;
    }
}
