package unnamed;

/**
 * Playback control. seekTo takes its position in milliseconds.
 */
public interface MediaController2 {
    void reset();

    void release();

    int getDuration();

    void setMuted(boolean muted);

    void setLooping(boolean looping);

    int getCurrentPosition();

    void goBack();

    boolean isPlaying();

    boolean isReady();

    void seekTo(int ms);

    void setVolume(int volume);

    int getBufferedPercentage();

    /** The shown step has changed. */
    void onStepChanged();

    /** Goes on to the next step without asking the shown one. */
    void onNext();
}
