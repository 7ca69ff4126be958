package com.didi.velsaza.frame.component.act;

import flow.BaseProcedure;

/**
 * The flow's web page step the service registry lists as a Module: as each flow step, it stands
 * in the procedure registry with the flow's callback from init to destroy (BaseProcedure), where
 * the page's answer finds it.
 */
public class VelsaZaWebComponent extends BaseProcedure {
}
