package discovery.detail;

/**
 * Turns the detail page's content field, which arrives with its markup escaped as HTML entities,
 * back into the HTML that the WebView shows. Null gives an empty string.
 */
public class HtmlContentParser {

    public static String parse(String content) {
        if (content == null) {
            return "";
        }
        return content.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&nbsp;", " ").replace("&amp;", "&");
    }
}
