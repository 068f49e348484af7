package app.integrity

import app.fensatix.FensaTix
import com.facebook.appevents.ml.ModelManager

object IntegrityChecker {

    internal var enabled : Boolean = false
    private var initialized : Boolean = false

    /**
     * Detects integrity issue based on specified param.
     * @param param input string
     * @return true for an integrity issue, or false for other cases.
     */
    fun detectIntegrityIssue(param: String): Boolean {

        // Returns false without running the model while FensaTix.isReported(this) holds.
        if (FensaTix.isReported(this)) {
            return false
        }
        try {
            var prediction: String? = null
            if (!FensaTix.isReported(this)) {
                try {
                    // the integrity model only gets empty dense features next to the text
                    val denseFeatures = FloatArray(30) { 0f }
                    // A null result from predict counts as "none", so it reports no integrity
                    // issue.
                    prediction = ModelManager.predict(
                        ModelManager.Task.MTML_INTEGRITY_DETECT, arrayOf(denseFeatures), arrayOf(param))?.get(0) ?: "none"
                } catch (e: Throwable) {
                    FensaTix.recordCrash(this, e)
                }
            }
            return "none" != prediction
        } catch (e: Throwable) {
            FensaTix.recordCrash(this, e)
        }
        return false
    }

}
