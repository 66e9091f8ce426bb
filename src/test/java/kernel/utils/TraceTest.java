/*
 * Checks Trace's saved log: newest entry first, the last N on request, at most 200 kept; the
 * assertions expect the log to start empty.
 */
package kernel.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TraceTest {

    private static String[] savedLog(int lastCount) {
        String[] lines = Trace.getSavedLog(lastCount).split("\n");
        for (int i = 0; i < lines.length; i++) {
            // Drops whatever comes before the first bracket on each line, leaving the logged
            // values as printed, such as [2].
            lines[i] = lines[i].substring(lines[i].indexOf('['));
        }
        return lines;
    }

    @Test
    public void keepsTheLatest200NewestFirstAndGivesTheLastNOrAll() {
        Trace.log("first");
        Trace.log(2);
        Trace.log(true);
        assertEquals("[true]|[2]", String.join("|", savedLog(2)));
        assertEquals("[true]|[2]|[first]", String.join("|", savedLog(3)));
        assertEquals("[true]|[2]|[first]", String.join("|", savedLog(10)));

        for (int i = 0; i < 250; i++) {
            Trace.log("entry", i);
        }
        String[] all = savedLog(1000);
        assertEquals(200, all.length);
        assertEquals("[entry, 249]", all[0]);
        // 253 entries are logged and 200 kept: the first three and entries 0 to 49 are gone, so
        // the oldest one left is entry 50.
        assertEquals("[entry, 50]", all[199]);
    }
}
