package com.lantavel.gameactivity;

import android.app.Activity;

/**
 * ゲームのActivityの基底クラスです。
 */
public class GameActivity extends Activity {
}
