package a.a.a.a;

import android.app.Activity;
import android.database.Cursor;
import android.os.CancellationSignal;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.seldenex.docus.R;

import java.util.Date;

/**
 * The app's shared helpers for navigation, binding, queries and dates.
 */
public class h {

    public static NavController X(Activity activity, int viewId) {
        return Navigation.findNavController(activity, viewId);
    }

    public static void K1(TextView view, CharSequence text) {
        TextViewBindingAdapter.setText(view, text);
    }

    public static Cursor w1(RoomDatabase db, SupportSQLiteQuery query, boolean maybeCopy, CancellationSignal signal) {
        return DBUtil.query(db, query, maybeCopy, signal);
    }

    public static int k0(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }

    public static Date b0(Long value) {
        return value == null ? null : new Date(value);
    }

    /**
     * Camera to home.
     */
    public static NavDirections a() {
        return new ActionOnlyNavDirections(R.id.action_camera_to_home);
    }
}
