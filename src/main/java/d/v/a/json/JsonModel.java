package d.v.a.json;

import d.v.a.core.Model;

/**
 * Json data model
 */
public class JsonModel extends Model {
}
