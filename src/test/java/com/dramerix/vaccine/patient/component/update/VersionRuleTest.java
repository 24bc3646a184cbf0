/*
 * Checks UpdateManager.isNewerVersion, which answers true when the second version is newer than
 * the first.
 */
package com.dramerix.vaccine.patient.component.update;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rule that decides whether the update check offers a version. */
@RunWith(RobolectricTestRunner.class)
public class VersionRuleTest {
    @Test
    public void newerOnlyWhenANumberPartIsHigherOrTheVersionIsLonger() {
        UpdateManager manager = UpdateManager.getInstance();
        // Parts compare as numbers, so 10 beats 9 here even though "10" sorts before "9" as text.
        assertTrue(manager.isNewerVersion("1.9", "1.10"));
        // Equal leading parts plus one extra part count as newer, but fewer parts do not; an empty
        // first version gives false against 1.0.
        assertTrue(manager.isNewerVersion("1.2", "1.2.1"));
        assertFalse(manager.isNewerVersion("1.2.1", "1.2"));
        assertFalse(manager.isNewerVersion("2.0", "1.9.9"));
        assertFalse(manager.isNewerVersion("1.0", "1.0"));
        assertFalse(manager.isNewerVersion("", "1.0"));
    }
}
