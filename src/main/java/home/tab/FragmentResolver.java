package home.tab;

/**
 * Implementations differ on unknown ids: HomeTabProvider returns an empty string, MixedTabProvider
 * returns null.
 */
public interface FragmentResolver {

    /**
     * 根据 tab id 获取对应 Fragment 的类名
     *
     * @param tagIds
     */
    String resolveFragment(String tagIds);
}
