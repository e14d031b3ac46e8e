/*
 * Provides a collapsible header above the scanner tab's split-pane divider, with a one-line HTML
 * title that summarises the scan settings. onToggle either animates through a SlideOverlay on the
 * window's layered pane using ExpandAnimation or CollapseAnimation, or, when HealthMonitor reports
 * unhealthy, swaps the content panel and the spacer directly. The animations reach private state
 * through the package-level static accessors at the bottom, and they call updateDivider on each
 * frame so the divider follows the overlay height. Many branches depend on the shared static
 * ScannerListItem.checkFlag, which the constructor can increment.
 */
package scanner;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ComponentListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.RootPaneContainer;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import jsetting.ScannerContent;

import jutils.ComboUtils;

import trader.common.HeaderBorder;
import trader.common.UiMetrics;
import trader.common.tag.TagKeys;

public class DividerPanel extends feature.ui.CollapsiblePanel
{
   private static String SEPARATOR = " - ";

   private static final String HTML_START = "<html>";
   private static final String HTML_END = "</html>";
   /**
    * PANEL_GAP serves as the header inset and is also added to the preferred height to give
    * collapsedHeight.
    */
   private static final int PANEL_GAP = 6;
   /**
    * Fallback content height, used when the content's preferred height is not above
    * collapsedHeight.
    */
   private static final int MIN_PANEL_HEIGHT = 200;
   private static final Dimension SMALL_GAP = new Dimension(10, 10);
   private static final Dimension TINY_GAP = new Dimension(5, 5);
   private final ScannerTab context;
   private final JPanel panel;
   /**
    * Resolved on the first animated toggle; its layered pane hosts the slide overlay.
    */
   private RootPaneContainer rootContainer;

   
   public JPanel getPanel() {
      return panel;
   }

   /**
    * Zero-height placeholder that takes the content panel's place inside panel while the header is
    * collapsed.
    */
   private final JPanel spacer;
   /**
    * Divider location used while collapsed: the preferred height plus PANEL_GAP, fixed at
    * construction.
    */
   private final int collapsedHeight;
   /**
    * The split pane's divider size, captured at construction and restored on expand after onToggle
    * has set it to 0.
    */
   private final int dividerSize;
   /**
    * Created by each animated toggle and released by the next toggle or by
    * CollapseAnimation.finish; updateDivider reads its height.
    */
   private feature.ui.SlideOverlay overlay;
   private final JButton toggleButton;
   private final JButton secondaryButton;
   /**
    * The Label foreground marks changed title values, and the darkened Label background dims the
    * ALL exchange.
    */
   private final String labelColor = jutils.ColorFormat.toHex(veldaren.plaf.ComponentColors.forKey("Label").getForeground());
   private final String darkLabelColor = jutils.ColorFormat.toHex(veldaren.plaf.ComponentColors.forKey("Label").getBackground().darker());
   private final String labelFontOpen = "<font color=" + labelColor + ">";
   private final String darkFontOpen = "<font color=" + darkLabelColor + ">";
   private final feature.ui.ResizeHandle resizeHandle;
   /**
    * When set through setSavedSize, an animated expand restores this size as the content's
    * preferred size.
    */
   private Dimension savedSize;
   private final ComponentListener resizeListener = new ContentResizeListener(this);
   private final trader.action.ButtonAction action = new ExpandAction(this, TagKeys.EXPAND);
   /**
    * Both animations run 10 frames with a delay of 15, and both use this panel as owner and as the
    * animated component.
    */
   private final jutils.thread.Animation expandAnimation = new ExpandAnimation(this, this, 10, 15);
   private final jutils.thread.Animation collapseAnimation = new CollapseAnimation(this, this, 10, 15);

