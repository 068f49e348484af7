package app.resources

import android.webkit.ValueCallback

/**
 * Stores the HTML returned by a script evaluation under the entry's name.
 */
class EvaluateCallback<T>(val owner: AdParametersWrapper, val key: AdParametersWrapper.Entry) :
	ValueCallback<Any?> {

	override fun onReceiveValue(value: Any?) {
		// A null or non-String result throws here, and nothing is stored.
		val valueStr = value as String
		owner.values.put(key.name, valueStr)
	}
}
