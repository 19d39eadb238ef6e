/*
 * Answers boundary queries for a text by passing the paint, the text, its length and the offset to
 * two F1.c_2 helpers.
 */
package app.text.segment;

import V3.a0_2;

import android.text.TextPaint;

public final class PaintSegmentIterator extends a0_2 {
    public final CharSequence text;
    public final TextPaint paint;

    public PaintSegmentIterator(CharSequence charSequence, TextPaint textPaint) {
        this.text = charSequence;
        this.paint = textPaint;
    }

    @Override
    public final int t(int offset) {
        CharSequence text = this.text;
        // The length is read on every call, so it follows the text's current length.
        int length = text.length();
        return F1.c_2.x(this.paint, text, length, offset);
    }

    @Override
    public final int v(int offset) {
        CharSequence text = this.text;
        int length = text.length();
        return F1.c_2.a(this.paint, text, length, offset);
    }
}