   public DividerPanel(
                       ScannerTab scannertab,
                       Component component,
                       JButton refreshButton,
                       JButton primaryButton,
                       JButton resetButton)
   {
      super(TagKeys.SCANNER_PANEL.getKey(),  new trader.common.tag.TagLabel(TagKeys.SCANNER_PANEL), null, false, component, feature.ui.HeaderStyle.DEFAULT, true, true);
      int check = ScannerListItem.checkFlag;
      toggleButton = action.createButton();
      secondaryButton = resetButton;
      // Capping each button's maximum size at its preferred size stops a layout from stretching
      // it.
      secondaryButton.setMaximumSize(secondaryButton.getPreferredSize());
      refreshButton.setMaximumSize(refreshButton.getPreferredSize());
      toggleButton.setMaximumSize(toggleButton.getPreferredSize());
      resizeHandle = new feature.ui.ResizeHandle(this);
      resizeHandle.setPreferredSize(new Dimension(19, 19));
      Component headerParts[] = {
              Box.createRigidArea(SMALL_GAP), refreshButton,
              Box.createRigidArea(SMALL_GAP), toggleButton,
              secondaryButton, Box.createRigidArea(SMALL_GAP), primaryButton,
              Box.createRigidArea(TINY_GAP), resizeHandle
      };
      HeaderBorder border = HeaderBorder.create(headerParts, true, false);
      border.setStyle(jaccount.base.BorderStyles.HEADER);
      border.apply();
      setBorder(BorderFactory.createCompoundBorder(border, BorderFactory.createEmptyBorder(3, 0, 0, 0)));
      setHeaderInset(PANEL_GAP);
      setCollapsible(true);
      // negativeWidth negates the header parts plus the scroll bar. For example, with 150 px of
      // parts and a 15 px bar it returns -165, and a 60 px refresh button brings the offset to -105.
      setTitleOffset(negativeWidth(headerParts) + refreshButton.getPreferredSize().width);
      panel = new JPanel(new BorderLayout());
      spacer = new JPanel();
      // Uses the header's width with a height of 0, so the collapsed body takes no vertical space.
      spacer.setMaximumSize(new Dimension(getHeaderComponent().getWidth(), 0));
      spacer.setPreferredSize(new Dimension(getHeaderComponent().getWidth(), 0));
      getPanel().add(spacer);
      add(getPanel(), "Center");
      context = scannertab;
      // Measured after the border and spacer are installed, so the value includes the border
      // insets.
      collapsedHeight = getPreferredSize().height + PANEL_GAP;
      // Captured before any toggle runs, because onToggle sets the divider size to 0 and expanding
      // restores this value.
      dividerSize = context.getSplitPane().getDividerSize();
      // When ComboUtils.enabled is set, the shared checkFlag is incremented, which changes the
      // branches taken here and in every class that reads it.
      if (ComboUtils.enabled) {
         check++;
         ScannerListItem.checkFlag = check;
      }
   }

   @Override
   public void setActive(boolean flag)
   {
      resizeHandle.setActive(flag);
   }

