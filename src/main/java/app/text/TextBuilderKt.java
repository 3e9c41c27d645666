/*
 * Static helpers that build strings and fill collections for callers. Most take the caller's
 * StringBuilder, append to it and return its whole contents, so the builder keeps the appended
 * text afterwards. Others concatenate with + or add items to lists the caller owns.
 */
package app.text;

import android.net.Uri;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import b.d.b.t3.d2;
import b.d.b.t3.e2;
import b.d.b.t3.q;
import b.d.b.z1;
import b.g.a.b_2;

import c.f.b.w0.f;
import c.f.b.w0.r1;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class TextBuilderKt {


    /**
     * Only the value built from the last argument is returned.
     */
    public static r1 pairOf(String firstEl, String secondEl) {
        new r1(firstEl, true);
        return new r1(secondEl, true);
    }

    public static r1 tripleOf(String firstEl, String secondEl, String thirdEl) {
        new r1(firstEl, true);
        new r1(secondEl, true);
        return new r1(thirdEl, true);
    }

    public static r1 quadrupleOf(String firstEl, String secondEl, String thirdEl, String fourthEl) {
        new r1(firstEl, true);
        new r1(secondEl, true);
        new r1(thirdEl, true);
        return new r1(fourthEl, true);
    }

    /**
     * item goes into the caller's list, while the returned q is newly built from bVar and a.
     */
    public static q addTrackedItem(List _this, q item, e2.b_2 bVar, e2.a_2 a) {
        _this.add(item);
        return new q(bVar, a);
    }

    /**
     * key is added to _this and value to arrayList; the returned d2 is a new object, neither of
     * them.
     */
    public static d2 addTrackedPair(List _this, q key, ArrayList arrayList, d2 value) {
        _this.add(key);
        arrayList.add(value);
        return new d2();
    }

    public static String concatPair(String str1, String str2) {
        return str1 + str2;
    }

    public static String concatTriple(String str1, String str2, String str3) {
        return str1 + str2 + str3;
    }

    /**
     * Example: a builder holding "n=" with a = 3 and b = "!" returns "n=3!" and keeps that text.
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

    /**
     * The parser's position description comes first, then str, both added after any text the
     * builder already holds.
     */
    public static String appendPositionDescription(XmlPullParser _this, StringBuilder sb, String str) {
        sb.append(_this.getPositionDescription());
        sb.append(str);
        return sb.toString();
    }

    public static StringBuilder newBuilderFrom(String param) {
        return new StringBuilder().append(param);
    }

    public static StringBuilder newBuilderWithInt(String strA, int intB, String strC) {
        return new StringBuilder().append(strA).append(intB).append(strC);
    }

    public static void addCharToken(char ch, LinkedList _this) {
        // addLast puts the token at the tail, so repeated calls keep character order.
        _this.addLast(new f.p(ch));
    }

    public static void completeWith(String message, b_2 target) {
        target.c(new z1.a_2(message));
    }

    public static void printWithInt(StringBuilder _this, int value, PrintStream stream) {
        _this.append(value);
        // The builder still holds the appended value after printing.
        stream.println(_this.toString());
    }

    public static void logFragment(StringBuilder _this, Fragment fragment, String tag) {
        // A null fragment is appended as the text "null".
        _this.append(fragment);
        Log.d(tag, _this.toString());
    }

    public static String appendRecyclerLabel(RecyclerView _this, StringBuilder sb) {
        sb.append(_this.A());
        return sb.toString();
    }

    public static String concatInt(String str, int value) {
        // Example: concatInt("page ", 3) gives "page 3"; a null str gives "null3".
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
