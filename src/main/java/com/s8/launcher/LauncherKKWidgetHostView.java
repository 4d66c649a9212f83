/*
 * An AppWidgetHostView with only the context constructor, adding nothing to the framework's widget
 * host view.
 */
package com.s8.launcher;

import android.appwidget.AppWidgetHostView;
import android.content.Context;

/**
 * The launcher's widget host view.
 */
public class LauncherKKWidgetHostView extends AppWidgetHostView {

    public LauncherKKWidgetHostView(Context context) {
        super(context);
    }
}
