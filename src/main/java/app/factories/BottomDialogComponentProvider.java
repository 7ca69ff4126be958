package app.factories;

import app.dialog.BottomDialogComponent;

import java.util.concurrent.Callable;

/**
 * Builds a new BottomDialogComponent per call (the registry's factory for it); nothing is cached here.
 */
public final class BottomDialogComponentProvider implements Callable<BottomDialogComponent> {
    @Override
    public BottomDialogComponent call() throws Exception {
        return new BottomDialogComponent();
    }
}
