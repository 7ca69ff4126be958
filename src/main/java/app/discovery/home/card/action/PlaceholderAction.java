/*
 * Empty class with no fields or methods.
 */
package app.discovery.home.card.action;

public class PlaceholderAction {
}
