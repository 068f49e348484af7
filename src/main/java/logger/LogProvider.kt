package logger

/** An extra log destination, told of each line written at its level. */
interface LogProvider {
    fun verbose()
    fun debug()
    fun debugWithException()
    fun info()
    fun infoWithThrowable()
    fun warning()
    fun warningWithThrowable()
    fun error()
    fun errorWithThrowable()
}
