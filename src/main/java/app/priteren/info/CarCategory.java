/*
 * Pairs an integer code with a label; nothing in the class ties code values to the five CATEGORY
 * label constants.
 */
package app.priteren.info;

public class CarCategory {
    public static final String CATEGORY_0 = "营运客车";
    public static final String CATEGORY_1 = "货车/大中型客车";
    public static final String CATEGORY_2 = "7座以下非营运小型轿车";
    public static final String CATEGORY_3 = "面包车/7座以上非营运小客车";
    public static final String CATEGORY_4 = "其他机动车";

    public int code;
    public String label;

    public CarCategory(int code, String label) {
        this.code = code;
        this.label = label;
    }
}
