/* Stand-in for the MFE platform's tag resolver (outside code by this product's maker): a request
 * tag names its page module, the part before the first ':' ("module:request"). */
package lib.mfe.service.tag;

public final class TagResolver {

    private static final TagResolver INSTANCE = new TagResolver();

    public static TagResolver getInstance() {
        return INSTANCE;
    }

    public String resolve(String tag) {
        int i = tag.indexOf(':');
        return i < 0 ? tag : tag.substring(0, i);
    }
}
