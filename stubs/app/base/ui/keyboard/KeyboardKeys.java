/* Stand-in for the key sets of the maker's input keyboards (outside code that can't be had):
 * the amount pad, the province picker and the letters-and-digits pad. Called members only. */
package app.base.ui.keyboard;

public final class KeyboardKeys {

    /** The amount pad, three keys a row; DELETE_ITEM is the delete key. */
    public static final String[] KEYS = {
            "1", "2", "3", "4", "5", "6", "7", "8", "9", ".", "0", "DELETE_ITEM"};

    /** The short names of the provinces that start a plate number. */
    public static final String[] PROVINCE_KEYS = {
            "京", "津", "沪", "渝", "冀", "豫", "云", "辽", "黑", "湘", "皖", "鲁", "新",
            "苏", "浙", "赣", "鄂", "桂", "甘", "晋", "蒙", "陕", "吉", "闽", "贵", "粤",
            "青", "藏", "川", "宁", "琼"};

    /** Digits and capital letters, for the rest of a plate, a VIN or an engine number; DELETE_ITEM is the delete key. */
    public static final String[] ALPHANUMERIC_KEYS = {
            "1", "2", "3", "4", "5", "6", "7", "8", "9", "0",
            "Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P",
            "A", "S", "D", "F", "G", "H", "J", "K", "L",
            "Z", "X", "C", "V", "B", "N", "M", "DELETE_ITEM"};

    private KeyboardKeys() {
    }
}
