/*
 * Checks under Robolectric that the app's R class and a second R class from another package agree
 * with the runtime resource table. One test walks each nested id class by reflection, another
 * matches manifest entries to R constants, and the third reads an attribute set through both
 * AdsAttrs arrays; all share one application context and its Resources.
 */
package com.bridedor.bridedor2;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceTableTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources res = context.getResources();

    @Test
    public void everyIdInBothRClassesNamesItsResource() throws Exception {
        // Both classes must report this app's package, so ids in the second R are expected to
        // resolve inside the app.
        for (Class<?> r : new Class<?>[] {R.class, com.bralabex.unityplugins.nativepopup.R.class}) {
            for (Class<?> type : r.getClasses()) {
                // Styleable fields hold int arrays and index positions rather than resource ids,
                // so getInt and the lookups below would fail on them.
                if (type.getSimpleName().equals("styleable")) continue;
                for (Field field : type.getFields()) {
                    int id = field.getInt(null);
                    assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
                    // Entry names may contain dots that field names cannot, so a style entry like
                    // Theme.Foo appears as field Theme_Foo.
                    assertEquals(field.getName(), res.getResourceEntryName(id).replace('.', '_'));
                    assertEquals("com.bridedor.bridedor2", res.getResourcePackageName(id));
                }
            }
        }
    }

    @Test
    public void applicationEntryResolvesThroughR() throws Exception {
        ApplicationInfo app = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        assertEquals(res.getString(R.string.app_name), app.loadLabel(context.getPackageManager()).toString());
        assertEquals(R.drawable.app_icon, app.icon);
        assertEquals(R.style.UnityThemeSelector, app.theme);
        assertEquals(res.getInteger(R.integer.google_play_services_version),
                app.metaData.getInt("com.google.android.gms.version"));
    }

    @Test
    public void adsAttrsReadFromAnAttributeSet() {
        AttributeSet set = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.adSize, "a").addAttribute(R.attr.adSizes, "b")
                .addAttribute(R.attr.adUnitId, "c").build();
        // Indices from the app's R are used for both arrays, so the second AdsAttrs must list the
        // same attributes in the same order.
        for (int[] attrs : new int[][] {R.styleable.AdsAttrs, com.bralabex.unityplugins.nativepopup.R.styleable.AdsAttrs}) {
            TypedArray a = context.obtainStyledAttributes(set, attrs);
            assertEquals("a", a.getString(R.styleable.AdsAttrs_adSize));
            assertEquals("b", a.getString(R.styleable.AdsAttrs_adSizes));
            assertEquals("c", a.getString(R.styleable.AdsAttrs_adUnitId));
            // Releases the array before the next iteration obtains another.
            a.recycle();
        }
    }
}
