/*
 * Checks small utility classes one at a time, each built directly with no client or back end. Text
 * fields are judged through their text and their painted pixels, threads and focus through latches
 * and short polling loops, and the rest through direct calls and their results. AppSettings holds
 * static state and writes log output to the file named in its parameters, so its test points
 * logging back at standard error before it ends. The focus tests need a real display, and one of
 * them retries to ride out stray focus events.
 */
package jutils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JTextField;

import org.junit.Test;

import com.ib.support.indicator.IAlgorithmReplyInt;

public class UtilitiesTest {

    @Test
    public void integerFieldTakesOnlyIntegers() {
        // Strict field: the whole text has to parse as one integer, or it is refused and the value
        // reads as Integer.MAX_VALUE.
        IntegerField strict = new IntegerField(8, true);
        strict.setText("1234");
        assertEquals(1234, strict.getValue());
        strict.setText("1-2");
        assertEquals("whole text must read as one integer", "", strict.getRawText());
        assertEquals(Integer.MAX_VALUE, strict.getValue());
        // The default field keeps a leading integer, so "1-2" reads as 1, but any letter is
        // refused outright.
        IntegerField loose = new IntegerField();
        loose.setText("1-2");
        assertEquals(1, loose.getValue());
        loose.setText("12x");
        assertEquals("letters are refused", "", loose.getRawText());
        loose.setValue(42);
        assertEquals("42", loose.getText());
        // Integer.MAX_VALUE works both ways: an empty field reads as it, and setting it empties
        // the field.
        loose.setValue(Integer.MAX_VALUE);
        assertEquals("", loose.getRawText());
    }

    @Test
    public void hintShowsOnlyOverEmptyText() {
        // Hint "Symbol" on an empty field; the size is set by hand because no layout runs here.
        HintTextField field = new HintTextField(null, "", 10, "Symbol");
        field.setSize(120, 24);
        BufferedImage withHint = paint(field);
        field.clearHint();
        // Painted pixels, not a getter, show the hint: clearing it must change the image.
        assertFalse(Arrays.equals(pixels(withHint), pixels(paint(field))));
        field.setText("IBM");
        BufferedImage text = paint(field);
        // With text present, setting the hint back must not change a single pixel.
        field.setHint("Symbol");
        assertArrayEquals(pixels(text), pixels(paint(field)));
    }

    private static BufferedImage paint(JTextField field) {
        // An RGB image the size of the field; paint draws the field into it with no window on
        // screen.
        BufferedImage img = new BufferedImage(field.getWidth(), field.getHeight(), BufferedImage.TYPE_INT_RGB);
        field.paint(img.createGraphics());
        return img;
    }

    private static int[] pixels(BufferedImage img) {
        // Every pixel as packed RGB in row order, scan width equal to the image width, so two
        // paints compare with Arrays.equals.
        return img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
    }

    @Test
    public void fuseFiresAfterItsTimeUnlessInterrupted() throws Exception {
        // Count 2 with only one fuse meant to fire: a count left at 1 shows one onFuse call.
        final CountDownLatch fired = new CountDownLatch(2);
        FuseListener listener = new FuseListener() {
            public void onFuse(FuseThread fuse) { fired.countDown(); }
        };
        // Fires after 50 ms; the thread is named "Fuse-" plus its label.
        FuseThread fuse = FuseThread.startFuse("save", 50, listener);
        assertEquals("Fuse-save", fuse.getName());
        // A 10-second fuse interrupted at once must stop without firing; both joins wait at most 2
        // seconds.
        FuseThread defused = FuseThread.startFuse("late", 10000, listener);
        defused.interrupt();
        defused.join(2000);
        fuse.join(2000);
        assertFalse(defused.isAlive());
        assertEquals(1, fired.getCount());
    }

    @Test
    public void recentSetEvictsTheOldest() {
        // Capacity 2; the second "a" is a duplicate and does not grow the set.
        RecentSet set = new RecentSet(2);
        set.add("b");
        set.add("a");
        set.add("a");
        assertEquals(2, set.size());
        // Adding "c" to a full set evicts "b", the oldest; asList then runs newest first, while
        // the iterator starts at "a".
        set.add("c");
        assertFalse(set.contains("b"));
        assertEquals(Arrays.asList(new Object[] { "c", "a" }), set.asList());
        assertEquals("a", set.iterator().next());
        // addItem with false places "d" at the back and the full set drops "a"; adding "c" again
        // returns false, and peek gives the front, "c".
        set.addItem("d", false);
        assertEquals("kept at the back", Arrays.asList(new Object[] { "c", "d" }), set.asList());
        assertFalse(set.addItem("c", false));
        assertEquals("c", set.peek());
    }

    @Test
    public void replyCounterTellsTargetOnceAtThreshold() {
        final int[] calls = new int[1];
        // Threshold 2: by the third reply isDone holds and the wrapped target has been called
        // once, not once per reply.
        ReplyCounter counter = new ReplyCounter(2, new IAlgorithmReplyInt() {
            public void processAlgorithmReply(int code) { calls[0]++; }
        });
        counter.processAlgorithmReply(5);
        assertFalse(counter.isDone());
        counter.processAlgorithmReply(6);
        counter.processAlgorithmReply(7);
        assertTrue(counter.isDone());
        assertEquals(1, calls[0]);
    }

