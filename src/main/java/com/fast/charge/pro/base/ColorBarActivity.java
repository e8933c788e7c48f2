/*
 * Base for every screen here: after the normal create step it makes the status bar translucent,
 * and it hands out the window's content frame.
 */
package com.fast.charge.pro.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

/**
 * Lets the screen's own colour run under a translucent status bar. Screens keep their content
 * below the bar themselves.
 */
public class ColorBarActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses call super.onCreate before they inflate, so the flag is already set when
        // their layout first draws.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public View getContentLayout() {
        // Returns the framework's content frame, which is the parent of whatever setContentView
        // added, not that layout itself.
        return findViewById(android.R.id.content);
    }
}
