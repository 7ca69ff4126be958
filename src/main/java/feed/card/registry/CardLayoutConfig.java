/*
 * Holds the card classes and layout resource ids for each card type, which the registry reads when
 * it inflates a card's header, body, footer and extra views. Each getter looks the type up in its
 * own map and falls back when the type is absent: headers to defaultHeaderLayout, bodies to
 * defaultBodyLayout, footers and extras to NO_LAYOUT. The nested builder fills the same kinds of
 * maps with fluent calls and hands them over in build(). Unlike the plain constructor, the builder
 * defaults bodies to LINEAR_LAYOUT and headers to the common header resource.
 */
package feed.card.registry;

import com.gardenor.card.framework.FeedBaseCard;
import com.gardenor.card.framework.R;

import java.util.HashMap;
import java.util.Map;

public class CardLayoutConfig {

    /**
     * Sentinel for "no view": the registry's inflate methods return null whenever a lookup yields
     * it.
     */
    public static int NO_LAYOUT = -1;
    /**
     * Sentinel that makes inflateBody build a vertical LinearLayout in code instead of inflating a
     * resource; Android resource ids are never 0, so it cannot clash with a real layout.
     */
    public static int LINEAR_LAYOUT = 0;

    public int defaultHeaderLayout;
    /**
     * A config made without the builder gives no body view to any type that lacks a body entry.
     */
    public int defaultBodyLayout = CardLayoutConfig.NO_LAYOUT;
    public Map<Integer, Class> cardClasses = new HashMap<>();
    public Map<Integer, Integer> headerLayouts = new HashMap<>();
    public Map<Integer, Integer> bodyLayouts = new HashMap<>();
    public Map<Integer, Integer> footerLayouts = new HashMap<>();
    public Map<Integer, Integer> extraLayouts = new HashMap<>();

    /**
     * Example: with a builder-made config and no body entry for type 10000, the lookup yields null
     * and the LINEAR_LAYOUT default of 0 is returned.
     */
    public int getBodyLayout(int cardType) {
        Integer I = bodyLayouts.get(cardType);
        if (I == null) {
            return defaultBodyLayout;
        }
        return I;
    }

    public int getFooterLayout(int cardType) {
        Integer I = footerLayouts.get(cardType);
        if (I == null) {
            return NO_LAYOUT;
        }
        return I;
    }

    public int getExtraLayout(int cardType) {
        Integer I = extraLayouts.get(cardType);
        if (I == null) {
            return NO_LAYOUT;
        }
        return I;
    }

    public int getHeaderLayout(int cardType) {
        Integer I = headerLayouts.get(cardType);
        if (I == null) {
            return defaultHeaderLayout;
        }
        return I;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        public int defaultHeaderLayout = R.layout.feed_card_common_header;
        public int defaultBodyLayout = CardLayoutConfig.LINEAR_LAYOUT;
        public Map<Integer, Class> cardClasses = new HashMap<>();
        public Map<Integer, Integer> headerLayouts = new HashMap<>();
        public Map<Integer, Integer> bodyLayouts = new HashMap<>();
        public Map<Integer, Integer> footerLayouts = new HashMap<>();
        public Map<Integer, Integer> extraLayouts = new HashMap<>();

        public Builder setDefaultBodyLayout(int defaultBodyLayout) {
            this.defaultBodyLayout = defaultBodyLayout;
            return this;
        }

        public Builder setDefaultHeaderLayout(int defaultHeaderLayout) {
            this.defaultHeaderLayout = defaultHeaderLayout;
            return this;
        }

        /**
         * The put* methods only set layouts and never touch cardClasses, so they overwrite earlier
         * entries without the duplicate check that the add* methods apply.
         */
        public Builder putFooterLayout(int cardType, int resId) {
            footerLayouts.put(cardType, resId);
            return this;
        }

        public Builder putHeaderLayout(int cardType, int resId) {
            headerLayouts.put(cardType, resId);
            return this;
        }

        public CardLayoutConfig build() {
            CardLayoutConfig c = new CardLayoutConfig();
            c.defaultHeaderLayout = defaultHeaderLayout;
            c.defaultBodyLayout = defaultBodyLayout;

            // The maps are handed over, not copied, so any put on this builder after build() still
            // changes the built config.
            c.cardClasses = cardClasses;
            c.headerLayouts = headerLayouts;
            c.bodyLayouts = bodyLayouts;
            c.footerLayouts = footerLayouts;
            c.extraLayouts = extraLayouts;
            return c;
        }

        /**
         * A null class returns without storing the header resource; a type already added through
         * this builder throws IllegalArgumentException before anything is written.
         */
        public <T extends FeedBaseCard> Builder addCardClassWithHeader(int cardType, Class<T> clazz, int resId) {
            if (clazz == null) {
                return this;
            }

            if (this.cardClasses.containsKey(cardType)) {
                throw new IllegalArgumentException("cardType of " + cardType + " has already been registered!");
            }
            this.cardClasses.put(cardType, clazz);
            headerLayouts.put(cardType, resId);
            return this;
        }

        public Builder putExtraLayout(int cardType, int resId) {
            extraLayouts.put(cardType, resId);
            return this;
        }

        public <T extends FeedBaseCard> Builder addCardClass(int cardType, Class<T> clazz) {
            if (clazz == null) {
                return this;
            }

            if (this.cardClasses.containsKey(cardType)) {
                throw new IllegalArgumentException("cardType of " + cardType + " has already been registered!");
            }
            this.cardClasses.put(cardType, clazz);
            return this;
        }

        /**
         * Same checks as addCardClassWithHeader, but the resource id goes into bodyLayouts.
         */
        public <T extends FeedBaseCard> Builder addCardClassWithBody(int cardType, Class<T> clazz, int resId) {
            if (clazz == null) {
                return this;
            }

            if (this.cardClasses.containsKey(cardType)) {
                throw new IllegalArgumentException("cardType of " + cardType + " has already been registered!");
            }
            this.cardClasses.put(cardType, clazz);
            bodyLayouts.put(cardType, resId);
            return this;
        }

        public Builder putBodyLayout(int cardType, int resId) {
            bodyLayouts.put(cardType, resId);
            return this;
        }
    }
}
