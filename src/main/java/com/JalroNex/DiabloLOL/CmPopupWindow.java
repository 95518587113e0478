package com.JalroNex.DiabloLOL;

import android.widget.PopupWindow;

/**
 * The share window of DiabloLOL.
 */
public class CmPopupWindow extends PopupWindow {
}