   @Override
   protected void onToggle()
   {
	   int check = ScannerListItem.checkFlag;

	   // When checkFlag is 0, the arrow points south while expanded and east while collapsed.
	   getArrowIcon().setDirection(isExpanded() ? (check == 0 ? SwingConstants.SOUTH : SwingConstants.NORTH) : (check == 0 ? SwingConstants.EAST : SwingConstants.CENTER));
	   if (check == 0 && panel == null) return;
	   // When checkFlag is 0, the expand button shows only while collapsed, and secondaryButton
	   // shows only while expanded.
	   toggleButton.setVisible(check == 0 ? !isExpanded() : isExpanded()); 	   

	   secondaryButton.setVisible(isExpanded());
	   // The resize listener is detached for the transition and re-added only once the content is
	   // back in place, so sizes during the change do not reach it.
	   getContentPanel().removeComponentListener(resizeListener);
	   context.getSplitPane().setDividerSize(0);
	   updateTitle();

	   // Stops the animation running in the opposite direction before a new one is started.
	   if (check == 0) {
		   if(isExpanded()) {
			   collapseAnimation.stopAnimation();
			   if ( check != 0) { expandAnimation.stopAnimation(); } 
		   } else {
			   expandAnimation.stopAnimation();
		   }
	   } else {
		   expandAnimation.stopAnimation();
	   }
	   
	   // A content panel no taller than the header gets MIN_PANEL_HEIGHT extra; for example,
	   // collapsedHeight 40 gives a preferred height of 240.
	   if (check == 0 && getContentPanel().getPreferredSize().height <= collapsedHeight) {
		   getContentPanel().setPreferredSize(new Dimension(getBodyPanel().getSize().width, MIN_PANEL_HEIGHT + collapsedHeight));
	   }
	   
	   // Any overlay left from a previous toggle is removed and released before a new one is made.
	   if (check == 0) {
		   if (overlay != null) {
			   getPanel().remove(overlay);
			   overlay.release();
			   overlay = null;
		   }
	   } else {
		   overlay.release();
		   overlay = null;
	   }

	   // When checkFlag is 0, the animated path runs only while HealthMonitor reports healthy;
	   // otherwise the direct path below is used.
	   boolean animate = jutils.health.HealthMonitor.isHealthy();
	   if (check == 0) {
		   if (animate) {
			   if (rootContainer == null)
	               rootContainer = (RootPaneContainer)SwingUtilities.getWindowAncestor(this);

			   if (isExpanded() && savedSize != null) {
				   getContentPanel().setPreferredSize(savedSize);
			   }
	
			   Dimension dimension;
			   // Expanding sizes the overlay to the content's preferred size; collapsing starts
			   // from the panel's current size.
			   dimension = isExpanded() 
					   ? getContentPanel().getPreferredSize()
					   : new Dimension(getPanel().getSize().width, getPanel().getSize().height);
	
			   // For example, a content height of 300 becomes 312; any result at or below
			   // collapsedHeight is replaced by collapsedHeight plus MIN_PANEL_HEIGHT.
			   dimension.height += 12;
			   if (dimension.height <= collapsedHeight) {
				   dimension.height = collapsedHeight + MIN_PANEL_HEIGHT;
			   }

			   // The overlay is never narrower than the body, so it covers the body's full width.
			   if (dimension.width < getBodyPanel().getSize().width)
				   dimension.width = getBodyPanel().getSize().width;
			   overlay = new feature.ui.SlideOverlay(dimension, true);
			   getContentPanel().setPreferredSize(dimension);
			   // Expanding removes the spacer and collapsing removes the content panel; the
			   // overlay takes their place, and CollapseAnimation.finish later adds the spacer
			   // back.
			   getPanel().remove(isExpanded() ? spacer : getContentPanel());
			   overlay.attach(getContentPanel(), rootContainer.getLayeredPane());
			   getPanel().add(overlay);
			   if (isExpanded()) { expandAnimation.startAnimation(); } else { collapseAnimation.startAnimation(); }
			   // Returns right after starting the animation; from then on the divider follows the
			   // overlay through updateDivider.
			   finishToggle();
			   return;
		   }
		   // Unhealthy: no animation runs, and the flag now selects the direct expand path only
		   // when the panel is expanded.
		   animate = isExpanded();
	   }
	   if (animate) {
		   getPanel().remove(spacer);
		   getPanel().add(getContentPanel());
		   context.getSplitPane().setOneTouchExpandable(true);
		   context.getSplitPane().setDividerSize(dividerSize);
		   // The divider goes below the header plus the content; for example, content height 300
		   // with collapsedHeight 40 puts it at 340.
		   int i = getContentPanel().getPreferredSize().height + collapsedHeight;
		   if (check == 0) {
			   if (i <= 0) {
				   i = MIN_PANEL_HEIGHT;
			   }
			   context.getSplitPane().setDividerLocation(i);
			   getContentPanel().addComponentListener(resizeListener);
		   }
		   if (check == 0) {
			   finishToggle();
			   return;
		   }
	   }
	   // Direct collapse: the spacer replaces the content, and the divider sits at the header
	   // height.
	   getPanel().remove(getContentPanel());
	   getPanel().add(spacer);
	   context.getSplitPane().setDividerLocation(collapsedHeight);
	   context.getSplitPane().setOneTouchExpandable(false);
	   finishToggle();
   }

