package unnamed;

/**
 * Animates a colour one channel at a time (ColorChannelListener per channel) into color, and
 * applies it to target when there is one.
 */
public class ChannelAnimator {
    public final Triplet color = new Triplet();
    public OverlayTarget target;
}
