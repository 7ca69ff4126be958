package com.didichuxing.didiam.foundation.card;

/**
 * Creation and destruction callbacks of a card.
 */
public interface CardLifecycle {

    void onCreate();

    void onDestroy();
}
