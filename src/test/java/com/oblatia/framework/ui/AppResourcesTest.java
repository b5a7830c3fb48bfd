/*
 * Compares each public static int in AppResources' nested classes with the field of the same name
 * in the matching generated R class. It then checks each value in the styleable array against
 * R.attr. Failure messages name the class and field.
 */
package com.oblatia.framework.ui;

import static org.junit.Assert.assertEquals;

import com.obdenia.mm.R;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/** The IDs that AppResources hard-codes must be the ones the resource table gives, or inflation loads another resource. */
public class AppResourcesTest {

    @Test
    public void everyHardCodedIdEqualsTheGeneratedOne() throws Exception {
        Map<Class<?>, Class<?>> types = new HashMap<>();
        types.put(AppResources.Layouts.class, R.layout.class);
        types.put(AppResources.Ids.class, R.id.class);
        types.put(AppResources.Strings.class, R.string.class);
        types.put(AppResources.Drawables.class, R.drawable.class);
        types.put(AppResources.Animations.class, R.anim.class);
        types.put(AppResources.Style.class, R.style.class);
        types.put(AppResources.Dimens.class, R.dimen.class);
        types.put(AppResources.Colors.class, R.color.class);
        int checked = 0;
        for (Map.Entry<Class<?>, Class<?>> e : types.entrySet()) {
            for (Field f : e.getKey().getFields()) {
                // Only static int fields are compared; arrays and other members are skipped.
                if (f.getType() != int.class || !Modifier.isStatic(f.getModifiers())) continue;
                // getField throws NoSuchFieldException when R has no field of that name, which
                // also fails the test.
                assertEquals(e.getKey().getSimpleName() + "." + f.getName(), f.getInt(null), e.getValue().getField(f.getName()).getInt(null));
                checked++;
            }
        }
        // A fixed total of 456 fields, so an ID added to or removed from AppResources without
        // updating this count shows up here.
        assertEquals(456, checked);
        for (int attr : AppResources.Styleable.GenericDraweeView) {
            // Because nameOf looks the value up in R.attr, this fails through getField when the
            // value exists nowhere in R.attr.
            assertEquals(attr, R.attr.class.getField(nameOf(attr)).getInt(null));
        }
    }

    /**
     * Linear search of R.attr by value; the fallback name carries the value in hex, so the
     * NoSuchFieldException shows which one was missing.
     */
    private static String nameOf(int attr) throws IllegalAccessException {
        for (Field f : R.attr.class.getFields()) {
            if (f.getInt(null) == attr) return f.getName();
        }
        return "missing_" + Integer.toHexString(attr);
    }
}
