package app.factories;

import app.component.card.CardCheckPreComponent;

import java.util.concurrent.Callable;

/**
 * Builds a new CardCheckPreComponent per call (the registry's factory for it); nothing is cached here.
 */
public final class CardCheckPreComponentProvider implements Callable<CardCheckPreComponent> {
    @Override
    public CardCheckPreComponent call() throws Exception {
        return new CardCheckPreComponent();
    }
}
