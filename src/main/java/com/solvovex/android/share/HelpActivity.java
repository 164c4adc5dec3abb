/*
 * Declares an activity that only runs the base onCreate. It sets no content view, so it shows no
 * layout of its own.
 */
package com.solvovex.android.share;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class HelpActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
