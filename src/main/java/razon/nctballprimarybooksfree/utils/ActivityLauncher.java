/*
 * Starts the target activity from the given activity with an explicit intent that carries no
 * extras.
 */
package razon.nctballprimarybooksfree.utils;

import android.app.Activity;
import android.content.Intent;

public class ActivityLauncher {

    public static void openActivity(Activity activity, Class<?> target) {
        activity.startActivity(new Intent(activity, target));
    }
}
