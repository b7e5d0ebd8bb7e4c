/*
 * Resolves the launcher activity through the package manager and builds it with an explicit copy
 * of the launcher intent. It then walks the visible view tree depth-first, printing each non-empty
 * text, and repeats the walk for the latest dialog if it is showing.
 */
package pl.evrelio.stolicepanstw;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The host's part of starting the app: launches the activity that the manifest names as
 * launcher, as a launcher would, and prints what its screen shows. Asserts nothing; run it with
 * mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Host.pozwolOdtwarzacDzwieki();
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // With no launcher activity declared, the list is empty and get(0) throws.
        ResolveInfo info = context.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        // Making the intent explicit gives the activity the same intent a launcher would send.
        launcher.setClassName(context, info.activityInfo.name);
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Activity activity = Robolectric.buildActivity(
                Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();

        System.out.println("== " + activity.getTitle() + " (" + info.activityInfo.name + ")");
        wypisz(activity.getWindow().getDecorView());
        // The latest dialog is null when none was built, and isShowing skips a dismissed one.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== okno dialogowe");
            wypisz(dialog.getWindow().getDecorView());
        }
    }

    private static void wypisz(View view) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // cut off here. Buttons and edit fields are TextViews and get printed too.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) wypisz(group.getChildAt(i));
        }
    }
}
