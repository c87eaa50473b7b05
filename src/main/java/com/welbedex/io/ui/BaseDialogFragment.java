/*
 * Base for the dialogs. onCreate sets the no-title style before the dialog is built, and
 * isLandscape lets subclasses branch on the window's current orientation.
 */
package com.welbedex.io.ui;

import android.app.DialogFragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;

/**
 * 所有弹窗的基类：没有标题栏，内容由子类的布局决定
 */
public abstract class BaseDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, and onCreate runs before
        // onCreateDialog.
        setStyle(STYLE_NO_TITLE, 0);
    }

    /**
     * @return whether the window is shown in landscape
     */
    protected boolean isLandscape(Window window) {
        return window.getContext().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }
}
