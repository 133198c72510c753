// Stand-in for the Csound Android SDK's CsoundObj (the SDK is not served by any registry): runs
// a .csd with Debian's Csound through the app's csnd6.csnd facade on a performance thread
// paced at real time, calls the bindings around each control cycle and plays the output into
// an AudioTrack.
package com.csounds;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import com.csounds.bindings.CsoundBinding;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.LockSupport;

import csnd6.CsoundMYFLTArray;
import csnd6.SWIGTYPE_p_CSOUND_;
import csnd6.controlChannelType;
import csnd6.csnd;

/**
 * startCsound and stop belong to one thread (the UI thread). sendScore and the channel lookups
 * may come from any thread: they and each control cycle hold this object's lock, so none of them
 * meets a Csound being destroyed. Channel arrays handed out are cleared when their performance
 * ends, after which writes to them are ignored.
 */
public class CsoundObj {
  private static final String TAG = "CsoundObj";
  // A cycle this late is not caught up on; the pacing starts again from now.
  private static final long MAX_LATE_NS = 100000000L;
  // With --realtime, Csound inits new notes on a thread of its own; those already sent get this
  // long to finish before the instance is taken down, which they would not survive.
  private static final long REALTIME_DRAIN_NS = 50000000L;
  private static boolean csoundInitialized;

  private final List<CsoundBinding> bindings = new CopyOnWriteArrayList<CsoundBinding>();
  private int audioEncoding = AudioFormat.ENCODING_PCM_FLOAT;
  private Performance performance;

  /** A binding added during a performance is set up at once. */
  public void addBinding(CsoundBinding binding) {
    if (!bindings.contains(binding)) {
      if (isRunning()) binding.setup(this);
      bindings.add(binding);
    }
  }

  public void removeBinding(CsoundBinding binding) {
    bindings.remove(binding);
  }

  /** No listener can be added (the app adds none), so there is none to remove. */
  public void removeListener(CsoundObjListener listener) {
  }

  /** AudioFormat.ENCODING_PCM_8BIT, _16BIT or _FLOAT (the default), from the next start on. */
  public void setAudioEncoding(int encoding) {
    audioEncoding = encoding;
  }

  private synchronized boolean isRunning() {
    return performance != null;
  }

  /** Compiles and starts the csd, replacing any running performance. */
  public void startCsound(File csd) {
    stop();
    synchronized (CsoundObj.class) {
      if (!csoundInitialized) {
        // Without these flags Csound takes over the process's signal handlers and exit.
        csnd.csoundInitialize(csnd.CSOUNDINIT_NO_SIGNAL_HANDLER | csnd.CSOUNDINIT_NO_ATEXIT);
        csoundInitialized = true;
      }
    }
    SWIGTYPE_p_CSOUND_ csound = csnd.csoundCreate(null);
    if (csound == null) return;
    csnd.csoundSetHostImplementedAudioIO(csound, 1, 0);
    if (csnd.csoundCompileCsd(csound, csd.getAbsolutePath()) != 0 || csnd.csoundStart(csound) != 0) {
      Log.e(TAG, "Csound cannot compile or start " + csd);
      csnd.csoundCleanup(csound);
      csnd.csoundDestroy(csound);
      return;
    }
    Performance p = new Performance(csound, audioEncoding);
    synchronized (this) {
      performance = p;
    }
    try {
      for (CsoundBinding binding : bindings) binding.setup(this);
    } finally {
      p.start();
    }
  }

  /** Ends the performance and waits until it is cleaned up. */
  public void stop() {
    Performance p;
    synchronized (this) {
      p = performance;
    }
    if (p == null) return;
    p.stopRequested = true;
    if (Thread.currentThread() == p) return;
    boolean interrupted = false;
    while (p.isAlive()) {
      try {
        p.join();
      } catch (InterruptedException e) {
        interrupted = true;
      }
    }
    if (interrupted) Thread.currentThread().interrupt();
  }

  /** Sends a score line (e.g. "i100.0 0 -2 0"); nothing happens while no performance runs. */
  public synchronized void sendScore(String score) {
    if (performance != null && !performance.stopRequested) csnd.csoundInputMessage(performance.csound, score);
  }

  public CsoundMYFLTArray getInputChannelPtr(String name, controlChannelType type) {
    return getChannelPtr(name, type.swigValue() | controlChannelType.CSOUND_INPUT_CHANNEL.swigValue());
  }

  public CsoundMYFLTArray getOutputChannelPtr(String name, controlChannelType type) {
    return getChannelPtr(name, type.swigValue() | controlChannelType.CSOUND_OUTPUT_CHANNEL.swigValue());
  }

  /** The channel's value in element 0, or null while no performance runs. */
  private synchronized CsoundMYFLTArray getChannelPtr(String name, int type) {
    if (performance == null) return null;
    CsoundMYFLTArray ptr = new CsoundMYFLTArray(1);
    if (csnd.csoundGetChannelPtr(performance.csound, ptr.GetPtr(), name, type) != 0) {
      Log.e(TAG, "No channel " + name);
      ptr.Clear();
      return null;
    }
    performance.channels.add(ptr);
    return ptr;
  }

