/*
 * Robolectric tests that walk the generated R class by reflection and check the packaged
 * resources. The first test checks that each id resolves to its own name and pins the total count.
 * The others check that each kind of resource actually loads: strings, layouts, drawables,
 * colours, dimensions, string arrays, animations and themes. Each test reads ids from the static
 * fields of one nested R type through the id helper. It then passes them to the matching
 * Resources, LayoutInflater or AnimationUtils call.
 */
package com.solsavio.mobile.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    /**
     * Fields of the nested R types are static ints, so getInt with a null receiver reads the id
     * value.
     */
    private static int id(Field field) throws IllegalAccessException {
        return field.getInt(null);
    }

    @Test
    public void everyIdNamesItsOwnResource() throws Exception {
        int count = 0;
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                // Resource names have the form package:type/entry, so the nested class simple name
                // and the field name must both match what the id resolves to.
                assertEquals("com.solsavio.mobile.demo:" + type.getSimpleName() + "/" + field.getName(),
                        res.getResourceName(id(field)));
                count++;
            }
        }
        // The total across all nested R types is pinned, so adding or removing any resource means
        // updating this count.
        assertEquals(842, count);
    }

    @Test
    public void stringsLoadAndFormatsFormatTheirValue() throws Exception {
        for (Field field : R.string.class.getFields()) {
            String text = res.getString(id(field));
            assertFalse(field.getName(), text.isEmpty());
            // Only names containing format or percent are treated as format strings. Passing "42"
            // must fill every placeholder, so a leftover % fails.
            if (field.getName().contains("format") || field.getName().contains("percent")) {
                String formatted = res.getString(id(field), "42");
                assertTrue(field.getName(), formatted.contains("42") && !formatted.contains("%"));
            }
        }
    }

    @Test
    public void layoutsInflate() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(app);
        for (Field field : R.layout.class.getFields()) {
            // A throwaway FrameLayout parent with attachToRoot false lets the root layout params
            // resolve without attaching the inflated view.
            assertNotNull(field.getName(), inflater.inflate(id(field), new FrameLayout(app), false));
        }
    }

    @Test
    public void drawablesColoursAndDimensLoad() throws Exception {
        for (Field field : R.drawable.class.getFields()) {
            assertNotNull(field.getName(), app.getDrawable(id(field)));
        }
        for (Field field : R.color.class.getFields()) {
            // Colours are only required to resolve, and getColor throws for an id it cannot read.
            res.getColor(id(field), null);
        }
        for (Field field : R.dimen.class.getFields()) {
            // Dimensions must be strictly positive, so a zero size fails.
            assertTrue(field.getName(), res.getDimension(id(field)) > 0);
        }
    }

    @Test
    public void arraysGiveTheirAmounts() throws Exception {
        for (Field field : R.array.class.getFields()) {
            String[] amounts = res.getStringArray(id(field));
            assertTrue(field.getName(), amounts.length > 0);
            for (String amount : amounts) {
                // Every item must parse as a positive integer, and non-numeric text throws
                // NumberFormatException.
                assertTrue(field.getName(), Integer.parseInt(amount) > 0);
            }
        }
    }

    @Test
    public void animsLoad() throws Exception {
        for (Field field : R.anim.class.getFields()) {
            assertNotNull(field.getName(), AnimationUtils.loadAnimation(app, id(field)));
        }
    }

    @Test
    public void themesApply() {
        Resources.Theme theme = res.newTheme();
        theme.applyStyle(R.style.gr_AppTheme, true);
        TypedArray background = new ContextThemeWrapper(app, theme)
                .obtainStyledAttributes(new int[] {android.R.attr.windowBackground});
        assertTrue(background.hasValue(0));

        for (int dialogStyle : new int[] {R.style.gr_LoginDialog, R.style.gr_LoginDialog_red,
                R.style.gr_PayDialog_ysdk, R.style.gr_PayDialog_vivo}) {
            Dialog dialog = new Dialog(app, dialogStyle);
            // Fetching the decor view makes the window apply its style before hasFeature is
            // checked.
            dialog.getWindow().getDecorView();
            TypedArray floating = dialog.getContext().obtainStyledAttributes(new int[] {android.R.attr.windowIsFloating});
            assertTrue(floating.getBoolean(0, false));
            assertTrue(dialog.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        }

        // Reading the animation style directly checks that it names the right-side enter and exit
        // animations. getResourceId returns 0 if either is missing.
        TypedArray anims = app.obtainStyledAttributes(R.style.gr_dialogWindowAnim,
                new int[] {android.R.attr.windowEnterAnimation, android.R.attr.windowExitAnimation});
        assertEquals(R.anim.gr_dialog_anim_enter_right, anims.getResourceId(0, 0));
        assertEquals(R.anim.gr_dialog_anim_exit_right, anims.getResourceId(1, 0));
    }
}
