/*
 * Holds parameter name constants and a list, requiredKeys, filled once by the static block with
 * four of them; keyPe is not added to it.
 */
package raven.constant;

import java.util.ArrayList;
import java.util.List;

public class RequiredKeys {

    public static final String keyAid = "aid";
    public static final String keyOid = "oid";
    public static final String keyUid = "uid";
    public static final String keyP = "p";
    public static final String keyPe = "pe";

    public static List<String> requiredKeys = new ArrayList<>();

    static {
        requiredKeys.add(keyAid);
        requiredKeys.add(keyOid);
        requiredKeys.add(keyUid);
        requiredKeys.add(keyP);
    }
}
