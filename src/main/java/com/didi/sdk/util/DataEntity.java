package com.didi.sdk.util;

import android.view.View;

/**
 * Carries a view to show (EntityToast shows it as its content; a picker decoration may hold one).
 */
@Deprecated
public class DataEntity {
    private final View view;

    public DataEntity(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
