// Stand-in for the shrunk androidx.fragment.app.FragmentActivity (q_2).
package androidx.fragment.app

typealias q_2 = FragmentActivity
