/*
 * Declares an empty public class with no fields or methods.
 */
package app.component.card;

public class CardConfig {
}
