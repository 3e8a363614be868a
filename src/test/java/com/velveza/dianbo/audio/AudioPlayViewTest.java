/*
 * Exercises the voice clip view: a clip is initialised with its length in seconds and a URL, its
 * label shows the length, and tapping it plays through Robolectric's media player shadow while an
 * animation runs. The clip bar's width grows with the length up to a cap.
 */
package com.velveza.dianbo.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.velveza.dianbo.R;
import com.velveza.dianbo.dynamic.FeedsTestBase;
import com.velveza.dianbo.tools.utils.UIUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class AudioPlayViewTest extends FeedsTestBase {

    @Test
    public void voiceClipPlaysAnimatesAndResetsWhenDone() throws Exception {
        String uri = "http://localhost/img/voice/1.aac";
        // The shadow media player needs media info for this URI before it can play it: here a 2000
        // ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(uri), new ShadowMediaPlayer.MediaInfo(2000, 0));
        AudioPlayView view = new AudioPlayView(from);
        view.init(2, uri);
        final ImageView anim = view.findViewById(R.id.audio_play_anim_iv);
        final TextView time = view.findViewById(R.id.audio_play_time_tv);
        // A 2-second clip is labelled "2″".
        assertEquals("2″", time.getText().toString());

        view.findViewById(R.id.audio_play_ll).performClick();
        assertTrue(anim.getDrawable() instanceof AnimationDrawable);
        // Once the 2-second playback completes, the animation drawable is replaced; the label
        // keeps the clip length.
        await(() -> !(anim.getDrawable() instanceof AnimationDrawable));
        assertEquals("2″", time.getText().toString());
    }

    @Test
    public void longClipBarStopsAtTheMaximumWidth() {
        AudioPlayView view = new AudioPlayView(from);
        view.init(100, "http://localhost/img/voice/2.aac");
        // A 100-second clip would be wider than the bar allows, so its width is capped at 230 dp
        // converted to pixels.
        assertEquals(UIUtils.dip2px(230), view.findViewById(R.id.audio_play_ll).getLayoutParams().width);
    }
}
