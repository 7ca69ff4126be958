/*
 * Builds the tag strings for the discovery lists by appending a fixed suffix to the shared prefix.
 * The care list, for example, yields "car_life_DiscoveryDiscoveryCareList".
 */
package app.discovery.config;

/**
 * Discovery 频道 Tags
 */
public class DiscoveryTags {

    public static final String DISCOVERY_TAG_PREFIX = "car_life_Discovery";

    public static String getDiscoveryCareListTag() {
        return DISCOVERY_TAG_PREFIX + "DiscoveryCareList";
    }

    public static String getDiscoveryRecommendListTag() {
        return DISCOVERY_TAG_PREFIX + "DiscoveryRecommendList";
    }
}
