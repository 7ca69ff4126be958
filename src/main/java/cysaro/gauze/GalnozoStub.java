/*
 * Empty class with no fields or methods.
 */
package cysaro.gauze;

public class GalnozoStub {
}
