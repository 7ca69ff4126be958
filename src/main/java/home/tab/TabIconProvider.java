package home.tab;

/**
 * 用于获取Tab 的icon 资源
 */
public interface TabIconProvider {

    /**
     * HomeTabProvider looks the argument up as a tab id key, not a class name.
     */
    int getIcon(String class_name);
}
