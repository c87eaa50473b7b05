/*
 * Base for the game's activities: after super.onCreate, it makes the window fullscreen and keeps
 * the screen on while the window is visible. Subclasses get both as long as they call
 * super.onCreate.
 */
package com.welbedex.shell;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

/**
 * 游戏窗口的基类：全屏，游戏时屏幕常亮
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
