// Stand-in for the shrunk androidx.fragment.app.FragmentStatePagerAdapter (i0_2).
package androidx.fragment.app

typealias i0_2 = FragmentStatePagerAdapter
