/*
 * Records 16 kHz mono 16-bit microphone audio for the web layer. start checks the permission,
 * opens an AudioRecord and runs a background thread that copies each read chunk into a shared byte
 * buffer. stop clears the running flag, waits for that thread, releases the recorder and returns
 * every byte captured since start as Base64 with its sample rate. Calls must pair start then stop;
 * calling start twice keeps the first session.
 */
package com.mivolio.learnthai;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Base64;

import androidx.core.app.ActivityCompat;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

import java.io.ByteArrayOutputStream;

@CapacitorPlugin(name = "Mic")
public class MicPlugin extends Plugin {
  private static final int REQ_MIC = 4712;

  private AudioRecord rec;
  private Thread thread;
  /**
   * Volatile so the reader thread sees stop's false and leaves its loop.
   */
  private volatile boolean running = false;
  /**
   * Guarded by its own monitor, since the reader thread writes while stop reads.
   */
  private ByteArrayOutputStream buf;

  @PluginMethod
  public void start(PluginCall call) {
    if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO)
        != PackageManager.PERMISSION_GRANTED) {
      ActivityCompat.requestPermissions(getActivity(), new String[] {Manifest.permission.RECORD_AUDIO}, REQ_MIC);
      // Rejects at once rather than waiting for the user's answer, so the caller must call start
      // again once access is granted.
      call.reject("PERM");
      return;
    }
    try {
      if (running) {
        call.resolve();
        return;
      }
      int sampleRate = 16000;
      int min =
          AudioRecord.getMinBufferSize(
              sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
      // 16000 samples/s × 2 bytes ÷ 10 = 3200 bytes, one read chunk of about 100 ms.
      int frameBytes = sampleRate * 2 / 10; // ~100ms
      rec =
          new AudioRecord(
              MediaRecorder.AudioSource.MIC,
              sampleRate,
              AudioFormat.CHANNEL_IN_MONO,
              AudioFormat.ENCODING_PCM_16BIT,
              Math.max(min, min * 4));
      if (rec.getState() != AudioRecord.STATE_INITIALIZED) {
        rec.release();
        rec = null;
        call.reject("INIT");
        return;
      }
      // The buffer exists and running is true before the thread starts, or its loop would exit at
      // once.
      buf = new ByteArrayOutputStream();
      running = true;
      rec.startRecording();
      thread =
          new Thread(
              () -> {
                byte[] b = new byte[frameBytes];
                while (running) {
                  int n = rec.read(b, 0, b.length);
                  if (n > 0) {
                    synchronized (buf) {
                      buf.write(b, 0, n);
                    }
                  }
                }
              });
      thread.start();
      call.resolve();
    } catch (Exception e) {
      call.reject("ERR", e.getMessage());
    }
  }

  @PluginMethod
  public void stop(PluginCall call) {
    try {
      running = false;
      if (thread != null) {
        // Waits at most 1.5 s; a late write is still safe through the lock below.
        thread.join(1500);
        thread = null;
      }
      if (rec != null) {
        try {
          rec.stop();
        } catch (Exception ignored) {}
        rec.release();
        rec = null;
      }
      byte[] pcm;
      // Copied to a local so the lock and the read use the same stream.
      ByteArrayOutputStream current = buf;
      if (current == null) {
        pcm = new byte[0];
      } else {
        synchronized (current) {
          pcm = current.toByteArray();
        }
      }
      JSObject out = new JSObject();
      out.put("pcmB64", Base64.encodeToString(pcm, Base64.NO_WRAP));
      out.put("sampleRate", 16000);
      call.resolve(out);
    } catch (Exception e) {
      call.reject("ERR", e.getMessage());
    }
  }
}
