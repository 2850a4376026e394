package com.norbelia.jfh;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Environment;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.norbelia.jfh.fragment.MemberProfile;
import com.norbelia.jfh.fragment.VideoFragment;
import com.norbelia.jfh.player.DemoPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The play button of a question plays its clip of the downloaded talk and closes at the clip's end. */
public class VideoClipTest extends AppTestCase {

    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static Fragment shown(FinalActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.ha_flfragment);
    }

    @Test
    public void playButtonPlaysTheQuestionsClipOfTheDownloadedTalk() throws Exception {
        loggedInUser();
        File dir = new File(Environment.getExternalStorageDirectory(), "NorbeLia");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "s103.lp"))) { out.write(new byte[8192]); }

        // The talk page, then its video screen, which stores the talk and its questions.
        FinalActivity a = Robolectric.buildActivity(FinalActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FinalActivity.class).putExtra("sessionid", "s103")).setup().get();
        waitFor(() -> shown(a) instanceof MemberProfile && field(shown(a), "sesMemInt") != null);
        a.findViewById(R.id.mp_ivthumb).performClick();
        waitFor(() -> shown(a) instanceof VideoFragment && field(shown(a), "total_questions").equals(6));

        RegularAssessmentsActivity ra = Robolectric.buildActivity(RegularAssessmentsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegularAssessmentsActivity.class).putExtra("sessionid", "s103")).setup().get();
        ra.findViewById(R.id.raa_ibplay).performClick();
        Intent clip = shadowOf(ra).getNextStartedActivity();
        assertEquals(VideoClipActivity.class.getName(), clip.getComponent().getClassName());
        assertEquals("s103", clip.getStringExtra("sessionid"));
        assertEquals("1", clip.getStringExtra("slide"));
        assertEquals("0.05", clip.getStringExtra("starttime"));
        assertEquals("0.15", clip.getStringExtra("endtime"));
        // The last question of a category runs to the next category's first; the very last has no end.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 3; i++) {
            ra.findViewById(R.id.raa_btnnext).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        ra.findViewById(R.id.raa_ibplay).performClick();
        assertEquals("0.45", shadowOf(ra).getNextStartedActivity().getStringExtra("endtime"));
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 2; i++) {
            ra.findViewById(R.id.raa_btnnext).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        ra.findViewById(R.id.raa_ibplay).performClick();
        assertEquals("-1", shadowOf(ra).getNextStartedActivity().getStringExtra("endtime"));

        VideoClipActivity v = Robolectric.buildActivity(VideoClipActivity.class, clip).setup().get();
        // Robolectric draws nothing, so the view never gets its surface: it is handed one as the system would.
        TextureView texture = v.findViewById(R.id.vca_texture);
        SurfaceTexture surface = new SurfaceTexture(0);
        texture.setSurfaceTexture(surface);
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 320, 180);
        DemoPlayer player = (DemoPlayer) field(v, "player");
        waitFor(() -> v.findViewById(R.id.vca_progress).getVisibility() == View.GONE);
        assertEquals(8192, ((com.google.android.exoplayer.SampleSource) field(player, "source")).getBytesLoaded());
        assertEquals(5000, player.getCurrentPosition(), 999);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertFalse(v.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(v.isFinishing());
    }
}
