/*
 * Builds the constants through a tree, initializes them for US English and checks through
 * reflection that no public instance field is left null. It then checks the lengths of the
 * column-header arrays and a few fixed labels and tool names.
 */
package com.hp.mx.portal.bladeime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Locale;

import org.junit.Test;

public class MonteroConstantsTest {
    @Test
    public void initializeFillsEveryFieldFromTheBundle() throws Exception {
        MonteroConstants c = new MonteroTree().getResourceBundle();
        c.initialize(Locale.US);
        // getFields returns public fields only, and static ones are skipped.
        for (Field f : MonteroConstants.class.getFields()) {
            if (!Modifier.isStatic(f.getModifiers())) {
                assertNotNull(f.getName(), f.get(c));
            }
        }
        assertEquals(4, c.BLADES_COLUMN_HEADERS.length);
        assertEquals(2, c.OTHER_COLUMN_HEADERS.length);
        assertEquals(6, c.POWERSUPPLY_COLUMN_HEADERS.length);
        assertEquals("Remote Desktop", c.BLADES_TOOLS[0][1]);
        assertEquals("Deploy Operating System", c.BLADES_TOOLS[9][0]);
        assertEquals("Add to Collection", c.COMMON_TOOLS[0][0]);
        assertEquals("Blades", c.BLADES);
        assertEquals("Blade PCs:", c.DESKTOPS_LABEL);
    }
}
