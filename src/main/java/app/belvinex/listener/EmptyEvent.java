/*
 * Marker event with no data; AppealStartListener posts one on EventDispatcher before it starts an
 * appeal.
 */
package app.belvinex.listener;

public class EmptyEvent {
}
