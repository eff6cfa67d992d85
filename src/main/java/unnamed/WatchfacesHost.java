package unnamed;

/** The activity that hosts the watch faces page: it shows a short message while the lists load. */
public interface WatchfacesHost {
    void showMessage(String message);
}
