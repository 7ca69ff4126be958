/*
 * Page-name constants for discovery tabs. SimpleListRegistry gives TAB_VIDEO no default item
 * decoration.
 */
package simplelist;

public class DiscoveryTabs {
    public static final String TAB_ANSWER = "discovery_answer";
    public static final String TAB_CARE = "discovery_care";
    public static final String TAB_RECOMMEND = "discovery_recommend";
    public static final String TAB_VIDEO = "discovery_video";
}
