/*
 * An activity with no layout, views or behaviour of its own.
 */
package com.telsatix.colorpicture.colorsplash.colorize;

import android.app.Activity;

public class ExitScreen extends Activity {
}
