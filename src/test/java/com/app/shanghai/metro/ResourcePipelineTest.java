/*
 * Inflates a layout by a literal numeric id and finds views in it by literal ids. It checks that
 * these numbers match the generated R entries, and that the package byte of an id, its top 8 bits,
 * is 0x24.
 */
package com.app.shanghai.metro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resource step: the app's package is 0x24, and the code's literal ids resolve. */
@RunWith(RobolectricTestRunner.class)
public class ResourcePipelineTest {

    @Test
    public void layoutInflatesByItsNumericIdAndFindsViewsByTheirs() {
        Application app = RuntimeEnvironment.getApplication();
        View root = LayoutInflater.from(app).inflate(604242091, null);

        assertTrue(root.findViewById(604963542) instanceof EditText);
        assertEquals(app.getString(R.string.ok), ((TextView) root.findViewById(604962938)).getText().toString());
        assertEquals(604242091, R.layout.dialog_edit_text);
        // Shifting right by 24 leaves only the package byte, and the unsigned shift keeps a byte
        // above 0x7f from turning negative.
        assertEquals(0x24, R.string.app_name >>> 24);
    }
}
