package app.spinner

import android.view.View
import android.widget.AdapterView
import androidx.databinding.InverseBindingListener

/**
 * Tells a two-way binding that the spinner's selection changed, so it reads the selected item back
 */
class SpinnerItemSelectedListener(private val listener: InverseBindingListener?) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        listener?.onChange()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        listener?.onChange()
    }
}
