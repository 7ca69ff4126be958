package com.didi.sdk.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.view.BaseDialogFragment;

/**
 * The base of the alert-style dialogs (LongPressDialog, the pay pages' UPDialogFragment): the
 * dialog's view is a frame that holds the content a subclass makes, by overriding either
 * onCreateView(inflater, container) or createContentView(inflater, container); the container
 * handed to them is that frame.
 */
public abstract class AlertDialogBase extends BaseDialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        View content = onCreateView(inflater, frame);
        // A layout inflated into the frame comes back as the frame itself; a detached one is added.
        if (content != null && content != frame && content.getParent() == null) {
            frame.addView(content);
        }
        return frame;
    }

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return createContentView(inflater, container);
    }

    /** The dialog's content; without one the dialog shows its empty frame. */
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return container;
    }
}
