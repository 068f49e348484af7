package com.bellavex.viewmodel.view

import androidx.lifecycle.w_2

/**
 * One tab of the home screen's bottom bar
 */
class TabVM {

    enum class TabType {
        DISCOVER, STATIONS, PODCASTS, MUSIC, LIKED
    }

    /** Told when a tab is chosen */
    interface TabListener {
        fun onTabSelected(selectedTab: TabVM, tabIndex: Int)
    }

    /** Told when the tab's view is clicked */
    fun interface OnTabClickListener {
        fun onTabClick(tab: TabVM, tabIndex: Int)
    }

    var listener: TabListener? = null

    @JvmField
    val tabClickListener = OnTabClickListener { tab, tabIndex -> listener?.onTabSelected(tab, tabIndex) }

    var tabType: TabType = TabType.DISCOVER
        private set

    @JvmField
    val selected = w_2<Boolean>(false)

    /** Whether the tab shows as the current one */
    @JvmField
    val active: w_2<Boolean> = selected

    @JvmField
    val hidden = w_2<Boolean>(false)

    @JvmField
    val inactiveIcon = w_2<Int>()

    @JvmField
    val activeIcon = w_2<Int>()

    /** The tab's title, a string resource */
    @JvmField
    val title = w_2<Int>()

    fun setup(
        listener: TabListener,
        tabType: TabType,
        inactiveIcon: Int,
        activeIcon: Int,
        title: Int,
        selected: Boolean,
        hidden: Boolean = false
    ) {
        this.listener = listener
        this.tabType = tabType
        this.inactiveIcon.value = inactiveIcon
        this.activeIcon.value = activeIcon
        this.title.value = title
        this.selected.value = selected
        this.hidden.value = hidden
    }

    fun setSelected(selected: Boolean) {
        this.selected.value = selected
    }
}