  private class Performance extends Thread {
    final SWIGTYPE_p_CSOUND_ csound;
    final List<CsoundMYFLTArray> channels = new ArrayList<CsoundMYFLTArray>();
    volatile boolean stopRequested;
    private final CsoundMYFLTArray spout = new CsoundMYFLTArray(1);
    private final int ksmps, nchnls, outChannels, encoding, sr;
    private final double zeroDbfs;
    private AudioTrack track;
    private byte[] pcm;
    private ByteBuffer floats;

    Performance(SWIGTYPE_p_CSOUND_ csound, int encoding) {
      super("Csound performance");
      this.csound = csound;
      ksmps = (int) csnd.csoundGetKsmps(csound);
      nchnls = (int) csnd.csoundGetNchnls(csound);
      outChannels = Math.min(nchnls, 2);
      sr = Math.round(csnd.csoundGetSr(csound));
      zeroDbfs = csnd.csoundGet0dBFS(csound);
      this.encoding = (encoding == AudioFormat.ENCODING_PCM_8BIT || encoding == AudioFormat.ENCODING_PCM_16BIT)
          ? encoding : AudioFormat.ENCODING_PCM_FLOAT;
      spout.SetPtr(csnd.csoundGetSpout(csound));
      // Here rather than on the thread, so that the first cycle comes right after the start.
      openTrack();
    }

    @Override
    public void run() {
      try {
        long period = Math.round(ksmps * 1e9 / sr);
        long next = System.nanoTime();
        while (!stopRequested) {
          for (CsoundBinding binding : bindings) binding.updateValuesToCsound();
          synchronized (CsoundObj.this) {
            if (csnd.csoundPerformKsmps(csound) != 0) break;
          }
          for (CsoundBinding binding : bindings) binding.updateValuesFromCsound();
          play();
          next += period;
          long wait = next - System.nanoTime();
          if (wait > 0) LockSupport.parkNanos(wait);
          else if (wait < -MAX_LATE_NS) next = System.nanoTime();
        }
      } catch (RuntimeException e) {
        Log.e(TAG, "Performance ended", e);
      } finally {
        for (CsoundBinding binding : bindings) {
          try {
            binding.cleanup();
          } catch (RuntimeException e) {
            Log.e(TAG, "Binding cleanup failed", e);
          }
        }
        if (track != null) track.release();
        LockSupport.parkNanos(REALTIME_DRAIN_NS);
        synchronized (CsoundObj.this) {
          if (performance == this) performance = null;
          for (CsoundMYFLTArray channel : channels) channel.Clear();
          spout.Clear();
          csnd.csoundStop(csound);
          csnd.csoundCleanup(csound);
          csnd.csoundDestroy(csound);
        }
      }
    }

    private void openTrack() {
      int channelConfig = (outChannels == 1) ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
      int bytesPerSample = (encoding == AudioFormat.ENCODING_PCM_8BIT) ? 1 : (encoding == AudioFormat.ENCODING_PCM_16BIT) ? 2 : 4;
      int cycleBytes = ksmps * outChannels * bytesPerSample;
      if (encoding == AudioFormat.ENCODING_PCM_FLOAT) floats = ByteBuffer.allocateDirect(cycleBytes).order(ByteOrder.nativeOrder());
      else pcm = new byte[cycleBytes];
      int size = Math.max(AudioTrack.getMinBufferSize(sr, channelConfig, encoding), 8 * cycleBytes);
      try {
        track = new AudioTrack(AudioManager.STREAM_MUSIC, sr, channelConfig, encoding, size, AudioTrack.MODE_STREAM);
        track.play();
      } catch (RuntimeException e) {
        Log.e(TAG, "No audio output", e);
        if (track != null) track.release();
        track = null;
      }
    }

    /** Writes the cycle's spout to the track (the first two channels when nchnls > 2). */
    private void play() {
      if (track == null) return;
      if (floats != null) floats.clear();
      int i = 0;
      for (int frame = 0; frame < ksmps; frame++) {
        for (int channel = 0; channel < outChannels; channel++, i++) {
          double v = Math.max(-1.0, Math.min(1.0, spout.GetValue(frame * nchnls + channel) / zeroDbfs));
          if (encoding == AudioFormat.ENCODING_PCM_FLOAT) {
            floats.putFloat((float) v);
          } else if (encoding == AudioFormat.ENCODING_PCM_16BIT) {
            int s = (int) Math.round(v * 32767);
            pcm[2 * i] = (byte) s;
            pcm[2 * i + 1] = (byte) (s >> 8);
          } else {
            pcm[i] = (byte) (128 + Math.round(v * 127));
          }
        }
      }
      if (floats != null) {
        floats.flip();
        track.write(floats, floats.remaining(), AudioTrack.WRITE_BLOCKING);
      } else {
        track.write(pcm, 0, pcm.length);
      }
    }
  }
}
