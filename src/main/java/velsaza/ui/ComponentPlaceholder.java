/*
 * Empty class with no fields or methods.
 */
package velsaza.ui;

public class ComponentPlaceholder {
}
