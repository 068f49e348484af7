package com.bellavex.view.activity.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bellavex.AppStart;
import com.bellavex.model.DateTimeManager;
import com.bellavex.model.stations.StationRepo;
import com.bellavex.model.streams.StreamRepo;
import com.bellavex.view.activity.home.HomeActivity;
import com.nornevan.c98fm.R;
import app.databinding.ControlsBinding;
import app.databinding.NowPlayingBinding;
import app.databinding.StationsBinding;
import app.showdetail.ui.ShowDetailFragment;
import app.showdetail.ui.ShowDetailPageFragment;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import schedule.ScheduleDayFragment;
import schedule.ScheduleFragment;

/**
 * Schedule: on the served schedule and shows feeds, the schedule screen opens on today's page, which lists the
 * selected station's two shows of the day by name, one under the other on the page, the one on now (by the station's
 * clock) marked so (only on today's page); choosing a show opens its details, whose first page lists the show's
 * episodes, and its back button closes it. The schedule opens from the stations tab's schedule button.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    private HomeActivity activity;

    @Test
    public void todaysPageListsTheServedShowOnNowAndOpensItsDetails() throws InterruptedException {
        ScheduleFragment schedule = openSchedule();
        int today = DateTimeManager.INSTANCE.getDayOfWeek();
        assertEquals(today, schedule.binding.pager.getCurrentItem());
        // every day the breakfast show runs until noon and the late lounge after it: both stand on the page, and only
        // today's page marks the one on now
        boolean morning = Calendar.getInstance(TimeZone.getTimeZone("Europe/London")).get(Calendar.HOUR_OF_DAY) < 12;
        View breakfast = showRow(schedule, today, "The Breakfast Show");
        View lounge = showRow(schedule, today, "The Late Lounge");
        assertTrue(breakfast.getBottom() <= lounge.getTop() && lounge.getBottom() <= ((View) lounge.getParent()).getHeight());
        assertEquals(morning ? View.VISIBLE : View.GONE, ((ControlsBinding) DataBindingUtil.getBinding(breakfast)).actionButton.getVisibility());
        assertEquals(morning ? View.GONE : View.VISIBLE, ((ControlsBinding) DataBindingUtil.getBinding(lounge)).actionButton.getVisibility());
        int tomorrow = (today + 1) % 7;
        schedule.binding.pager.setCurrentItem(tomorrow, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, ((ControlsBinding) DataBindingUtil.getBinding(showRow(schedule, tomorrow, morning ? "The Breakfast Show" : "The Late Lounge"))).actionButton.getVisibility());

        AppStart.tap(showRow(schedule, tomorrow, "The Breakfast Show"));
        shadowOf(Looper.getMainLooper()).idle();

        Fragment top = activity.getSupportFragmentManager().findFragmentById(R.id.lytContentFrame);
        assertTrue(top instanceof ShowDetailFragment);
        assertEquals("The Breakfast Show", ((ShowDetailFragment) top).getShow().getTitle());
        // the show's page opens on its episodes (the served podcasts feed), listed
        for (long deadline = System.currentTimeMillis() + 20_000; top.getChildFragmentManager().getFragments().isEmpty(); Thread.sleep(10)) {
            assertTrue("the show's pages never came", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShowDetailPageFragment episodes = (ShowDetailPageFragment) top.getChildFragmentManager().getFragments().get(0);
        assertTrue(texts(episodes.binding.recyclerView).toString(), texts(episodes.binding.recyclerView).contains("Quiz Night 2"));

        // the show page's back button, tapped where it stands, closes it: the schedule is on top again
        AppStart.tap(((ShowDetailFragment) top).getBinding().backButton);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.lytContentFrame) instanceof ScheduleFragment);
    }

    /** The app's start on the served feeds, then the schedule button of the stations tab (its selected station's schedule). */
    private ScheduleFragment openSchedule() throws InterruptedException {
        AppStart.launch();
        for (long deadline = System.currentTimeMillis() + 30_000; (StationRepo.INSTANCE.getStations() == null
                || StreamRepo.INSTANCE.getStreams() == null) && System.currentTimeMillis() < deadline; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.binding.tabSchedule.getRoot().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StationsBinding stations = DataBindingUtil.getBinding(activity.getSupportFragmentManager().findFragmentById(R.id.lytContentFrame).getView());
        AppStart.tap(((NowPlayingBinding) stations.header).likeContainer);
        return (ScheduleFragment) activity.getSupportFragmentManager().findFragmentById(R.id.lytContentFrame);
    }

    /** The row of the day's page that names the show. */
    private static View showRow(ScheduleFragment schedule, int day, String show) {
        RecyclerView list = null;
        for (Fragment page : schedule.getChildFragmentManager().getFragments()) {
            if (((ScheduleDayFragment) page).getPosition() == day) list = ((ScheduleDayFragment) page).binding.recyclerView;
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(show)) return list.getChildAt(i);
        }
        throw new AssertionError("day " + day + "'s page doesn't list " + show + ": " + texts(list));
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
