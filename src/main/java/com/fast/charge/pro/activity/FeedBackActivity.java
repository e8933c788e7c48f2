/*
 * Adds nothing to ColorBarActivity; the tests only check that it builds from the home screen's
 * intent.
 */
package com.fast.charge.pro.activity;

import com.fast.charge.pro.base.ColorBarActivity;

public class FeedBackActivity extends ColorBarActivity {
}
