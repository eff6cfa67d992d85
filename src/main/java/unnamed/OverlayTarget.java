package unnamed;

/** What a ChannelAnimator recolours: the overlay its animated colour is applied to. */
public interface OverlayTarget {
}
