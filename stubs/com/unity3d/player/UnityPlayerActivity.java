package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the activity that Unity's player runs in. The engine is not here: this is a plain
 * Activity, and MainActivity calls only Activity's own lifecycle methods through it.
 */
public class UnityPlayerActivity extends Activity {
}
