package com.renvolia.framework.firebaseauth.views.datepicker

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.FragmentActivity
import datepicker.DatePickerDialog2
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * A form's date field that is not typed in: a tap opens the date picker at the field's date (dd/MM/yyyy) or
 * today, and the date chosen goes to [callback], which writes it back to the field.
 */
class AFBDatePickerEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs),
    DatePickerHandler, View.OnClickListener {

    /** Told the date chosen. */
    var callback: DatePickerHandler.DateSetListener? = null

    override val dateSetListener: DatePickerHandler.DateSetListener?
        get() = callback

    init {
        isFocusable = false
        setOnClickListener(this)
    }

    override fun onClick(v: View) {
        var owner = context
        while (owner !is FragmentActivity && owner is ContextWrapper) owner = owner.baseContext
        if (owner !is FragmentActivity) return
        val date = Calendar.getInstance()
        try {
            SimpleDateFormat("dd/MM/yyyy").parse(text.toString())?.let { date.time = it }
        } catch (e: ParseException) {
            // no date yet: today
        }
        DatePickerDialog2(owner, this, date.get(Calendar.YEAR), date.get(Calendar.MONTH),
            date.get(Calendar.DAY_OF_MONTH)).show()
    }
}
