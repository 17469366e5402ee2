package com.calvetor.zjapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.calvetor.zjapp.config.Settings;
import com.calvetor.zjapp.stubs.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MusicTest
{
	static final String LYRIC_SONG = "Hello Again";
	Application app;

	@Before
	public void setUp() throws Exception
	{
		Host.wire();
		app = RuntimeEnvironment.getApplication();
	}

	void send(int op, int... ids)
	{
		Intent intent = new Intent("com.assss.ettt.MUSIC_SERVICE");
		if (ids.length > 0)
		{
			intent.putExtra("_ids", ids);
			// The position is the last index, so the last id given is the one that plays.
			intent.putExtra("position", ids.length - 1);
		}
		app.startService(intent.putExtra("op", op));
		Host.deliverStartedServices();
		// Main-looper work is run so the broadcasts and state are in place before asserting.
		shadowOf(getMainLooper()).idle();
	}

	ShadowMediaPlayer player()
	{
		return shadowOf(Host.musicService.player);
	}

	static DataSource song(String title)
	{
		// The stub songs live at Music/<title>.mp3 on external storage.
		return DataSource.toDataSource(Environment.getExternalStorageDirectory() + "/Music/" + title + ".mp3");
	}

	void call(int state)
	{
		shadowOf((TelephonyManager) app.getSystemService("phone")).setCallState(state);
		app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE"));
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void playPreparesTheSongAndBroadcastsProgress()
	{
		// Queue 1, 2 at position 1 plays id 2, "Night Drive".
		send(1, 1, 2);
		assertEquals(song("Night Drive"), player().getDataSource());
		assertEquals(State.STARTED, player().getState());
		assertEquals(2, Settings.playingId);
		assertFalse(PlaybackState.playOnIdle);
		Intent progress = shadowOf(app).getBroadcastIntents().stream()
				.filter(i -> "com.assss.ettt.MUSIC_PROGRESS".equals(i.getAction())).findFirst().get();
		// 200000 ms is the 03:20 seen on the player screen.
		assertEquals(200000, progress.getIntExtra("duration", 0));
		assertTrue(progress.hasExtra("currentTime"));
	}

	@Test
	public void nextWrapsAtTheEndOfTheQueue()
	{
		// Queue 1, 2, 3 at position 2; op 4 from the end wraps to index 0, id 1.
		send(1, 1, 2, 3);
		send(4);
		assertEquals(0, Settings.queueIndex);
		assertEquals(song("Morning Light"), player().getDataSource());
		assertEquals(1, Settings.playingId);
	}

	@Test
	public void previousWrapsToTheEndAndSeekMovesThePosition()
	{
		send(1, 1, 2, 3);
		send(4);
		// op 5 from index 0 wraps to index 2, id 3, "Rain Song".
		send(5);
		assertEquals(2, Settings.queueIndex);
		assertEquals(song("Rain Song"), player().getDataSource());
		// Each seek op is followed by one second of main-looper time.
		Runnable second = () -> shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
		send(6);
		second.run();
		send(7);
		second.run();
		int forward = Host.musicService.player.getCurrentPosition();
		// After ops 6 and 7 the position is between 15 s and 20 s; after ops 8 and 9 it is below 5
		// s.
		assertTrue("forward " + forward, forward >= 15000 && forward < 20000);
		send(8);
		second.run();
		send(9);
		second.run();
		int back = Host.musicService.player.getCurrentPosition();
		assertTrue("back " + back, back < 5000);
	}

	@Test
	public void ringingCallPausesAndIdleResumes()
	{
		send(1, 3);
		// A ringing call pauses and clears Settings.playing; going idle starts again.
		call(TelephonyManager.CALL_STATE_RINGING);
		assertEquals(State.PAUSED, player().getState());
		assertEquals(0, Settings.playing);
		call(TelephonyManager.CALL_STATE_IDLE);
		assertEquals(State.STARTED, player().getState());
		assertEquals(1, Settings.playing);
	}

	@Test
	public void opTwoStops()
	{
		send(1, 4);
		// op 2 stops playback and sets both playOnIdle and autoStart.
		send(2);
		assertEquals(State.STOPPED, player().getState());
		assertEquals(0, Settings.playing);
		assertTrue(PlaybackState.playOnIdle);
		assertTrue(Settings.autoStart);
	}

	@Test
	public void screenShowsLyricThenNextSongWithoutOne()
	{
		// Titles are set by hand. Queue 2, 1 at position 1 plays id 1 under LYRIC_SONG, whose
		// lyric is cached as 1.txt.
		Settings.queueTitles = new String[] { "No Such Song Here", LYRIC_SONG };
		send(1, 2, 1);
		MusicActivity activity = Robolectric.buildActivity(MusicActivity.class).setup().get();
		TextView title = activity.findViewById(R.id.player_title);
		TextView lyric = activity.findViewById(R.id.player_lyric);
		assertEquals(LYRIC_SONG, title.getText().toString());
		Host.idleUntil(() -> lyric.length() > 0);
		assertTrue(lyric.getText().toString().startsWith("Hello again, old friend\r\nThe road"));
		assertTrue(new java.io.File(MusicActivity.lyricPath("1.txt")).exists());
		// 600 ms lets the time label update: 0 of 200000 ms shows as 00:00/03:20.
		shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
		assertEquals("00:00/03:20", ((TextView) activity.findViewById(R.id.player_time)).getText().toString());
		// Next wraps to index 0, a title with no lyric, so the no-lyric text shows.
		activity.findViewById(R.id.player_next).performClick();
		Host.deliverStartedServices();
		Host.idleUntil(() -> lyric.length() > 0 && title.getText().toString().startsWith("No Such"));
		assertEquals(activity.getString(R.string.no_search_lyric), lyric.getText().toString());
	}
}
