/*
 * Ties the shutter sound to the bus: start loads the click and only then registers, so no event
 * arrives before the sound exists; stop unregisters before releasing, so no event plays a released
 * sound.
 */
package com.cyvaren.mobile.sdk.capture;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaActionSound;

import com.cyvaren.mobile.sdk._internal.IBus;
import com.cyvaren.mobile.sdk._internal.impl.event.ImageCapturedBusEvent;
import com.squareup.otto.Subscribe;

/**
 * Tells the user a picture was taken: while started, each captured image plays the shutter click,
 * unless the ringer is silent or on vibrate.
 */
public class CaptureFeedback implements com.cyvaren.mobile.sdk._internal.capture.CaptureFeedbackProvider {

    private final Context context;
    private final IBus bus;
    private MediaActionSound sound;

    public CaptureFeedback(Context context, IBus bus) {
        this.context = context;
        this.bus = bus;
    }

    public void start() {
        sound = new MediaActionSound();
        sound.load(MediaActionSound.SHUTTER_CLICK);
        bus.register(this);
    }

    public void stop() {
        bus.unregister(this);
        sound.release();
    }

    @Subscribe
    public void onImageCaptured(ImageCapturedBusEvent event) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Only the normal ringer mode plays; silent and vibrate skip the click. The mode is read
        // on each event, so a change during capture applies at the next picture.
        if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            sound.play(MediaActionSound.SHUTTER_CLICK);
        }
    }
}
