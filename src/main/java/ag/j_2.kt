package ag

import java.io.File

/** Gives the directory that a disk cache lives in. */
interface j_2 {
    fun e(): File
}
