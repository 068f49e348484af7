/*
 * Shows the notification settings for one series. onCreate looks the series up by the seriesId
 * extra, inflates the layout and gets NotificationDetailViewModel from ViewModelProvider. It then
 * fills the view model's LiveData from preferences keyed by the series id. The view model reaches
 * the binding through its listener, which calls back into attachViewModel.
 */
package com.bellavex.view.activity.notification

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.databinding.ViewModelBinding3
import com.nornevan.c98fm.R
import com.bellavex.AppInstance
import com.bellavex.model.series.SeriesRepo
import com.bellavex.view.activity.base.BaseActivity
import app.notification.NotificationDetailViewModel

open class NotificationDetailActivity : BaseActivity(), NotificationDetailViewModel.SeriesListener {
    lateinit var binding: ViewModelBinding3
    /**
     * Before onCreate assigns binding, this call throws UninitializedPropertyAccessException.
     */
    override fun attachViewModel(vm: ViewModel?) {
        binding.viewModel = vm as NotificationDetailViewModel?
    }

    override fun close() = finish()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returning here leaves binding unassigned, so nothing may touch it afterwards.
        if (shouldAbortCreate()) return
        val seriesItem = SeriesRepo.getSeries(
            intent?.extras?.getInt("seriesId")
        )
        binding = DataBindingUtil.setContentView(this,
            R.layout.activity_notification_detail, null
        )
        // ViewModelProvider returns the same instance after a configuration change, so each
        // onCreate feeds it the values again.
        val model: NotificationDetailViewModel =
            ViewModelProvider(this).get(NotificationDetailViewModel::class.java)
        model.listener = this
        val prefs = AppInstance.instance?.preferences
        model.preferences = prefs
        model.seriesLive.l(seriesItem)
        model.notificationsLive.l(
            prefs?.getBoolean(
                "SettingsNotificationSeries" + seriesItem?.id,
                false
            )
        )
        model.autoDownloadLive.l(
            prefs?.getBoolean(
                "SettingsAutoDownloadSeries" + seriesItem?.id,
                true
            )
        )
        // Routes back to attachViewModel here, which puts the model into binding.viewModel.
        model.listener?.attachViewModel(model)
        binding.setLifecycleOwner(this)
    }
}
