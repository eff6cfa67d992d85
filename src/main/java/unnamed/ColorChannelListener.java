/*
 * Keeps one channel of a shared color triplet in step with an animator and pushes the whole
 * triplet to the owner's target after each frame.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class ColorChannelListener implements ValueAnimator.AnimatorUpdateListener {
    public final int channel;
	public final ChannelAnimator owner;

	public ColorChannelListener(ChannelAnimator workSpec, int i) {
		this.channel = i;
		this.owner = workSpec;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		ChannelAnimator animation2 = this.owner;
		Triplet triplet = animation2.color;
		int intValue = (Integer) valueAnimator.getAnimatedValue();
		// Ordinals.ordinal maps the stored channel to a case; any result other than 0, 1 or 2
		// changes no component, yet the triplet is still applied below.
		switch (Ordinals.ordinal(this.channel)) {
		case 0:
			triplet.first = intValue;
			break;
		case 1:
			triplet.second = intValue;
			break;
		case 2:
			triplet.third = intValue;
			break;
		}
		OverlayTarget element = animation2.target;
		if (element != null) {
			((ExerciseCatalog) element).setOverlayStyle(triplet);
		}
	}
}
