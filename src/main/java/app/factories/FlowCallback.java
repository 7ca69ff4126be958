package app.factories;

import flow.BaseProcedure;

/**
 * A flow step the registry lists as a Module: a procedure of the flow, which keeps itself with the
 * flow's callback in the procedure registry under its key until it is destroyed, like the flow's
 * other procedures. It carries no alias, so the flow's look-ups by alias never yield it.
 */
public class FlowCallback extends BaseProcedure {
}
