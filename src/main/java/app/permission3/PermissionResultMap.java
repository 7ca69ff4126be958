/*
 * Maps each PermRes ordinal to a small case number for use in a switch: ALLOW_REQUEST to 1,
 * GRANTED to 2 and REJECT_REQUEST to 3, while any other constant keeps the array default 0.
 */
package app.permission3;

import com.didi.permission.core.PermissionCoreUtils;

/**
 * Maps each {@link PermissionCoreUtils.PermRes} ordinal to its switch case number.
 */
public final class PermissionResultMap {

    public static final int[] PERM_RES_CASES = new int[PermissionCoreUtils.PermRes.values().length];

    static {
        PERM_RES_CASES[PermissionCoreUtils.PermRes.ALLOW_REQUEST.ordinal()] = 1;
        PERM_RES_CASES[PermissionCoreUtils.PermRes.GRANTED.ordinal()] = 2;
        PERM_RES_CASES[PermissionCoreUtils.PermRes.REJECT_REQUEST.ordinal()] = 3;
    }
}
