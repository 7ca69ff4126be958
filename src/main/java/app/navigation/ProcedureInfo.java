/*
 * Bundles one flow step: the Procedure that describes it, the ProcedureResult it came from and the
 * Module running it, all final. Navigator creates one per step. ComponentListenerAdapter reads
 * from it the route, the completion target and the next procedure id.
 */
package app.navigation;

import com.didi.greatwall.frame.http.data.ProcedureResult;

import app.procedure2.Procedure;
import lifecycle.Module;

public class ProcedureInfo {
    public final Module component;

    public final Procedure procedure;

    public final ProcedureResult result;

    public ProcedureInfo(Procedure procedure, ProcedureResult result, Module component) {
        this.procedure = procedure;
        this.result = result;
        this.component = component;
    }

    public Module getComponent() {
        return component;
    }

    public Procedure getProcedure() {
        return procedure;
    }

    public ProcedureResult getResult() {
        return result;
    }

    public static ProcedureInfo create(Procedure procedure, ProcedureResult result, Module component) {
        return new ProcedureInfo(procedure, result, component);
    }
}
