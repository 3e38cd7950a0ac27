/*
 * Records four messages in a new History, then reads its entries field, casting each entry to
 * Effect for its text. The test checks that only the last three remain, oldest first.
 */
package tfs.tfsgrs.rs.w.frame;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The on-screen message log shows the three newest messages. */
public class HistoryTest {

    @Test
    public void aFourthMessagePushesOutTheOldest() {
        History log = new History();
        log.record("one");
        log.record("two");
        log.record("three");
        log.record("four");

        List<String> shown = new ArrayList<String>();
        for (Object entry : log.entries) {
            shown.add(((Effect) entry).text);
        }
        assertEquals(java.util.Arrays.asList("two", "three", "four"), shown);
    }
}
