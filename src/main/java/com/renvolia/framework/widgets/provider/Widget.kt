package com.renvolia.framework.widgets.provider

import android.appwidget.AppWidgetProvider

/**
 * Base of the app's home screen widgets
 */
abstract class Widget : AppWidgetProvider()
