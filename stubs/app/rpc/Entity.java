package app.rpc;

import net.jalvovia.body.Body;

/**
 * Stand-in for the RPC SDK's message entity (outside code): the body that a request or a response
 * carries.
 */
public interface Entity extends Body {
}
