/*
 * Collects card-number readings bucketed by length, 13 to 19 characters; readings of other lengths
 * are ignored and not counted. Once at least minTotal readings are in, it answers with one number
 * built from the fullest bucket by a per-position majority vote. Each answer clears all buckets,
 * so every answer comes from a fresh batch.
 */
package bankcard.scan;

import android.util.SparseArray;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 卡号投票器, 通过投票的方式输出最能信任的结果
 */
public class CardNumberVoter {

    public static final int MIN_CARD_LENGTH = 13;
    public static final int MAX_CARD_LENGTH = 19;

    /**
     * Holds one list per length from 13 to 19, created in the constructor so that get never
     * returns null for those keys.
     */
    public final SparseArray<List<String>> digitBuckets = new SparseArray<>();
    public int minTotal = 9;

    public CardNumberVoter(@IntRange(from = 1) int minTotal) {
        this.minTotal = minTotal;

        for (int i = MIN_CARD_LENGTH; i <= MAX_CARD_LENGTH; i++) {
            digitBuckets.append(i, new ArrayList<String>());
        }
    }

    /**
     * 添加一次数字投票
     *
     * @param digits digits of card number
     */
    public void add(@NonNull String digits) {
        // A batch that reached minTotal without being resolved is discarded before the new reading
        // is added.
        if (isReady()) clear();
        if (MIN_CARD_LENGTH <= digits.length() && MAX_CARD_LENGTH >= digits.length())
            digitBuckets.get(digits.length()).add(digits);
    }

    /**
     * @return 给出投票结果
     */
    public String resolve() {
        if (!isReady()) return null;

        List<String> targetSample = null;

        // The strict less-than means a tie between buckets goes to the shorter length.
        for (int i = MIN_CARD_LENGTH; i <= MAX_CARD_LENGTH; i++) {
            if (null == targetSample) targetSample = digitBuckets.get(i);
            else if (targetSample.size() < digitBuckets.get(i).size()) {
                targetSample = digitBuckets.get(i);
            }
        }

        // no result
        if (null == targetSample) return null;

        String result = null;
        // Do vote for each letter
        if (targetSample.size() > 2) {
            StringBuffer buffer = new StringBuffer(targetSample.get(0).length());

            for (int i = 0; i < targetSample.get(0).length(); i++) {
                int[] table = new int[127];
                char letter = '0';
                int votes = 0;
                for (int j = 0; j < targetSample.size(); j++) {
                    char c = targetSample.get(j).charAt(i);
                    table[c] += 1;
                    if (table[c] >= votes) {
                        letter = c;
                        votes = table[c];
                    }
                }

                buffer.append(letter);
            }

            result = buffer.toString();
        } else if (targetSample.size() > 0) {
            result = targetSample.get(0);
        }

        // clear data
        clear();

        // return it
        return result;
    }

    /**
     * Counts readings across all buckets, so a minTotal of 9 can be reached by mixed lengths even
     * when the winning bucket holds fewer.
     */
    public boolean isReady() {
        int total = 0;
        for (int i = MIN_CARD_LENGTH; i <= MAX_CARD_LENGTH; i++) {
            total += digitBuckets.get(i).size();
        }

        return total >= minTotal;
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer();
        for (int i = MIN_CARD_LENGTH; i <= MAX_CARD_LENGTH; i++) {
            buffer.append(i);
            buffer.append(' ');
            buffer.append(digitBuckets.get(i).size());
            buffer.append(", ");
        }

        return buffer.toString();
    }

    public void clear() {
        for (int i = MIN_CARD_LENGTH; i <= MAX_CARD_LENGTH; i++) {
            digitBuckets.get(i).clear();
        }
    }
}
