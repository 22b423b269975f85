/** Stand-in for Unity's player activity (not served here): the launcher activity the game runs in. */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
