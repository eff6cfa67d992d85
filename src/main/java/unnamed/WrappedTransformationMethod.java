/*
 * Wraps an optional TransformationMethod so that its output, or the raw text when there is none,
 * goes through EmojiCompat once emoji data has loaded. Focus changes are forwarded to the wrapped
 * method when there is one.
 */
package unnamed;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import androidx.emoji2.text.EmojiCompat;

public final class WrappedTransformationMethod implements TransformationMethod {
    public final TransformationMethod delegate;

    public WrappedTransformationMethod(TransformationMethod transformationMethod) {
        this.delegate = transformationMethod;
    }

    @Override // android.text.method.TransformationMethod
    public final CharSequence getTransformation(CharSequence charSequence, View view) {
        // In layout previews the text comes back untouched, skipping both the delegate and
        // EmojiCompat.
        if (view.isInEditMode()) {
            return charSequence;
        }
        TransformationMethod transformationMethod = this.delegate;
        if (transformationMethod != null) {
            charSequence = transformationMethod.getTransformation(charSequence, view);
        }
        // Load state 1 is EmojiCompat's succeeded state. Before that, or for null text, the text
        // is returned as the delegate left it.
        if (charSequence == null || EmojiCompat.get().getLoadState() != 1) {
            return charSequence;
        }
        EmojiCompat processor = EmojiCompat.get();
        // The whole sequence, from 0 to its length, is processed.
        return processor.process(charSequence, 0, charSequence.length());
    }

    @Override // android.text.method.TransformationMethod
    public final void onFocusChanged(View view, CharSequence charSequence, boolean z, int i, Rect rect) {
        TransformationMethod transformationMethod = this.delegate;
        if (transformationMethod != null) {
            transformationMethod.onFocusChanged(view, charSequence, z, i, rect);
        }
    }
}
