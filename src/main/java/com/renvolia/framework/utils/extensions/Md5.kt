package com.renvolia.framework.utils.extensions

import java.text.Normalizer

/** MD5 hash of [text] as lowercase hex ([String.md5] called as a function). */
fun md5(text: String): String = text.md5()

/** The text in Unicode normal form C (composed accents), so equal texts compare equal. */
fun CharSequence.normalized(): CharSequence = Normalizer.normalize(this, Normalizer.Form.NFC)
