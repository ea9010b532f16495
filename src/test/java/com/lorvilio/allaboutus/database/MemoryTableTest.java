/*
 * Checks the memories table end to end through the Memory model: two rows are saved, listed, one
 * is updated and one deleted, and each field read back is compared with what was written. Each
 * step lists the table again, so it checks what the table holds rather than the objects the test
 * made.
 */
package com.lorvilio.allaboutus.database;

import android.content.Context;

import com.lorvilio.allaboutus.models.Memory;
import com.lorvilio.allaboutus.ui.fragment.memories.MemoryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MemoryTableTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Fills a Memory with the five values the test later compares; nothing is stored until
     * saveToDatabase is called on it.
     */
    public static Memory memory(String name, String text, long milliseconds, double latitude, double longitude) {
        Memory memory = new Memory();
        memory.setName(name);
        memory.setText(text);
        memory.setMiliseconds(milliseconds);
        memory.setLatitude(latitude);
        memory.setLongitude(longitude);
        return memory;
    }

    @Test
    public void memoryIsSavedListedNewestFirstUpdatedAndDeleted() {
        // Quotes and SQL text in the name and body must come back unchanged, which the read-back
        // checks below confirm.
        Memory first = memory("O'Brien's \"bar\"", "x'); DROP TABLE memories; --", 1584144000000L, 41.0082, 28.9784);
        Memory second = memory("Harbour", "", MemoryFragment.EMPTY_DATE, -33.8688, 151.2093);
        // Java evaluates arguments left to right, so getID is read after the save and must equal
        // the value the save returned.
        assertEquals(first.saveToDatabase(context), first.getID());
        second.saveToDatabase(context);

        List<Memory> all = Memory.getAllFromDatabase(context);
        assertEquals(2, all.size());
        assertEquals(second.getID(), all.get(0).getID());
        Memory read = all.get(1);
        assertEquals(first.getID(), read.getID());
        assertEquals("O'Brien's \"bar\"", read.getName());
        assertEquals("x'); DROP TABLE memories; --", read.getText());
        assertEquals(1584144000000L, read.getMiliseconds());
        assertEquals(41.0082, read.getLatitude(), 0);
        assertEquals(28.9784, read.getLongitude(), 0);
        assertEquals(MemoryFragment.EMPTY_DATE, all.get(0).getMiliseconds());

        read.setName("Bar");
        assertTrue(read.updateToDatabase(context));
        assertEquals("Bar", Memory.getAllFromDatabase(context).get(1).getName());
        assertEquals("Harbour", Memory.getAllFromDatabase(context).get(0).getName());

        assertTrue(second.deleteFromDatabase(context));
        // Deleting the same row a second time must report false, as no row matches it any more.
        assertFalse(second.deleteFromDatabase(context));
        all = Memory.getAllFromDatabase(context);
        assertEquals(1, all.size());
        assertEquals(first.getID(), all.get(0).getID());
    }
}
