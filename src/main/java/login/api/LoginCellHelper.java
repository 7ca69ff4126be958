package login.api;

/**
 * The phone number that the verify-code screen sends its code to, set before that screen opens.
 */
public class LoginCellHelper {
    private static String cell;

    public static void setCell(String value) {
        cell = value;
    }

    public static String getCell() {
        return cell;
    }
}
