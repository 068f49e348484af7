/*
 * Lists the selected series, each linking to its notification settings. onCreate gets ListModel
 * from ViewModelProvider. It loads the news-and-updates setting from preferences and binds the
 * model through its listener. It then sets up a vertical RecyclerView whose adapter is fed from
 * SeriesRepo. The adapter receives this activity as a SeriesClickHandler. So a tapped item comes
 * back to onItemClick, which opens NotificationDetailActivity for that series id.
 */
package com.bellavex.view.activity.notifications

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.RecyclerBinding3
import com.nornevan.c98fm.R
import com.bellavex.AppInstance
import com.bellavex.model.series.SeriesItem
import com.bellavex.model.series.SeriesRepo
import com.bellavex.view.activity.base.BaseActivity
import com.bellavex.view.activity.notification.NotificationDetailActivity
import app.notifications.series.NotificationSeriesAdapter
import app.notifications.series.SeriesClickHandler
import notificationsvm.ListModel

class NotificationsActivity : BaseActivity(), ListModel.NewsListener, SeriesClickHandler {
    lateinit var binding: RecyclerBinding3
    override fun attachViewModel(vm: ViewModel?) {
        binding.setList(vm as ListModel?)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returning early leaves binding unassigned, so attachViewModel must not be reached in
        // that case.
        if (shouldAbortCreate()) return
        binding = DataBindingUtil.setContentView(this, R.layout.activity_notifications, null)
        val model: ListModel =
            ViewModelProvider(this).get(ListModel::class.java)
        model.listener = this
        val prefs = AppInstance.instance?.preferences
        model.preferences = prefs
        // The news-and-updates setting defaults to true when no preference is stored; without
        // preferences the value passed is null.
        model.newsAndUpdates.l(
            prefs?.getBoolean(
                "SettingsNewsAndUpdates",
                true
            )
        )
        model.listener?.attachViewModel(model)
        binding.setLifecycleOwner(this)
        val adapter =
            NotificationSeriesAdapter(this, this)
        binding.recycler.setAdapter(adapter)
        val layoutManager: LinearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recycler.setLayoutManager(layoutManager)
        // Any change to the series list refreshes the adapter with the selected series
        SeriesRepo.seriesItems.observe(this, Observer { adapter.submitList(SeriesRepo.getSeriesSelected()) })
    }

    override fun close() {
        finish()
    }

    override fun onItemClick(item: SeriesItem?) {
        val intent = Intent(this, NotificationDetailActivity::class.java)
        // The item must be non-null, or !! throws NullPointerException. Its id is stored under
        // "seriesId", the key NotificationDetailActivity reads with getInt.
        intent.putExtra("seriesId", item!!.id)
        startActivity(intent)
    }
}
