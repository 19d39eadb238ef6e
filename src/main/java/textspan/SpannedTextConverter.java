/*
 * Turns styled text into plain-text ClipData for the clipboard. Each span's style is written into
 * a fresh Parcel as tagged values, Base64-encoded, and attached over the span's range as an
 * Annotation keyed "androidx.compose.text.SpanStyle". writeSpanStyle emits attributes in fixed tag
 * order 1 to 12, each at most once and only when set, so a reader must know the same tags and
 * value layouts to decode them.
 */
package textspan;

import richtext.SpanRange;
import richtext.SpanEntry;
import richtext.StyledText;

import font.TextDecorationSpan;
import font.ColorSpan;
import font.SynthesisSpan;

import style.TextIndentSpan;
import style.BaselineShiftSpan;
import style.OffsetSpan;

import collections.EmptyItems;

import android.content.ClipData;
import android.os.Parcel;
import android.text.Annotation;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Base64;

import graphics.FontSpan;
import graphics.TextUnitConstants;

import java.util.List;

import units.TextUnitUtils;

import clipboard.ClipDataHolder;

public abstract class SpannedTextConverter {

    public static final StackTraceElement[] EMPTY_TRACE = new StackTraceElement[] {};


    /**
     * Text with no spans, including a null span list, goes into the ClipData unchanged with no
     * annotations.
     */
    public final static ClipDataHolder toAnnotatedString(StyledText spannedText) {

        List spans = spannedText.spans;

        if (spans == null)
            spans = EmptyItems.INSTANCE;

        String tag = "androidx.compose.text.SpanStyle";

        CharSequence text = spannedText.text;
        if (!spans.isEmpty()) {
            // The annotations go on a copy, so the StyledText's own text is left as it was.
            SpannableString spannable = new SpannableString(text);
            ParcelCodec parcelCodec = new ParcelCodec();

            // A Parcel exists before the loop so the recycle at the top of each pass always has
            // one to release.
            parcelCodec._parcel = Parcel.obtain();

            for (Object entry : spans) {
                SpanEntry style = (SpanEntry) entry;
                SpanRange spanStyle = (SpanRange) style.item;
                int start = style.start;
                int end = style.end;

                // A fresh Parcel for each span keeps every annotation limited to its own style
                // bytes; two spans give two separate encodings.
                parcelCodec._parcel.recycle();
                parcelCodec._parcel = Parcel.obtain();

                writeSpanStyle(parcelCodec, spanStyle);

                // Flag 0 is Base64.DEFAULT, which wraps long output with line breaks.
                String encoded = Base64.encodeToString(parcelCodec._parcel.marshall(), 0);

                // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span; a start
                // or end outside the text makes setSpan throw IndexOutOfBoundsException.
                spannable.setSpan(new Annotation(tag, encoded), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Releases the Parcel used for the last span.
            parcelCodec._parcel.recycle();

            text = spannable;
        }

        ClipData data = ClipData.newPlainText("plain text", text);

        return new ClipDataHolder(data);
    }

    // Writes each attribute that is set as a tag byte followed by its value.
    private final static void writeSpanStyle(ParcelCodec parcelCodec, SpanRange spanStyle) {

        {
            // Tag 1 is the foreground colour, written as its raw eight-byte long.
            long sp = spanStyle.foreground.getColor();

            if (!TextUnitConstants.areEqual(sp, TextUnitConstants.UNSPECIFIED)) {

                parcelCodec.writeTag((byte) 1);
                sp = spanStyle.foreground.getColor();
                parcelCodec._parcel.writeLong(sp);
            }
        }

        {

            // Tag 2 is the font size; writePackedLong adds a unit type byte and, unless that type
            // is 0, the float value.
            long sp = spanStyle.fontSize;
            if (!TextUnitUtils.areEqual(sp, TextUnitUtils.UNSPECIFIED))  {
                parcelCodec.writeTag((byte) 2);
                parcelCodec.writePackedLong(sp);
            }
        }

        {
         // Tag 3 carries the span's int value unchanged.
         ColorSpan component3 = spanStyle.colorSpan;

         if (component3 != null) {
             parcelCodec.writeTag((byte)3);
             int value = component3.value;
            parcelCodec._parcel.writeInt(value);
         }
        }


        {
            TextDecorationSpan component4 = spanStyle.decorationSpan;
            if (component4 != null) {
                // Only masks 0 and 1 survive; any other mask, for example 2, is written as 0.
                int mask = component4.value;

                parcelCodec.writeTag((byte)4);

                parcelCodec.writeTag(
                        mask == 0 ? (byte)0
                        : mask == 1 ? (byte)1
                            : (byte)0);
            }
        }

        {

            SynthesisSpan component5 = spanStyle.synthesisSpan;
            if (component5 != null) {

                int value = component5.value;

                parcelCodec.writeTag((byte)5);

                // Mapping: 0 gives 0, 65535 gives 1, 1 gives 2, 2 gives 3, and any other value
                // falls back to 0.
                parcelCodec.writeTag(
                          value == 0 ? (byte) 0
                        : value == 65535 ? (byte) 1
                        : value == 1 ? (byte) 2
                        : value == 2 ? (byte) 3
                        : (byte) 0);
            }
        }


        {
            // Tag 6 is the feature settings string, skipped when null.
            String component6 = spanStyle.featureSettings;
            if (component6 != null) {
                parcelCodec.writeTag((byte)6);
                parcelCodec._parcel.writeString(component6);
            }
        }

        {
            // Tag 7 uses the same packed unit layout as tag 2.
            long sp = spanStyle.letterSpacing;

            if (!TextUnitUtils.areEqual(sp, TextUnitUtils.UNSPECIFIED))  {


                parcelCodec.writeTag((byte) 7);
                parcelCodec.writePackedLong(sp);
            }
        }


        {
            // Tag 8 is a single float.
            BaselineShiftSpan component8 = spanStyle.baselineShift;
            if (component8 != null) {

                parcelCodec.writeTag((byte)8);
                parcelCodec.writeFloatValue(component8.value);

            }
        }

        {
            // Tag 9 writes x before y, so a reader must take the two floats in that order.
            OffsetSpan component9 = spanStyle.offsetSpan;
            if (component9 != null) {
                parcelCodec.writeTag((byte)9);
                parcelCodec.writeFloatValue(component9.x);
                parcelCodec.writeFloatValue(component9.y);
            }
        }

        {
           // Tag 10 is the background as a raw long, checked against the same unspecified marker
           // as the foreground.
           long sp = spanStyle.background;

           if (!TextUnitConstants.areEqual(sp, TextUnitConstants.UNSPECIFIED))  {

               parcelCodec.writeTag((byte) 10);
               parcelCodec._parcel.writeLong(sp);
            }
         }

        {
            // Tag 11 is a single int.
            TextIndentSpan component11 = spanStyle.indentSpan;

            if (component11 != null) {

                int value = component11.value;

                parcelCodec.writeTag((byte)11);
                parcelCodec._parcel.writeInt(value);
            }
        }

        {
            // Tag 12 writes the colour long, then the offset's high-half float, then the low-half
            // float, then blurRadius. For example, an offset whose upper 32 bits are the bits of
            // 1.0f writes 1.0 first.
            FontSpan fontSpan = spanStyle.fontSpan;

            if (fontSpan != null) {

                parcelCodec.writeTag((byte)12);
                parcelCodec._parcel.writeLong(fontSpan.color);
                // The offset is two floats packed into one long.
                parcelCodec.writeFloatValue(Float.intBitsToFloat(((int) (fontSpan.offset >> 32))));
                parcelCodec.writeFloatValue(Float.intBitsToFloat(((int) (fontSpan.offset & 4294967295L))));
                parcelCodec.writeFloatValue(fontSpan.blurRadius);
            }
        }

        return;
    }
}