    @Test
    public void bitWriterPacksMostSignificantFirst() {
        BitWriter w = new BitWriter();
        // Worked trace: 5 in 3 bits is 101, 0x1F in 6 bits is 011111; packed high bit first, the 9
        // bits are 10101111 1, and flush pads the last byte with zeros, giving 0xAF 0x80.
        // bitCountBytes gives the count 9 in two bytes, high byte first.
        w.writeBits(5, 3);
        w.writeBits(0x1F, 6);
        w.flush();
        assertArrayEquals(new byte[] { (byte)0xAF, (byte)0x80 }, w.toByteArray());
        assertArrayEquals(new byte[] { 0, 9 }, w.bitCountBytes());
    }

    @Test
    public void appSettingsReadStartParameters() throws Exception {
        File log = File.createTempFile("app", ".log");
        Map map = new HashMap();
        // Parameters come as a raw map of strings; "TRUE" turns on ft mode, and the debug flag
        // stays off when its key is absent.
        map.put("ftmode", "TRUE");
        map.put("bulletin-id", "7");
        map.put("logfile", log.getPath());
        AppSettings.load(map);
        assertTrue(AppSettings.isFtMode());
        assertFalse(AppSettings.isFtModeDebug());
        // An id that isn't a number is logged to the log file, and the earlier 7 is kept.
        map.put("bulletin-id", "x");
        AppSettings.load(map);
        assertEquals("a bad id keeps the last one", 7, AppSettings.getBulletinId());
        assertTrue(new String(Files.readAllBytes(log.toPath())).indexOf("bulletin-id parameter: x") > 0);
        // Logging goes back to standard error before the temporary log file is deleted.
        Utils.setLogFile("/dev/stderr");
        log.delete();
    }

    @Test
    public void lockedFocusGuardTakesFocusBack() throws Exception {
        // under Xvfb a late event of a window disposed before can take a new frame's focus: try again then
        boolean focused = false;
        // Up to 3 attempts; one pass is enough.
        for (int attempt = 0; attempt < 3 && !focused; attempt++) focused = guardTakesFocusBack();
        assertTrue(focused);
    }

    private static boolean guardTakesFocusBack() throws Exception {
        final javax.swing.JFrame frame = new javax.swing.JFrame();
        final JTextField first = new JTextField(), second = new JTextField();
        frame.getContentPane().add(first, java.awt.BorderLayout.NORTH);
        frame.getContentPane().add(second, java.awt.BorderLayout.SOUTH);
        javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
            public void run() { frame.pack(); frame.setVisible(true); frame.toFront(); second.requestFocus(); }
        });
        // Waits up to 40 × 50 ms for second to own focus, so the guard starts with focus
        // elsewhere.
        for (int i = 0; i < 40 && !second.isFocusOwner(); i++) Thread.sleep(50);
        FocusGuard guard = new FocusGuard(first);
        // Locking must move focus back to first, polled for up to 2 seconds; the result is read
        // before unlock and dispose.
        guard.lock();
        for (int i = 0; i < 40 && !first.isFocusOwner(); i++) Thread.sleep(50);
        boolean focused = first.isFocusOwner();
        guard.unlock();
        frame.dispose();
        return focused;
    }

    @Test
    public void lockedFocusGuardVetoesClearingTheFocus() throws Exception {
        FocusGuard guard = new FocusGuard(new JTextField());
        VetoResetListener veto = new VetoResetListener(guard);
        PropertyChangeEvent clear = new PropertyChangeEvent(this, "focusOwner", new JTextField(), null);
        // Before lock, a change clearing the focus owner passes without a veto.
        veto.vetoableChange(clear);
        guard.lock();
        try {
            // While locked, a change giving focus to a component passes; only the clearing change,
            // new value null, is vetoed with "Don't reset".
            veto.vetoableChange(new PropertyChangeEvent(this, "focusOwner", null, new JTextField()));
            veto.vetoableChange(clear);
            fail("vetoed");
        } catch (PropertyVetoException e) {
            assertEquals("Don't reset", e.getMessage());
        } finally {
            // Unlock in finally, so a failed check doesn't leave the guard locked.
            guard.unlock();
        }
    }

    @Test
    public void dispatcherPassesValueToEveryListener() {
        final int[] got = new int[1];
        ValueListener listener = new ValueListener() {
            public void onValue(ValueSupplier val) { got[0] += ((Integer)val.get()).intValue(); }
            public void onEvent(Object sender, String event) { }
        };
        // One listener given at construction and one added after; dispatching 2 sums 2 + 10 × 2 =
        // 22, so both got the value.
        EventDispatcher d = new EventDispatcher(listener);
        d.addListener(new ValueListener() {
            public void onValue(ValueSupplier val) { got[0] += 10 * ((Integer)val.get()).intValue(); }
            public void onEvent(Object sender, String event) { }
        });
        d.dispatch(new ValueSupplier() {
            public Object get() { return Integer.valueOf(2); }
        });
        assertEquals(22, got[0]);
    }
}
