/*
 * Supplies a pager with seven day pages, with Monday at position 0 and Sunday at 6. Titles come
 * from string resources keyed by Day, looked up through fromInt. Each page is a new
 * ScheduleDayFragment whose arguments hold its position and whether it is today.
 */
package com.bellavex.view.adapter.radio

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.g0_2
import com.nornevan.c98fm.R
import schedule.ScheduleDayFragment
import java.util.Calendar

@Suppress("DEPRECATION")
internal class SchedulePagerAdapter(context: Context, fragmentManager: FragmentManager) : g0_2(fragmentManager) {

    /**
     * value is the page position that the day occupies.
     */
    internal enum class Day(val value: Int) {
        MONDAY(0),
        TUESDAY(1),
        WEDNESDAY(2),
        THURSDAY(3),
        FRIDAY(4),
        SATURDAY(5),
        SUNDAY(6);

        companion object {
            private val map = values().associateBy(Day::value)
            /**
             * Positions outside 0 to 6 give null, so getPageTitle returns null for them.
             */
            fun fromInt(type: Int) = map[type]
        }
    }

    private val titles =
            mapOf(
                Day.MONDAY to context.getString(R.string.radio_schedule_mon),
                Day.TUESDAY to context.getString(R.string.radio_schedule_tue),
                Day.WEDNESDAY to context.getString(R.string.radio_schedule_wed),
                Day.THURSDAY to context.getString(R.string.radio_schedule_thu),
                Day.FRIDAY to context.getString(R.string.radio_schedule_fri),
                Day.SATURDAY to context.getString(R.string.radio_schedule_sat),
                Day.SUNDAY to context.getString(R.string.radio_schedule_sun)
            )

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[Day.fromInt(position)]
    }

    override fun getItem(position: Int): Fragment {
        val fragment = ScheduleDayFragment()

        // calendar starts on sunday = 1, monday = 2; shift so that monday = 0 and sunday = 6
        val today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7
        val todayBundle = Bundle()
        todayBundle.putInt("intent_position", position)
        // For example Saturday is 7, and (7 + 5) % 7 = 5 matches SATURDAY, so only that page gets
        // intent_today true.
        todayBundle.putBoolean("intent_today", today == position)
        fragment.setArguments(todayBundle)

        return fragment
    }

    override fun getCount(): Int {
        // This is always 7, one page per Day entry.
        return Day.values().size
    }

}
