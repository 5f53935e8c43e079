/*
 * Checks, through a real EditText under Robolectric, that CashierInputFilter lets typed text
 * become only an amount: digits, at most one point, two decimals and no leading zero before a
 * digit. A change that breaks those rules is dropped, so the text stays as it was.
 */
package com.lc.exstreet.user.utils;

import android.app.Application;
import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CashierInputFilterTest {

    @Test
    public void typedAmountKeepsDigitsOnePointAndTwoDecimals() {
        assertEquals("12.34", type("12.345"));
        assertEquals("1.23", type("1.2.3"));
        // Letters are dropped and the digits around them are kept.
        assertEquals("12", type("1a2"));
        // After a lone leading 0, a further digit is refused, so "05" stays "0".
        assertEquals("0", type("05"));
        // A point typed first gets a 0 put before it.
        assertEquals("0.5", type(".5"));
    }

    @Test
    public void deletingAndInsertingInsideTheTextFollowTheSameRules() {
        EditText ed = newField();
        ed.getText().append("12.34");
        ed.getText().insert(0, "9");
        assertEquals("912.34", ed.getText().toString());
        // Inserting at index 5 would make "912.354", with three decimals, so the insert is refused
        // and the text is unchanged.
        ed.getText().insert(5, "5");
        assertEquals("912.34", ed.getText().toString());
        // This removes the point at index 3, which leaves the digits joined.
        ed.getText().delete(3, 4);
        assertEquals("91234", ed.getText().toString());
    }

    private static String type(String keys) {
        EditText ed = newField();
        for (int i = 0; i < keys.length(); i++) {
            // Characters are appended one at a time so that the filter runs once per keystroke, as
            // it would for typing.
            ed.getText().append(keys.charAt(i));
        }
        return ed.getText().toString();
    }

    private static EditText newField() {
        EditText ed = new EditText(RuntimeEnvironment.getApplication());
        ed.setFilters(new InputFilter[]{new CashierInputFilter()});
        return ed;
    }
}
