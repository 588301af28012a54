/*
 * Tests MicPlugin by calling it through MainActivity by name, the way the web layer does, with
 * Robolectric's fake AudioRecord serving the bytes that give sets. Each recording test grants the
 * microphone permission, sets bytes, calls start, then waits on the latch until every byte has
 * been read before calling stop. The stop result's pcmB64 is decoded and compared byte for byte.
 * The fields given, at and read are shared with the audio source, and both give and the source
 * hold the test's monitor while using them.
 */
package com.mivolio.learnthai;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import com.getcapacitor.PluginCall;
import java.util.Arrays;
import java.util.Base64;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAudioRecord;

/** Calls Mic through MainActivity as the web layer does; the test feeds the microphone. */
@RunWith(RobolectricTestRunner.class)
public class MicPluginTest {
  /** More than two of MicPlugin's 3200-byte read chunks. */
  private final byte[] sound = new byte[7000];
  /**
   * Bytes the fake microphone serves next.
   */
  private byte[] given = new byte[0];
  /**
   * Read position in given, reset to 0 by give.
   */
  private int at;
  /**
   * Released once the last byte of given is read; give replaces it.
   */
  private CountDownLatch read;
  private MainActivity activity;

  @Before
  public void setUp() {
    // A fixed seed gives the same sound on every run.
    new Random(1).nextBytes(sound);
    ShadowAudioRecord.setSource(
        new ShadowAudioRecord.AudioRecordSource() {
          @Override
          public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
            synchronized (MicPluginTest.this) {
              // Serves at most what remains. For example, 7000 bytes read in 3200-byte chunks
              // return 3200, 3200, 600, then 0.
              int n = Math.min(size, given.length - at);
              System.arraycopy(given, at, data, offset, n);
              at += n;
              // Counting down only at the end lets awaitRead return once all of given is consumed.
              if (at == given.length) {
                read.countDown();
              }
              return n;
            }
          }
        });
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  @Test
  public void stopAnswersEveryByteReadSinceStart() throws Exception {
    grantMic();
    give(sound);
    // A null error means start did not reject.
    assertNull(activity.call("Mic", "start").error);
    awaitRead();
    PluginCall stop = activity.call("Mic", "stop");
    assertArrayEquals(sound, pcm(stop));
    assertEquals(16000, stop.result.getInt("sampleRate"));
  }

  @Test
  public void startWithoutPermissionAsksForItAndRejects() throws Exception {
    PluginCall start = activity.call("Mic", "start");
    assertEquals("PERM", start.error);
    assertNull(start.result);
    PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
    assertEquals(4712, asked.requestCode);
    assertArrayEquals(new String[] {Manifest.permission.RECORD_AUDIO}, asked.requestedPermissions);
  }

  @Test
  public void stopPairsWithTheFirstStart() throws Exception {
    // Stop before any start resolves with empty PCM.
    assertEquals(0, pcm(activity.call("Mic", "stop")).length);
    grantMic();
    give(Arrays.copyOf(sound, 4000));
    activity.call("Mic", "start");
    awaitRead();
    // A second start doesn't reject or restart, so stop returns the first 4000 bytes followed by
    // the other 3000 as one array.
    assertNull(activity.call("Mic", "start").error);
    give(Arrays.copyOfRange(sound, 4000, sound.length));
    awaitRead();
    assertArrayEquals(sound, pcm(activity.call("Mic", "stop")));
  }

  private void grantMic() {
    shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
  }

  private synchronized void give(byte[] bytes) {
    given = bytes;
    at = 0;
    read = new CountDownLatch(1);
  }

  private void awaitRead() throws InterruptedException {
    // Fails the test if the bytes aren't read within 5 seconds.
    assertTrue(read.await(5, TimeUnit.SECONDS));
  }

  /** The strict decoder fails on line breaks. */
  private static byte[] pcm(PluginCall stop) throws Exception {
    return Base64.getDecoder().decode(stop.result.getString("pcmB64"));
  }
}
