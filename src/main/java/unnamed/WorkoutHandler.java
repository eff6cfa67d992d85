package unnamed;

/** Receives the band's workout status notifications while a workout runs on the band. */
public interface WorkoutHandler {
    void onEvent(DataItem event);
}
