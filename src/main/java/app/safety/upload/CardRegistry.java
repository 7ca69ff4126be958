/*
 * Keeps process-wide card state in static fields and builds the list of cards to capture for a
 * document type. initCardNames must run before getCardName, since it fills the number-to-name
 * table from string resources. getCardCode turns a card name such as "J1" into the number used as
 * that table's key. getCardsForType and createCards produce Card objects whose names follow the
 * same type-plus-digit pattern.
 */
package app.safety.upload;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.didi.safety.god.R;
import com.didi.safety.god.http.Card;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CardRegistry {

    public static final String TYPE_J = "J";
    public static final String TYPE_S = "S";
    public static final String TYPE_C = "C";
    public static final String TYPE_X = "X";

    public static String currentType;
    /**
     * Keyed by card code. SparseArray.get returns null for codes never put, such as 88 or 12 from
     * getCardCode.
     */
    public static SparseArray<String> cardNames = new SparseArray<>();

    // region Base State
    public static void reset() {
        // Clears both static values; after this getCardName returns null until initCardNames runs
        // again.
        currentType = "";
        cardNames.clear();
    }

    public static String getCurrentType() {
        return currentType;
    }

    public static void setCurrentType(String type) {
        currentType = type;
    }
    // endregion

    // region Card Generation
    public static List<Card> getCardsForType(String type) {
        // Card count and auto-detect flag per type: J and S give two cards with detection on, X
        // gives three, WY and WJ give one with detection off, and C gives one with detection on.
        // Other types give an empty list, and a null type throws NullPointerException from the
        // string switch.
        switch (type) {
            case TYPE_J:
                return createCards(TYPE_J, 2, 1);
            case TYPE_S:
                return createCards(TYPE_S, 2, 1);
            case TYPE_X:
                return createCards(TYPE_X, 3, 1);
            case "WY":
            case "WJ":
                return createCards(type, 1, 0);
            case TYPE_C:
                return createCards(type, 1, 1);
            default:
                return new ArrayList<>();
        }
    }

    public static String getCardName(int cardNumber) {
        return cardNames.get(cardNumber);
    }

    public static void putCardName(int cardNumber, String name) {
        cardNames.put(cardNumber, name);
    }
    // endregion

    public static void initCardNames(String docType, Activity activity) {
        // Puts overwrite existing keys, so calling this again refreshes the names without a reset.
        // Keys match the codes from getCardCode, e.g. "X3" gives 4, stored here as the
        // safety_god_vehicle_lis_b text; key 9 has no card name in getCardCode.
        setCurrentType(docType);
        putCardName(1, activity.getString(R.string.safety_god_driving_lis) + activity.getString(R.string.safety_god_detection_card_pre1));
        putCardName(2, activity.getString(R.string.safety_god_driving_lis) + activity.getString(R.string.safety_god_detection_card_pre2));
        putCardName(3, activity.getString(R.string.safety_god_vehicle_lis) + activity.getString(R.string.safety_god_detection_card_pre1));
        putCardName(4, activity.getString(R.string.safety_god_vehicle_lis_b));
        putCardName(5, activity.getString(R.string.safety_god_vehicle_lis) + activity.getString(R.string.safety_god_detection_card_pre2));
        putCardName(6, activity.getString(R.string.safety_god_id) + activity.getString(R.string.safety_god_detection_id_card_pre1));
        putCardName(7, activity.getString(R.string.safety_god_id) + activity.getString(R.string.safety_god_detection_id_card_pre2));
        putCardName(8, activity.getString(R.string.safety_god_car));
        putCardName(9, activity.getString(R.string.safety_god_car_plate));
        putCardName(-1, activity.getString(R.string.safety_god_wycj));
        putCardName(-2, activity.getString(R.string.safety_god_wycy));
    }
    public static String getCardLabel(Context context, String type) {
        switch (type) {
            case TYPE_S:
                return context.getString(R.string.safety_god_id);
            case TYPE_J:
                return context.getString(R.string.safety_god_driving_lis);
            case TYPE_C:
                return context.getString(R.string.safety_god_car);
            case TYPE_X:
                return context.getString(R.string.safety_god_vehicle);
            case "WY":
                return context.getString(R.string.safety_god_wycy);
            case "WJ":
                return context.getString(R.string.safety_god_wycj);
            default:
                return "";
        }
    }
    /**
     * Numbers are not in name order: X2 maps to 5 and X3 to 4, matching the keys initCardNames
     * uses. Unknown names such as "J3" return 0, which has no entry in cardNames.
     */
    public static int getCardCode(String cardType) {

        switch (cardType) {
            case "X1":
                return 3;
            case "X2":
                return 5;
            case "X3":
                return 4;
            case "J1":
                return 1;
            case "J2":
                return 2;
            case "S1":
                return 6;
            case "S2":
                return 7;
            case "C1":
                return 8;
            case "C2":
                return 88;
            case "VIN1":
                return 12;
            case "WY1":
                return -2;
            case "WJ1":
                return -1;
            default:
                return 0;
        }
    }

    public static List<Card> createCards(String type, int count, int detect) {
        List<Card> cards = new ArrayList<>(count);
        // Either 1 or 2; only used for counts 2 and 3, to pick which of the first two cards comes
        // first.
        int randomIndex = new Random().nextInt(2) + 1;
        if (count == 1) {
            Card card = new Card();
            card.setPicAutoDect(detect);
            card.setCardName(type + "1");
            cards.add(card);
        } else if (count == 2) {
            Card card1 = new Card();
            card1.setPicAutoDect(detect);
            card1.setCardName(type + randomIndex);
            cards.add(card1);

            Card card2 = new Card();
            card2.setPicAutoDect(detect);
            // Takes the other of the two indexes, so the pair is always type1 and type2 in random
            // order, e.g. randomIndex 2 gives "J2" then "J1".
            card2.setCardName(type + ((randomIndex == 1) ? 2 : 1));
            cards.add(card2);
        } else if (count == 3) {
            Card card1 = new Card();
            card1.setPicAutoDect(detect);
            card1.setCardName(type + randomIndex);
            cards.add(card1);

            Card card2 = new Card();
            card2.setPicAutoDect(detect);
            card2.setCardName(type + ((randomIndex == 1) ? 2 : 1));
            cards.add(card2);

            Card card3 = new Card();
            card3.setPicAutoDect(detect);
            // The third card is never shuffled and always comes last. Counts other than 1, 2 or 3
            // match no branch and return an empty list.
            card3.setCardName(type + "3");
            cards.add(card3);
        }
        return cards;
    }
}
