/*
 * Stand-in for the push SDK's SessionEvent (outside code): an event of the push connection handed to each
 * EventHandler. No built line reads a member of it, so it carries none.
 */
package app.push.core.net.event;

public class SessionEvent {
}
