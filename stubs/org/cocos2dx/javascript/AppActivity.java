/*
 * Stand-in for the cocos2d-x game's activity. The engine and the game are not rebuilt here: this
 * plain Activity only lets the consent screen hand over to it.
 */
package org.cocos2dx.javascript;

import android.app.Activity;

public class AppActivity extends Activity {
}
