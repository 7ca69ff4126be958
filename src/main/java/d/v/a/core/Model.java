package d.v.a.core;

/**
 * Base class for all data models to extend, then their responses can be understood with the exact model
 */
public abstract class Model {

}
