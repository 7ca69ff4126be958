/*
 * Declares a class with no fields, methods or constructors of its own.
 */
package flow;

public class NullProcedure {
}
