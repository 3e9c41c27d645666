package app.text;

import android.net.Uri;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.itextpdf.text.pdf.PdfName;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Static string and builder helpers. Methods that take a StringBuilder append to the caller's
 * builder, which keeps what was appended.
 */
public class TextBuilderKt {


    /**
     * Only the r1 built from secondEl is returned. The r1 built from firstEl is constructed and
     * not kept.
     */
    public static PdfName pairOf(String firstEl, String secondEl) {
        new PdfName(firstEl, true);
        return new PdfName(secondEl, true);
    }

    /**
     * Returns the r1 for thirdEl. The other two are constructed and not kept.
     */
    public static PdfName tripleOf(String firstEl, String secondEl, String thirdEl) {
        new PdfName(firstEl, true);
        new PdfName(secondEl, true);
        return new PdfName(thirdEl, true);
    }

    public static PdfName quadrupleOf(String firstEl, String secondEl, String thirdEl, String fourthEl) {
        new PdfName(firstEl, true);
        new PdfName(secondEl, true);
        new PdfName(thirdEl, true);
        return new PdfName(fourthEl, true);
    }

    public static String concatPair(String str1, String str2) {
        return str1 + str2;
    }

    public static String concatTriple(String str1, String str2, String str3) {
        return str1 + str2 + str3;
    }

    /**
     * Returns the builder's whole contents, including earlier text. A builder holding "n=" with
     * a=3 and b="!" gives "n=3!".
     */
    public static String appendIntThenString(StringBuilder _this, int a, String b) {
        _this.append(a);
        _this.append(b);
        return _this.toString();
    }

    public static String appendTwoStrings(StringBuilder _this, String a, String b) {
        _this.append(a);
        _this.append(b);
        return _this.toString();
    }

    public static String appendPositionDescription(XmlPullParser _this, StringBuilder sb, String str) {
        sb.append(_this.getPositionDescription());
        sb.append(str);
        return sb.toString();
    }

    public static StringBuilder newBuilderFrom(String param) {
        return new StringBuilder().append(param);
    }

    /**
     * For example, ("page ", 2, " of ") builds "page 2 of ".
     */
    public static StringBuilder newBuilderWithInt(String strA, int intB, String strC) {
        return new StringBuilder().append(strA).append(intB).append(strC);
    }

    /**
     * The value stays in the caller's builder after printing.
     */
    public static void printWithInt(StringBuilder _this, int value, PrintStream stream) {
        _this.append(value);
        stream.println(_this.toString());
    }

    public static void logFragment(StringBuilder _this, Fragment fragment, String tag) {
        _this.append(fragment);
        Log.d(tag, _this.toString());
    }

    /**
     * String concatenation turns a null str into "null", so concatInt(null, 2) gives "null2".
     */
    public static String concatInt(String str, int value) {
        return str + value;
    }

    public static String concatUri(String str, Uri uri) {
        return str + uri;
    }

    public static String concatFragment(String str, Fragment f, String s2) {
        return str + f + s2;
    }

    public static String concatFile(String str, File file, String s2) {
        return str + file + s2;
    }

    public static StringBuilder newBuilderWithStrings(String strA, String strB, String strC) {
        return new StringBuilder().append(strA).append(strB).append(strC);
    }

}
