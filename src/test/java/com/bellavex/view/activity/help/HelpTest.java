package com.bellavex.view.activity.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellavex.AppStart;
import com.bellavex.view.activity.helpinfo.HelpInfoActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Help: a topic of the help menu opens the help info screen with that topic's title and text. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Test
    public void aHelpTopicOpensItsInfo() throws InterruptedException {
        AppStart.launch();
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();

        help.binding.lytMenu2.performClick();
        Intent info = shadowOf(help).getNextStartedActivity();
        assertEquals(HelpInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("help_contact_support", info.getStringExtra("help_info"));

        HelpInfoActivity screen = Robolectric.buildActivity(HelpInfoActivity.class, info).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<CharSequence> texts = new ArrayList<>();
        collectTexts(screen.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains(screen.getString(com.nornevan.c98fm.R.string.help_contact_support)));
        assertTrue(texts.toString(), texts.contains(screen.getString(com.nornevan.c98fm.R.string.help_contact_support_info)));
    }

    private static void collectTexts(View view, List<CharSequence> texts) {
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
