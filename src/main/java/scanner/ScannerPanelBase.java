/*
 * Base class for the titled panels in the scanner tab. It holds the ScannerTab context and offers
 * shortcuts to its scanner content, search state, parameters and location tree. Subclasses install
 * their body with setContent, optionally inside a scroll pane whose scroll bar repaints the panel,
 * and decide visibility in shouldShow. applyFilter and deactivate are empty hooks for subclasses.
 */
package scanner;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics2D;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jsetting.ScannerContent;

import veldaren.plaf.BorderKind;

import trader.common.ValidationException;
import trader.common.tag.TagKey;

public abstract class ScannerPanelBase extends JPanel implements FilterPanelHost {
	
   static final int DEFAULT_HEIGHT = 40;
   private final ScannerTab context;
   private JScrollPane scrollPane;
   private Component innerComponent;

   protected ScannerTab getContext()
   {
      return context;
   }

   protected ScannerContent getScannerContent()
   {
      return context.getScannerContent();
   }

   protected MarketScanner getSearchState()
   {
      return context.getSettings();
   }

   protected ScanParameterResponse getResponse()
   {
      return getSearchState().getParameters();
   }

   /**
    * Requires getParameters to return a non-null value.
    */
   protected LocationTree getLocationTree() {
      return getSearchState().getParameters().getLocationTree();
   }

   protected JScrollPane getScrollPane()
   {
      return scrollPane;
   }

   protected void paintExtras(Graphics2D graphics2d)
   {
   }

   protected abstract boolean shouldShow();

   protected ScannerPanelBase(ScannerTab context1, TagKey tagkey) {
      context = context1;
      setLayout(new BorderLayout());
      setBorder(tagkey.createBorder(BorderKind.TITLED));
   }

    public Component getPrimaryComponent()
    {
        return this;
    }

    public Component getSecondaryComponent()
    {
        return innerComponent;
    }

    public void applyFilter()
        throws ValidationException
    {
    }

    public void deactivate()
    {
    }

    protected void setContent(Component component, boolean flag)
    {
    	int check = ScannerListItem.checkFlag;
        // Each call replaces the earlier content, so calling it again swaps the body.
        removeAll();
        if (check == 0) {
	        innerComponent = component;
	        if (flag) {
	            // With flag true, the component sits in a scroll pane, and the listener repaints
	            // this panel once a scroll finishes.
	            scrollPane = new ScrollableContentPane(this, innerComponent);
	            scrollPane.getVerticalScrollBar().addAdjustmentListener(new ScrollRepaintListener(this));
	            add(scrollPane, "Center");
	            if (check != 0) {
	            	add(innerComponent, "Center");
	            }
	        } else {
	        	add(innerComponent, "Center");
	        }
        } else {
        	add(component, "Center");
        }
        
        // The preferred size is reset to ScannerTab.emptySize whatever the content's own size is.
        setPreferredSize(ScannerTab.emptySize);
   }
}
