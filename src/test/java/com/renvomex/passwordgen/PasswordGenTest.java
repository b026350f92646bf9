/*
 * Robolectric tests drive the PasswordGen screen through its views: each case types a password and
 * a website, clicks confirm, then checks what the output text shows, covering visibility, fixed
 * derived values, error messages and copying to the clipboard.
 */
package com.renvomex.passwordgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasswordGenTest {
    /**
     * JUnit 4 creates a new test instance per test method, so each test starts with a freshly
     * set-up activity.
     */
    private final PasswordGen activity = Robolectric.buildActivity(PasswordGen.class).setup().get();

    /**
     * Returns whatever the output view shows after the click, so error messages come back through
     * the same path as derived passwords.
     */
    private String derive(String password, String website) {
        ((EditText) activity.findViewById(R.id.password_box)).setText(password);
        ((EditText) activity.findViewById(R.id.website_box)).setText(website);
        activity.findViewById(R.id.confirm_button).performClick();
        return ((TextView) activity.findViewById(R.id.output_text)).getText().toString();
    }

    @Test
    public void opensScreen() {
        for (int id : new int[] {R.id.password_box, R.id.website_box, R.id.confirm_button, R.id.output_text}) {
            assertTrue(activity.findViewById(id).isShown());
        }
    }

    @Test
    public void derivesSitePassword() {
        assertEquals("wSj7zNZyC731", derive("abcdefghijkl", "example.com"));
        assertEquals("DhjG@R1DxU95", derive("Tr0ub4dor_(x)", "accounts.example.org/login?next=dashboard"));
        // Differs from the first case only in the last two password characters, and the result
        // differs only in its tenth character.
        assertEquals("wSj7zNZyCR31", derive("abcdefghijzz", "example.com"));
    }

    @Test
    public void reportsBadInput() {
        assertEquals("Password is too short!!", derive("abcdefghi", "example.com"));
        assertEquals("Website is too short!!", derive("abcdefghijkl", "e"));
        // This password has 11 characters and still reaches the character check, while '_', '('
        // and ')' are accepted above.
        assertEquals("Unknown Character!", derive("abcdefghij#", "example.com"));
    }

    @Test
    public void copiesDerivedPassword() {
        String derived = derive("abcdefghijkl", "example.com");
        // Clicking the output view copies its text, which the next lines read back from the
        // clipboard and the latest toast.
        activity.findViewById(R.id.output_text).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(derived, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.copied), ShadowToast.getTextOfLatestToast());
    }
}
