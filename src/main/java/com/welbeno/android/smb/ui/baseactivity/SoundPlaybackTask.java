package com.welbeno.android.smb.ui.baseactivity;

/**
 * Plays the sound ids held in sounds, 500 ms apart, then marks playback done and asks the activity
 * to show the record button.
 */
class SoundPlaybackTask implements Runnable {
    VoiceBaseActivity activity;
    String[] sounds;

    @Override
    public void run() {
        try {
            // Starts at index 1, so sounds[0] is never played.
            for (int i = 1; i < sounds.length; i++) {
                // A non-numeric entry, or an id missing from soundMap (null unboxing), throws.
                // That ends playback early; the catch below still marks it done and shows the button.
                int id = Integer.parseInt(sounds[i]);
                Integer soundId = activity.soundMap.get(id);
                float rate = 1.0f;
                float lVolume = 1.0f;
                float rVolume = 1.0f;

                activity.soundPool.play(soundId, //音频id
                        lVolume, rVolume, //左右音量
                        0, //优先级,0为最低
                        0, //是否循环
                        rate //速率 0.5~2.0
                );
                Thread.sleep(500);
            }
            activity.playbackDone = true;
            activity.buttonShowHandler.sendEmptyMessage(1);
        } catch (Exception e) {
            activity.playbackDone = true;
            activity.buttonShowHandler.sendEmptyMessage(1);
        }
    }
}
