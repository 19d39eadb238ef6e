/*
 * Finds character boundaries in a text by wrapping a character-instance BreakIterator set to the
 * text's string form.
 */
package app.text.segment;

import V3.a0_2;

import java.text.BreakIterator;

public final class CharacterBreakIterator extends a0_2 {
    public final BreakIterator iterator;

    public CharacterBreakIterator(CharSequence text) {
        BreakIterator characterInstance = BreakIterator.getCharacterInstance();
        characterInstance.setText(text.toString());
        this.iterator = characterInstance;
    }

    @Override
    public final int t(int offset) {
        // Returns BreakIterator.DONE when no boundary follows the offset, and throws
        // IllegalArgumentException for an offset outside the text.
        return this.iterator.following(offset);
    }

    @Override
    public final int v(int offset) {
        return this.iterator.preceding(offset);
    }
}
