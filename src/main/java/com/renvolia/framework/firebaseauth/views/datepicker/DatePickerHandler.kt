package com.renvolia.framework.firebaseauth.views.datepicker

import datepicker.DatePickerDialog2

/** Opens the date picker for a form and hands the date chosen on it to the form's [dateSetListener]. */
interface DatePickerHandler : DatePickerDialog2.DateSelectionListener {

    val dateSetListener: DateSetListener?

    /** Told the date chosen: the year, the month from 0 and the day of the month. */
    interface DateSetListener {
        fun onDateSet(year: Int, month: Int, dayOfMonth: Int)
    }
}
