/*
 * Three mutable static fields: a ProcedureInfo, a ResultCallback and procedureId.
 */
package app.navigation;

import lifecycle.ResultCallback;

public class NavigationState {
    public static ProcedureInfo procedureInfo;
    public static ResultCallback listener;
    public static String procedureId;
}
