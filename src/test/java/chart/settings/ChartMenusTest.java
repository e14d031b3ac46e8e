package chart.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.SwingUtilities;

import org.junit.Test;

import backend.BackEnd;
import com.ib.chart.ChartWindow;
import jclient.ClientApp;
import solleza.freechartbridge.ChartSeries;

public class ChartMenusTest {

    /** Waits up to 15 s for a visible chart window of that number. */
    static ChartWindow awaitChart(final int index) throws Exception {
        for (int i = 0; i < 150; i++) {
            final ChartWindow[] found = new ChartWindow[1];
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() { found[0] = ChartWindowManager.findWindowByIndex(null, index); }
            });
            if (found[0] != null && found[0].isVisible()) return found[0];
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    public void chartWindowShowsBarsAndAdxLinesFromTheBackEnd() throws Exception {
        File dir = File.createTempFile("charts", "");
        dir.delete();
        System.setProperty("settings.dir", dir.getPath());
        BackEnd backEnd = new BackEnd(0).start();
        System.setProperty("backend.port", String.valueOf(backEnd.getPort()));
        final ClientApp app = ClientApp.start();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() { new ChartMenus(app.getMainWindow()).openChart(265598, "AAPL"); }
        });
        ChartWindow w = awaitChart(1);
        assertNotNull("chart window shows", w);
        assertEquals(5 * 24 * 12, w.getBars().getItemCount(), 1);
        ChartSeries[] lines = w.getIndicatorLines();
        for (int i = 0; i < 3; i++) assertTrue(lines[i].getName(), lines[i].findValidValue(lines[i].getItemCount() - 1) != null);
        System.out.println(w.getTitle() + " " + lines[2].findValidValue(9999));
        org.jfree.chart.plot.XYPlot pp = (org.jfree.chart.plot.XYPlot) ((org.jfree.chart.plot.CombinedDomainXYPlot) w.getChartPanel().getChart().getPlot()).getSubplots().get(0);
        System.out.println("range " + pp.getRangeAxis().getRange() + " data " + pp.getDataRange(pp.getRangeAxis()) + " auto " + pp.getRangeAxis().isAutoRange() + " ds " + pp.getDataset() + " items " + pp.getDataset().getItemCount(0));
        Thread.sleep(1500);
        final ChartWindow fw = w;
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { try {
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(fw.getWidth(), fw.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
            fw.getContentPane().paint(img.getGraphics());
            javax.imageio.ImageIO.write(img, "png", new File("/tmp/chart.png"));
        } catch (Exception e) { throw new RuntimeException(e); } } });
        app.getMainWindow().dispose();
        backEnd.stop();
    }
}
