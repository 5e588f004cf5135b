package view.DateCalculator.SangGeon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Starts the app as its launcher does and drives its screens as a user does. */
class App {

    /** Main, resolved from the manifest's launcher intent. */
    static Main launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        return (Main) Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
    }

    /** The calculator that Main's row (0-based) opens. */
    static <T extends Activity> T open(Class<T> type, int row) throws Exception {
        Main main = launch();
        ListView list = main.findViewById(R.id.ListView_Main);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return started(main, type);
    }

    /** The activity that from has just started, created and shown. */
    static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Taps view id of caller, which opens a picker for a result; keys are tapped on that picker, whose result goes back. */
    static <T extends Activity> T pick(Activity caller, int id, Class<T> type, String... keys) {
        caller.findViewById(id).performClick();
        Intent next = shadowOf(caller).peekNextStartedActivityForResult().intent;
        T picker = started(caller, type);
        tap(picker, keys);
        if (picker.isFinishing())
            shadowOf(caller).receiveResult(next, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return picker;
    }

    /** A date through PopupCalendar: "음력" and "윤달" toggle, then year, month and day typed on the keypad. */
    static PopupCalendar date(Activity caller, int id, String... fields) {
        java.util.List<String> keys = new java.util.ArrayList<>();
        String[] cells = {"TextView_Calendar_Year", "TextView_Calendar_Month", "TextView_Calendar_Date"};
        int field = 0;
        for (String f : fields) {
            if (f.equals("음력")) keys.add("TextView_Calendar_Type2");
            else if (f.equals("윤달")) keys.add("TextView_Calendar_Type3");
            else {
                keys.add(cells[field++]);
                for (char c : f.toCharArray()) keys.add("Button_Calendar_Number" + c);
            }
        }
        keys.add("TextView_Calendar_OK");
        return pick(caller, id, PopupCalendar.class, keys.toArray(new String[0]));
    }

    /** Taps the views named by their ids' names. */
    static void tap(Activity activity, String... ids) {
        for (String id : ids)
            activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName())).performClick();
    }

    /** The TextView id of an activity or of a view. */
    static TextView text(Object screen, int id) {
        return screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((View) screen).findViewById(id);
    }

    /** Runs the main looper until the progress dialog that the screen's worker thread closes is gone. */
    static void settle() throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 500 && dialog.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