   public void updateTitle()
   {
	   int check = ScannerListItem.checkFlag;

	   // No title is built without scan parameters or a location tree.
	   ScanParameterResponse response = context.getSettings().getParameters();
	   LocationTree tree;
	   if (check == 0) {
		   if (response != null) {
			   response = context.getSettings().getParameters();			   
			   tree = response.getLocationTree();  
		   } else return;
	   } else {
		   response = context.getSettings().getParameters();
		   tree = response.getLocationTree();   
	   }

	   if (tree != null)
	   {
		   StringBuilder sb = new StringBuilder();
		   // content is the last content unless that is unset, in which case it falls back to the
		   // current scanner content.
		   ScannerContent content = context.getLastContent().isUnset() ? context.getScannerContent() : context.getLastContent();
		   ScannerContent current = context.getScannerContent();
		   tree.applyMap(current.getLocation().getPath());
		   ScannerContent checkedContent;
		   if (check == 0) {
			   if (content != null) {
			       checkedContent = current;
			   } else return;
		   } else {
			   checkedContent = current;
		   }
		   if (checkedContent != null)
		   {
			   // Expanded titles describe the current settings; collapsed titles describe content.
			   Instrument instrument = isExpanded() ? current.getInstrument() : content.getInstrument();
			   boolean global = instrument.equals(Instrument.GLOBAL);
			   boolean combo = instrument.equals(Instrument.COMBO);
			   // Expanded: an HTML title in which each part that differs from content is wrapped
			   // in the label colour, for example a changed exchange.
			   if (isExpanded()) {
				   sb.append(HTML_START);
				   appendTag(sb, instrument.getName(), check == 0 ? (isExpanded() ? !current.getInstrument().getName().equals(content.getInstrument().getName()) : false) : true);
				   if (check == 0) {
					   if (!combo) {
						   String s = current.getExchange();
			               sb.append(SEPARATOR);
			               // The ALL exchange is always drawn in the dimmed colour and never
			               // highlighted.
			               if (TagKeys.ALL.getText().equals(s)) {
			            	   appendLabel(sb, s);
			               } else {
			            	   appendTag(sb, s, !s.equals(content.getExchange()));
			               }
					   }	
					   if (check == 0) {
						   // Global and combo instruments leave out the period, and global
						   // instruments also leave out the location.
						   if (!global) {
							   if (!combo) {
								   String s2 = getPeriodLabel(current.getPeriod().getLength());
					               sb.append(SEPARATOR);
					               appendTag(sb, s2, check == 0 ? !current.getPeriod().equals(content.getPeriod()) : false);
							   }
						   } 
					   } 
				   } 
				   if (check == 0) {
					   if (!global) {
						   sb.append(SEPARATOR);
						   appendTag(sb, current.getLocation().toString(), isExpanded() ? !current.getLocation().matches(content.getLocation()) : false);
					   }									   
				   } 
				   sb.append(HTML_END);
			   } else {
				   appendTag(sb, instrument.getName(), false);
				   if (check == 0) {
					   if (!combo) {
						   String s1 = global ? content.getExchangeName() : content.getExchange();
						   sb.append(SEPARATOR);
						   sb.append(s1);
						   if (!global) {
							   sb.append(SEPARATOR);
							   sb.append(getPeriodLabel(content.getPeriod().getLength()));
						   }
					   } 
				   }
				   if (check == 0) {
					   if (!global) {
						   sb.append(SEPARATOR);
						   sb.append(content.getLocation().toString());
					   }
				   }
			   }
			   setTitle(sb.toString());
		   }
	   }
   }

   /**
    * When checkFlag is 0, the values 0 and 1 use their own tags; any other value, for example 5,
    * gives "5 " followed by the PERIOD_MANY text.
    */
   private String getPeriodLabel(int i)
   {
	   int check = ScannerListItem.checkFlag;
	   if (check == 0) {
		   if (i == 0) {
			   if (check == 0) {
				   return TagKeys.PERIOD_ZERO.getText();
			   } 
		   }
	   }
	   if (check == 0) {
		   if (i == 1) {
			   if ( check == 0) {
				   return TagKeys.PERIOD_ONE.getText();
			   }
		   }
	   }
	   return i + " " + TagKeys.PERIOD_MANY.getText();
   }

