/*
 * Shows a date picker inside an alert dialog with OK and Cancel buttons and hands the chosen date
 * to a listener. The constructor inflates the picker layout, sets its starting date with this
 * dialog as the change listener, and routes both buttons to onClick. OK reads the picker's year,
 * month and day and passes them to the listener's dateSetListener, while Cancel cancels the
 * dialog. The picked date is saved to and restored from the instance-state Bundle under the keys
 * year, month and day, so it survives recreation.
 */
package datepicker

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.DatePicker

import androidx.fragment.app.FragmentActivity

import com.nornevan.c98fm.R
import com.renvolia.framework.firebaseauth.views.datepicker.DatePickerHandler

class DatePickerDialog2(
    dialogContext: FragmentActivity,
    listener: DateSelectionListener,
    year: Int,
    month: Int,
    day: Int,
) : AlertDialog(dialogContext, R.style.SpinnerDatePickerDialogTheme), DialogInterface.OnClickListener,
    DatePicker.OnDateChangedListener {

    interface DateSelectionListener

    /**
     * When this is null, pressing OK reports no date.
     */
    private val listener: DateSelectionListener? = listener

    private val datePicker: DatePicker

    init {
        val themedContext: Context = context
        val inflater = LayoutInflater.from(themedContext)
        val datePickerView = inflater.inflate(R.layout.view_date_picker, null)
        datePicker = datePickerView as DatePicker
        // Registering this dialog here routes every date change to onDateChanged.
        datePicker.init(year, month, day, this)
        setView(datePicker)
        setButton(DialogInterface.BUTTON_POSITIVE, themedContext.getString(android.R.string.ok), this)
        setButton(DialogInterface.BUTTON_NEGATIVE, themedContext.getString(android.R.string.cancel), this)
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            DialogInterface.BUTTON_NEGATIVE -> cancel()
            DialogInterface.BUTTON_POSITIVE -> {
                if (listener != null) {
                    // Clearing focus first applies any value still being edited in the picker
                    // before the fields are read.
                    datePicker.clearFocus()
                    val year: Int = datePicker.getYear()
                    val month: Int = datePicker.getMonth()
                    val day: Int = datePicker.getDayOfMonth()
                    // This cast requires the listener to be a DatePickerHandler, and any other
                    // DateSelectionListener throws here.
                    val passedListener = listener as DatePickerHandler
                    val dropIn = passedListener.dateSetListener
                    // A null dateSetListener means the click is ignored and no date is passed on.
                    dropIn?.onDateSet(year, month, day)
                }
            }
        }
    }

    override fun onDateChanged(view: DatePicker, year: Int, month: Int, day: Int) {
        // Re-initialises the picker with the date it just reported and keeps this dialog as its
        // listener.
        datePicker.init(year, month, day, this)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // getInt returns 0 for a key that is missing from the Bundle.
        val year: Int = savedInstanceState.getInt("year")
        val month: Int = savedInstanceState.getInt("month")
        val day: Int = savedInstanceState.getInt("day")
        datePicker.init(year, month, day, this)
    }

    override fun onSaveInstanceState(): Bundle {
        val state: Bundle = super.onSaveInstanceState()
        // The month uses the picker's zero-based numbering, so March is saved as 2 and restored
        // unchanged.
        state.putInt("year", datePicker.getYear())
        state.putInt("month", datePicker.getMonth())
        state.putInt("day", datePicker.getDayOfMonth())
        return state
    }
}
