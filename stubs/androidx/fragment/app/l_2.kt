// Stand-in for the shrunk androidx.fragment.app.DialogFragment (l_2).
package androidx.fragment.app

typealias l_2 = DialogFragment
