/*
 * Makes a bottom-sheet dialog open fully expanded when it is shown. It finds the dialog's
 * design_bottom_sheet view, gives it full height below a fixed top margin, expands it and turns
 * off hiding.
 */
package com.bellavex.view.fragment.home.podcasts.subscription

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import com.nornevan.c98fm.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class BottomSheetShowListener : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface) {
        // The cast throws if this listener is set on any dialog that is not a BottomSheetDialog.
        val bottomSheetDialog : BottomSheetDialog = dialogInterface as BottomSheetDialog
        val sheetInternal: View? = bottomSheetDialog.findViewById(R.id.design_bottom_sheet)
        if (sheetInternal != null) {
            val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(sheetInternal)
            val layoutParams = sheetInternal.layoutParams as ViewGroup.MarginLayoutParams
            // setMargins takes raw pixel values, so the 250 top offset is in pixels.
            layoutParams.setMargins(0, 250, 0,0)
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            sheetInternal.layoutParams = layoutParams
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // With hiding off, dragging the sheet down does not dismiss it.
            behavior.isHideable = false
        }
    }
}
