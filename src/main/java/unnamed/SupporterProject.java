package unnamed;

/**
 * One project on the supporter projects page: its id, the title and subtitle shown on its row,
 * the picture's file name and its progress (0 hides the progress and status lines).
 */
public class SupporterProject {
    public int id;
    public String title;
    public String subtitle;
    public String image;
    public int progress;
}
