/*
 * Declares a class with no members of its own.
 */
package app.ui.blur;

public class EmptyHolder {

}
