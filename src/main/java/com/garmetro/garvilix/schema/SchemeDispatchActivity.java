package com.garmetro.garvilix.schema;

import android.app.Activity;
import android.os.Bundle;

/**
 * The empty screen a notification opens: SchemeTranslator hands its address on (back to the home
 * screen first when asked), then it closes.
 */
public class SchemeDispatchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SchemeTranslator.dispatch(this, getIntent());
        finish();
    }
}
