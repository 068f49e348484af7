// Stand-in for ExoPlayer's shrunk SimpleExoPlayer (n1_2): the served player, with its methods and the parts the
// callers reach under the shrunk build's names; each part does its work through the served player.
package com.google.android.exoplayer2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.media.AudioTrack;
import android.os.Looper;
import android.view.Surface;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.j_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

@SuppressWarnings("deprecation")
public class n1_2 extends SimpleExoPlayer {
    /** Audio focus: c the attributes it is kept for, e() the command for a state, a() lets go of it. */
    public class AudioFocus {
        @Nullable
        public Object c;

        public void c(Object audioAttributes) {
            c = audioAttributes;
            if (audioAttributes instanceof AudioAttributes) setAudioAttributes((AudioAttributes) audioAttributes, true);
        }

        /** 1: play when ready, -1: do not play (the served player holds the focus itself). */
        public int e(int playbackState, boolean playWhenReady) {
            return playWhenReady && playbackState != Player.STATE_IDLE ? 1 : -1;
        }

        public void a() {
            c = null;
        }
    }

    /** The stream volume: a the context, e its receiver (none), b() the stream type. */
    public class StreamVolume {
        public final Context a;
        @Nullable
        public BroadcastReceiver e;
        public int streamType;

        StreamVolume(Context context) {
            this.a = context;
        }

        public void b(int streamType) {
            this.streamType = streamType;
        }
    }

    /** Handling of "audio becoming noisy"; a() turns it off. */
    public class Noisy {
        public void a() {
            setHandleAudioBecomingNoisy(false);
        }
    }

    /** The analytics listeners: g released, d the listeners. */
    public static class ListenerSet {
        public boolean g;
        public final Set<Object> d = new CopyOnWriteArraySet<>();
    }

    /** Runs the tasks handed to it (e). */
    public static class TaskRunner {
        public void e(Object task) {
            if (task instanceof Runnable) ((Runnable) task).run();
        }
    }

    /** The analytics collector: g its listeners, i where its release runs, c0() hands on new audio attributes. */
    public class Analytics {
        public final ListenerSet g = new ListenerSet();
        public final TaskRunner i = new TaskRunner();

        public void c0(Object audioAttributes) {
            for (e1_2.c_2 listener : e) listener.c0(audioAttributes);
        }
    }

    /** The internal player: A released, j its thread, i its messages, w the release timeout. */
    public class Internal {
        public boolean A;
        public final Thread j = Thread.currentThread();
        public final Messages i = new Messages();
        public final long w = 500L;

        /** Waits for the release: the served player is released here. */
        public void f0(com.google.common.base.Supplier<?> released, long timeoutMs) {
            if (!A) {
                n1_2.super.release();
                A = true;
            }
        }
    }

    /** The messages sent to the internal player (j) and the events queued to listeners (b, a, c). */
    public static class Messages {
        public final List<Object> pending = new ArrayList<>();
        public boolean released;

        public void j(int what) {
            pending.add(what);
        }

        public void b(int eventFlag, Object event) {
            pending.add(event);
        }

        public void a() {
            pending.clear();
        }

        public void c() {
            pending.clear();
            released = true;
        }
    }

    /** Where playback-info updates wait; g() drops them. */
    public static class Updates {
        public final List<Object> pending = new ArrayList<>();

        public void g() {
            pending.clear();
        }
    }

    /** The bandwidth meter; a() removes an event listener. */
    public static class Meter {
        public final Set<Object> listeners = new LinkedHashSet<>();

        public void a(Object listener) {
            listeners.remove(listener);
        }
    }

    /** The playback state: b the period, n the playback parameters, q buffered and s current position,
     * r buffered duration (us). */
    public static class PlaybackInfo {
        public int state;
        public PlaybackParameters n = PlaybackParameters.DEFAULT;
        public Object b;
        public long q;
        public long r;
        public long s;

        public PlaybackInfo f(int playbackState) {
            PlaybackInfo copy = copy();
            copy.state = playbackState;
            return copy;
        }

        public PlaybackInfo a(Object loadingPeriod) {
            PlaybackInfo copy = copy();
            copy.b = loadingPeriod;
            return copy;
        }

        private PlaybackInfo copy() {
            PlaybackInfo copy = new PlaybackInfo();
            copy.state = state;
            copy.n = n;
            copy.b = b;
            copy.q = q;
            copy.r = r;
            copy.s = s;
            return copy;
        }
    }

    /** The player's core: h the internal player, H() stops. */
    public class Impl {
        public final Internal h = new Internal();
        public final Messages i = new Messages();
        public final Updates f = new Updates();
        @Nullable
        public Object o;
        public final Meter q = new Meter();
        public PlaybackInfo A = new PlaybackInfo();

        public void H(boolean reset, @Nullable Object error) {
            stop();
        }
    }

    public final r1_2.c_2 a = new r1_2.c_2();
    public final Impl d = new Impl();
    public final CopyOnWriteArraySet<e1_2.c_2> e = new CopyOnWriteArraySet<>();
    public final Analytics f = new Analytics();
    public final Noisy g = new Noisy();
    public final AudioFocus h = new AudioFocus();
    public final StreamVolume i;
    @Nullable
    public AudioTrack m;
    @Nullable
    public Surface o;
    @Nullable
    public Object s;
    public float t = 1f;
    public List<Object> v = Collections.emptyList();
    public boolean y;

    public n1_2(a0_2 builder) {
        super(builder.toBuilder());
        this.i = new StreamVolume(builder.a);
    }

    /** Throws unless called on the player's thread; then brings the playback-state snapshot (d.A) up to date. */
    public void J() {
        if (Looper.myLooper() != getApplicationLooper()) {
            throw new IllegalStateException("Player is accessed on the wrong thread");
        }
        d.A.n = getPlaybackParameters();
        d.A.s = getCurrentPosition() * 1000L;
    }

    /** The playback position (ms). */
    public long s() {
        return getCurrentPosition();
    }

    /** Sends a message to the renderers of a track type; audio attributes go to the served player. */
    public void D(int trackType, int messageType, Object payload) {
        if (payload instanceof AudioAttributes) setAudioAttributes((AudioAttributes) payload, false);
    }

    /** Applies play-when-ready with the audio focus command. */
    public void I(int playerCommand, int reason, boolean playWhenReady) {
        setPlayWhenReady(playWhenReady && playerCommand != -1);
    }

    public r1_2 p() {
        return new r1_2(getCurrentTimeline());
    }

    public int n() {
        return getCurrentMediaItemIndex();
    }

    public boolean w() {
        return isCurrentMediaItemSeekable();
    }

    public void F(boolean playWhenReady) {
        setPlayWhenReady(playWhenReady);
    }

    public void E(j_2 mediaSource) {
        setMediaSource(mediaSource);
    }

    public void A() {
        prepare();
    }

    public void k() {
        play();
    }

    public int C() {
        return getPlaybackState();
    }

    public boolean d() {
        return getPlayWhenReady();
    }

    public void j(e1_2.c_2 listener) {
        e.add(listener);
        addListener(listener);
    }

    public void g(e1_2.c_2 listener) {
        e.remove(listener);
        removeListener(listener);
    }

    public void c(int mediaItemIndex, long positionMs) {
        seekTo(mediaItemIndex, positionMs);
    }

    public void H(float volume) {
        t = volume;
        setVolume(volume);
    }
}
