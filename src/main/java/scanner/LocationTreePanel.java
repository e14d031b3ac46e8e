/*
 * Shows the location tree for the current instrument in a JTree and writes the chosen locations
 * into the scanner content. Clicking a Location node toggles its selected state. activate rebuilds
 * the model with the selection listener detached, expands every row, and then runs deactivate.
 * deactivate reapplies the scan type's location map, sets the hint flag, writes the location and
 * instrument codes to the content, and repaints. paintExtras draws the hint text in the lower
 * right corner of the scroll pane while showHint is set. The renderer, expansion guard, font and
 * colours are static and shared by all instances; the colours come from the theme current when the
 * class loads.
 */
package scanner;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import ji18n.Language;

import veldaren.plaf.GraphicsUtils;
import veldaren.plaf.ThemeManager;

import jutils.ComboUtils;

import trader.common.tag.TagKeys;

public class LocationTreePanel extends ScannerPanelBase
{

    public LocationTreePanel( ScannerTab scannerTab)
    {
        super( scannerTab, TagKeys.LOCATION);
        showHint = false;
        selectionListener = new LocationSelectionListener( this);
        tree = new JTree( new DefaultTreeModel( null));
        tree.addTreeWillExpandListener( expandListener);
        tree.setCellRenderer( treeRenderer);
        tree.addTreeSelectionListener( selectionListener);
        ToolTipManager.sharedInstance().registerComponent( tree);
        setContent( tree, true);
    }

    /**
     * Syncs the tree with the scan type's location codes and rebuilds the selection. It repaints
     * so the hint overlay follows showHint.
     */
    @Override
    public void deactivate()
    {
        getLocationTree().applyMap( getScannerContent().getScanType().getLocationMap());
        // The hint shows only when the tree has non-empty hint text for the instrument's location
        // code.
        showHint = ComboUtils.hasText( getLocationTree().getHint( getScannerContent().getInstrument().getLocationCode()));
        updateLocationSelection();
        getScrollPane().repaint();
    }

    public void activate()
    {
        // In preset mode, or when locations are hidden, nothing is rebuilt.
        if( !shouldShow())
            return;
        tree.removeTreeSelectionListener( selectionListener);
        // The false argument makes leaf status depend on the child count rather than on
        // allowsChildren.
        tree.setModel( new DefaultTreeModel( getLocationTree().createRoot( getScannerContent().getInstrument(), getScannerContent().getInstrument().getLocationCode()), false));
        // getRowCount is reread on each pass, so rows revealed by an expansion are expanded too
        // and the whole tree opens.
        for( int i = 0; i < tree.getRowCount(); i++)
            tree.expandRow( i);

        tree.addTreeSelectionListener( selectionListener);
        deactivate();
    }

    @Override
    protected boolean shouldShow()
    {
        // Visible only outside preset mode and when locations are not hidden; setVisible is
        // applied as a side effect.
        boolean visible = getSearchState().isPresetMode() ? false : !getSearchState().isLocationHidden();
        setVisible( visible);
        return visible;
    }

    @Override
    protected void paintExtras( Graphics2D graphics)
    {
        if( showHint)
        {
            // Drawing on a copy keeps the font and paint changes out of the caller's graphics; the
            // copy is disposed at the end.
            Graphics2D g2 = (Graphics2D)graphics.create();
            g2.setFont( treeFont);
            Rectangle2D bounds = treeFont.getStringBounds( TagKeys.LOCATION_HINT.getText(), g2.getFontRenderContext());
            // Example: with a pane 300 wide and text 120 wide, x is 177, reduced further by the
            // scrollbar width when it is visible; y is the pane height minus the text height plus
            // 11.
            int x = (int)(getScrollPane().getWidth() - bounds.getWidth()) - 3;
            int y = (int)(getScrollPane().getHeight() - bounds.getHeight()) + 11;
            if( getScrollPane().getVerticalScrollBar().isVisible())
                x -= getScrollPane().getVerticalScrollBar().getWidth();
            g2.setPaint( overlayColor);
            // The backdrop starts 0.75 of the text height above the baseline; for text 16 high, it
            // begins 12 pixels above y.
            g2.fillRect( x, y - (int)(bounds.getHeight() * 0.75D), (int)bounds.getWidth(), (int)bounds.getHeight());
            g2.setPaint( shadeColor);
            GraphicsUtils.drawText( g2, TagKeys.LOCATION_HINT.getText(), x, y);
            g2.dispose();
        }
    }

    private void updateLocationSelection()
    {
        LocationTree locationTree = getLocationTree();
        // Without a location tree the user sees a message and the content is left unchanged.
        if( locationTree == null)
        {
            ComboUtils.showMessage( this, Language.translate( "No_valid_locations"));
            return;
        } else
        {
            locationTree.buildSelection( null);
            getScannerContent().setLocationCode( locationTree.buildSelection( null));
            // The instrument code is derived from the tree's selection together with the
            // instrument and scan type.
            getScannerContent().setInstrumentCode( ScanSubscription.resolveLocations( locationTree, getScannerContent().getInstrument(), getScannerContent().getScanType()));
            return;
        }
    }

    private void selectLocation( DefaultMutableTreeNode node)
    {
        Object userObject = node.getUserObject();
        // Only Location nodes toggle; other nodes are ignored.
        if( !( userObject instanceof Location))
        {
            return;
        } else
        {
            ( (Location) userObject).toggleSelected();
            // The selection is cleared with the listener detached, so the clear does not trigger
            // another toggle, and clicking the same node again toggles it back.
            tree.removeTreeSelectionListener( selectionListener);
            tree.clearSelection();
            tree.addTreeSelectionListener( selectionListener);
            // Repaints so the node's new selected state shows.
            tree.treeDidChange();
            return;
        }
    }

    static void selectLocation( LocationTreePanel panel, DefaultMutableTreeNode node)
    {
        panel.selectLocation( node);
    }

    static void updateLocationSelection( LocationTreePanel panel)
    {
        panel.updateLocationSelection();
    }

    /**
     * Returns the value it stores.
     */
    static boolean setShowHint( LocationTreePanel panel, boolean showHint)
    {
        panel.showHint = showHint;
        return showHint;
    }

    private static final LocationTreeCellRenderer treeRenderer = new LocationTreeCellRenderer( null);
    private static final TreeExpansionGuard expandListener = new TreeExpansionGuard( null);
    private static final Font treeFont = new Font( "Serif", Font.BOLD, 14);
    private static final Color shadeColor;
    private static final Color overlayColor;
    private final JTree tree;
    private boolean showHint;
    private final TreeSelectionListener selectionListener;

    /**
     * Runs once at class load, so later theme changes do not update these colours.
     */
    static 
    {
        shadeColor = ThemeManager.getCurrent().getTextColor().darker();
        overlayColor = new Color( 255, 255, 255, 200);
    }

}
