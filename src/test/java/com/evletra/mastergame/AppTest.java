/*
 * Checks the built app's resources and manifest under Robolectric, with no device. Each test reads
 * the application context held in one shared field. The first walks every nested class of R by
 * reflection and checks each int id against the resource table. The second starts the manifest's
 * launcher activity. The third checks the push-messaging permission.
 */
package com.evletra.mastergame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.res.Resources;
import java.lang.reflect.Field;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void everyIdOfRNamesItsResource() throws Exception {
        Resources res = app.getResources();
        // Each nested class of R is one resource type, such as string or style, and its simple
        // name must match the type name the table reports.
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                String name = field.getName();
                // Styleable int[] arrays are skipped here and reached through their index fields
                // instead.
                if (field.getType() != int.class) {
                    continue;
                }
                int value = field.getInt(null);
                // A styleable int such as Foo_bar = 2 is an index, so Foo[2] must name the
                // attribute bar.
                if (type == R.styleable.class) {
                    int split = name.indexOf('_');
                    int[] attrs = (int[]) type.getField(name.substring(0, split)).get(null);
                    assertEquals(name, name.substring(split + 1), res.getResourceEntryName(attrs[value]));
                } else {
                    assertEquals(name, type.getSimpleName(), res.getResourceTypeName(value));
                    // Dotted entry names appear in R with underscores, so style Theme.Foo must be
                    // field Theme_Foo.
                    assertEquals(name, res.getResourceEntryName(value).replace('.', '_'));
                }
            }
        }
    }

    @Test
    public void launchIntentStartsTheGameWithItsLabelAndTheme() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class is found from the launch intent, so renaming it needs no change here.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        assertEquals(app.getString(R.string.app_name), activity.getTitle().toString());
        assertEquals(R.style.UnityThemeSelector, activity.getThemeResId());
    }

    @Test
    public void pushPermissionIsDeclaredAndRequested() throws Exception {
        PackageManager pm = app.getPackageManager();
        // An undeclared permission makes this call throw, failing the test.
        PermissionInfo permission = pm.getPermissionInfo(Manifest.permission.C2D_MESSAGE, 0);
        assertEquals(app.getPackageName(), permission.packageName);
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE, permission.getProtection());
        String[] requested = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        assertTrue(Arrays.asList(requested).contains(Manifest.permission.C2D_MESSAGE));
    }
}
