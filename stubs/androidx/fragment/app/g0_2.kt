// Stand-in for the shrunk androidx.fragment.app.FragmentPagerAdapter (g0_2).
package androidx.fragment.app

typealias g0_2 = FragmentPagerAdapter
