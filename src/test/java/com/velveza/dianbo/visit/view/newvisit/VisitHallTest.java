/*
 * Tests the visit hall screens. The own-profile screen shows the nickname the server holds, and
 * another user's screen shows their name and opens a one-to-one chat with their IM account. The
 * last case stops the screen, saves its state, destroys it, rebuilds it from the same intent and
 * saved state, and counts the NewVisitHallFragment instances that result.
 */
package com.velveza.dianbo.visit.view.newvisit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.velveza.dianbo.R;
import com.velveza.dianbo.chat.view.P2PMessageActivity;
import com.velveza.dianbo.dynamic.FeedsTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

public class VisitHallTest extends FeedsTestBase {

    @Test
    public void myProfileShowsMyNickname() throws Exception {
        MyVisitHallActivity.open(from);
        final MyVisitHallActivity mine = startNext(MyVisitHallActivity.class);
        final TextView name = mine.findViewById(R.id.tv_visit_name);
        // The shown name must appear in the server profile exactly as the nickname value, quotes
        // included.
        await(() -> name.getText().length() > 0 && get("/member").contains("\"nickname\":\"" + name.getText() + "\""));
    }

    @Test
    public void otherProfileShowsTheUserAndOpensChat() throws Exception {
        OtherVisitHallActivity.open(from, 2);
        final OtherVisitHallActivity other = startNext(OtherVisitHallActivity.class);
        await(() -> "糖糖".equals(other.newVisitHallFragment.visithallNickTv.getText().toString()));
        other.newVisitHallFragment.chatLl.performClick();
        // Runs 50 ms of posted work so the chat screen's start is recorded.
        ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        // The chat screen's start is recorded on the application, not on the profile screen.
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        // User 2 maps to IM account db_2.
        assertEquals("db_2", chat.getStringExtra("account"));
    }

    @Test
    public void turningTheScreenKeepsOneProfile() throws Exception {
        OtherVisitHallActivity.open(from, 2);
        final OtherVisitHallActivity first = startNext(OtherVisitHallActivity.class);
        await(() -> "糖糖".equals(first.newVisitHallFragment.visithallNickTv.getText().toString()));
        drain();
        // the profile's second load (onResume's refresh) can still be on its way after drain;
        // a reply that lands after the turn would reach the destroyed fragment
        settle();
        Bundle state = new Bundle();
        // opened holds the controller for the screen just started; stopping, saving and destroying
        // it stands in for a screen turn.
        opened.get(0).pause().stop().saveInstanceState(state).destroy();
        // Rebuilt from the same intent and the saved state.
        OtherVisitHallActivity other = Robolectric.buildActivity(OtherVisitHallActivity.class, opened.get(0).getIntent()).setup(state).get();
        await(() -> "糖糖".equals(other.newVisitHallFragment.visithallNickTv.getText().toString()));
        int shown = 0;
        for (Fragment f : other.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewVisitHallFragment) shown++;
        }
        // A restored fragment plus a newly added one would count 2.
        assertEquals(1, shown);
    }
}
