package viewmodel

import tabs.TabLayoutViewModel

/**
 * The schedule screen: a tab for each day of the week
 */
class ScheduleViewModel : TabLayoutViewModel() {

    interface ScheduleListener : Actions
}