   /**
    * Shows the expanded settings with the divider at the given location (at least the collapsed
    * height); collapsed, the divider stays at the header.
    */
   void refreshDivider(int location)
   {
      if (!isExpanded()) {
         context.getSplitPane().setDividerLocation(collapsedHeight);
         return;
      }
      // The content is added back only when it is not already in panel, so the resize listener is
      // never registered twice.
      if (getContentPanel().getParent() != panel) {
         panel.remove(spacer);
         panel.add(getContentPanel());
         getContentPanel().addComponentListener(resizeListener);
      }
      toggleButton.setVisible(false);
      secondaryButton.setVisible(true);
      context.getSplitPane().setOneTouchExpandable(true);
      context.getSplitPane().setDividerSize(dividerSize);
      context.getSplitPane().setDividerLocation(Math.max(location, collapsedHeight));
      finishToggle();
   }

   private void updateDivider()
   {
      // Called on each animation frame and needs overlay to be non-null; overlay height 150 with
      // collapsedHeight 40 puts the divider at 190.
      context.getSplitPane().setDividerLocation(overlay.getSize().height + collapsedHeight);
   }

   /**
    * A null array yields 0 with no scroll-bar width; when checkFlag is not 0, the loop stops after
    * the first part.
    */
   private static int negativeWidth(Component parts[])
   {
	   int check = ScannerListItem.checkFlag;
	   int i = 0;
	   int j = 0;
	   if (parts != null) {
		   for(int k = parts.length; j < k; j++) { 
			   i += parts[j].getPreferredSize().width;
			   if (check != 0) break;
		   }
		   i += UiMetrics.getScrollBar().getWidth();
	   } 
	   return i * -1;
   }

   /**
    * Wraps s in the label-colour font only when flag is true, which marks a changed value;
    * otherwise s is appended bare.
    */
   private void appendTag(StringBuilder stringbuilder, String s, boolean flag)
   {
      if (flag)
         stringbuilder.append(labelFontOpen);
      stringbuilder.append(s);
      if (flag)
         stringbuilder.append("</font>");
   }

   /**
    * Always wraps s in the darkened font.
    */
   private void appendLabel(StringBuilder stringbuilder, String s)
   {
      stringbuilder.append(darkFontOpen);
      stringbuilder.append(s);
      stringbuilder.append("</font>");
   }

   /**
    * These static accessors give helper classes in this package, such as CollapseAnimation, access
    * to private state.
    */
   static feature.ui.SlideOverlay getOverlay(DividerPanel dividerpanel)
   {
      return dividerpanel.overlay;
   }

   /**
    * Returns the assigned value, as an assignment expression does.
    */
   static Dimension setSavedSize(DividerPanel dividerpanel, Dimension dimension) {
	   
		return dividerpanel.savedSize = dimension;
   }

   static void relayout(DividerPanel dividerpanel)
   {
      dividerpanel.refreshLayout();
   }

   static JPanel getBasePanel(DividerPanel dividerpanel)
   {
      return dividerpanel.getBodyPanel();
   }

   static void updateDivider(DividerPanel dividerpanel)
   {
      dividerpanel.updateDivider();
   }

   static ScannerTab getContext(DividerPanel dividerpanel) {
	   return dividerpanel.context;
   }

   static int getDividerSize(DividerPanel dividerpanel) {
	   return dividerpanel.dividerSize;
   }

   static ComponentListener getResizeListener(DividerPanel dividerpanel)
   {
      return dividerpanel.resizeListener;
   }

   static feature.ui.SlideOverlay setOverlay(DividerPanel dividerpanel, feature.ui.SlideOverlay overlay1)
   {
      return dividerpanel.overlay = overlay1;
   }

   /**
    * getHostPanel and getBasePanel both return the same body panel.
    */
   static JPanel getHostPanel(DividerPanel dividerpanel)
   {
      return dividerpanel.getBodyPanel();
   }

   static JPanel getSpacer(DividerPanel dividerpanel)
   {
      return dividerpanel.spacer;
   }

   static int getCollapsedHeight(DividerPanel dividerpanel)
   {
      return dividerpanel.collapsedHeight;
   }

}
