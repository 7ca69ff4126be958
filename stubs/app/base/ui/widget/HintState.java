/* Stand-in for the maker's keyboard hint state (outside code that can't be had): the state of the
 * field that the input keyboard serves decides its key set, provinces while the plate is empty,
 * letters and digits once it holds a character. Called members only. */
package app.base.ui.widget;

import app.base.ui.keyboard.KeyboardKeys;

public enum HintState {
    EMPTY(KeyboardKeys.PROVINCE_KEYS),
    FILLED(KeyboardKeys.ALPHANUMERIC_KEYS);

    public final String[] keys;

    HintState(String[] keys) {
        this.keys = keys;
    }
}
