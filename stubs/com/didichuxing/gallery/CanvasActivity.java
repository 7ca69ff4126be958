// Stand-in for the gallery SDK's picture editor (drawing on a picture is not rebuilt): it hands the
// picture it was given (the intent's data) back as the edited one.
package com.didichuxing.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CanvasActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getData() != null) {
            setResult(RESULT_OK, new Intent().setData(getIntent().getData()));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
