/*
 * Turns a parameter map into either a URL query string or a signing base string. Every path first
 * converts values to strings with toParamList or toStringParamList. The signing methods then sort
 * the entries by key and concatenate each key directly followed by its value, behind a seed or the
 * fixed salt. The query methods pass the unsorted list to UrlCodec.buildQuery with CHARSET.
 */
package app.net.sign;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ParamSigner {

    /**
     * Prefix of every string buildSignBase produces.
     */
    public static final String SIGN_SALT = "YOUR_SIGN_SALT";
    public static String CHARSET = "UTF-8";
    /**
     * Keys starting with this are left out of buildSignBase but kept by prependSignString.
     */
    public static final String IGNORE_PREFIX = "__x_";

    /**
     * Example: {b=" 2", a="1"} with seed "s" gives "sa1b2"; values are trimmed, keys are not, and
     * nothing separates the pairs.
     */
    public static String prependSignString(Map<String, Object> params, String seed) {
        List<ParamEntry> paramEntryList = sortedParamList(params);

        StringBuilder sb = new StringBuilder(seed);
        for (ParamEntry paramEntry : paramEntryList) {
            sb.append(paramEntry.getKey());
            sb.append(paramEntry.getValue().trim());
        }
        return sb.toString();
    }

    public static String encodeStringMap(Map<String, String> params) {
        return UrlCodec.buildQuery(toStringParamList(params), CHARSET);
    }

    public static String encodeObjectMap(Map<String, Object> params) {
        return UrlCodec.buildQuery(toParamList(params), CHARSET);

    }

    public static List<ParamEntry> toParamList(final Map<String, Object> params) {
        List<ParamEntry> result = new LinkedList<ParamEntry>();
        for(Map.Entry<String, Object> entry : params.entrySet()) {
            Object o = entry.getValue();
            String value ;
            if (o instanceof String) {
                value = (String) o;
            } else {
                // A null value is not a String, so it becomes the text "null"; entries keep the
                // map's iteration order.
                value = String.valueOf(o);
            }
            result.add(new ParamEntry(entry.getKey(), value));
        }

        return result;
    }

    public static List<ParamEntry> toStringParamList(final Map<String, String> params) {
        List<ParamEntry> result = new LinkedList<ParamEntry>();
        for(Map.Entry<String, String> entry : params.entrySet()) {
            Object o = entry.getValue();
            String value ;
            if (o instanceof String) {
                value = (String) o;
            } else {
                value = String.valueOf(o);
            }
            result.add(new ParamEntry(entry.getKey(), value));
        }

        return result;
    }

    public static String buildSignBase(Map<String, Object> params) {
        List<ParamEntry> paramEntryList = sortedParamList(params);

        StringBuilder sb = new StringBuilder(SIGN_SALT);

        for (ParamEntry paramEntry : paramEntryList) {
            if (paramEntry.getKey().startsWith(IGNORE_PREFIX)) continue;
            sb.append(paramEntry.getKey());
            sb.append(paramEntry.getValue());
        }
        return sb.toString();
    }

    public static List<ParamEntry> sortedParamList(Map<String, Object> params) {
        List<ParamEntry> paramEntryList = toParamList(params);
        Collections.sort(paramEntryList, new ParamNameComparator());
        return paramEntryList;
    }

    private static class ParamNameComparator implements Comparator<ParamEntry> {
        @Override
        public int compare(final ParamEntry o1, final ParamEntry o2) {
            // Plain String.compareTo, so ordering is by UTF-16 code unit: "Z" sorts before "a".
            // Two keys from one map are never equal.
            return o1.getKey().compareTo(o2.getKey());
        }
    }

}
