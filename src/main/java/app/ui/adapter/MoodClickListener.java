package app.ui.adapter;

import com.bellavex.model.moods.MoodItem;

/** Takes a tap on a mood in the mood lists. */
public interface MoodClickListener {
    void showMood(MoodItem item);
}
