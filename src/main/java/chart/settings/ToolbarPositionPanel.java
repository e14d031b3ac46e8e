/*
 * Offers one radio button per position label, and each click sets a shared Selector through
 * PositionChoice. A ToolbarRefreshListener on that selector redraws the preview through refresh.
 * apply copies the selection into the config and refreshes the open chart windows, while save also
 * stores it under "toolbar.position" in the chart layouts store.
 */
package chart.settings;

import feature.selector.Selector;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import jclient.TraderSession;

/** Chooses where chart windows show their toolbar; a preview shows the choice. */
public class ToolbarPositionPanel extends JPanel {
    /**
     * Array order is the top-to-bottom order of the buttons; BOTH shows the toolbar at top and
     * bottom.
     */
    static final String[] POSITIONS = { ToolbarPositionPage.TOP, ToolbarPositionPage.BOTTOM, ToolbarPositionPage.LEFT,
            ToolbarPositionPage.RIGHT, ToolbarPositionPage.BOTH };

    private final ChartWindowConfig config;
    private final Selector selector;
    private final JPanel preview = new JPanel( new BorderLayout());

    public ToolbarPositionPanel( ChartWindowConfig config) {
        super( new BorderLayout());
        this.config = config;
        // The Selector, not the buttons, holds the choice, and it starts from the config's
        // position.
        selector = new Selector( config.getPosition());
        JPanel choices = new JPanel( new GridLayout( 0, 1));
        ButtonGroup group = new ButtonGroup();
        for ( int i = 0; i < POSITIONS.length; i++) {
            // A button starts selected only if its label equals the config's position; an unlisted
            // value leaves every button unselected while the selector still holds it.
            JRadioButton b = new JRadioButton( POSITIONS[i], POSITIONS[i].equals( config.getPosition()));
            b.addActionListener( new PositionChoice( selector, POSITIONS[i]));
            group.add( b);
            choices.add( b);
        }
        preview.setBorder( BorderFactory.createEtchedBorder());
        add( choices, BorderLayout.WEST);
        add( preview, BorderLayout.CENTER);
        selector.addSelectionListener( new ToolbarRefreshListener( this));
        // No selection event has happened yet, so the first preview is drawn directly.
        refresh( this);
    }

    public String getSelected() {
        return ( String) selector.getSelected();
    }

    public Selector getSelector() {
        return selector;
    }

    /** Shows the toolbar at the chosen side of the preview */
    static void refresh( ToolbarPositionPanel panel) {
        // Clearing first stops toolbar labels from an earlier choice from staying on screen.
        panel.preview.removeAll();
        String side = panel.getSelected();
        // For example, BOTH adds labels at SOUTH and NORTH; an unknown side shows only the chart
        // label.
        if ( ToolbarPositionPage.BOTTOM.equals( side) || ToolbarPositionPage.BOTH.equals( side))
            panel.preview.add( new JLabel( "toolbar"), BorderLayout.SOUTH);
        if ( ToolbarPositionPage.TOP.equals( side) || ToolbarPositionPage.BOTH.equals( side))
            panel.preview.add( new JLabel( "toolbar"), BorderLayout.NORTH);
        if ( ToolbarPositionPage.LEFT.equals( side))
            panel.preview.add( new JLabel( "toolbar"), BorderLayout.WEST);
        if ( ToolbarPositionPage.RIGHT.equals( side))
            panel.preview.add( new JLabel( "toolbar"), BorderLayout.EAST);
        panel.preview.add( new JLabel( "chart", JLabel.CENTER), BorderLayout.CENTER);
        // Changing the children of a panel that is already showing needs a revalidate and a
        // repaint before it appears.
        panel.preview.revalidate();
        panel.preview.repaint();
    }

    /** Moves the toolbar of the open chart windows to the chosen side */
    public void apply() {
        config.setPosition( getSelected());
        ChartWindowManager.refreshWindows();
    }

    /** Applies and keeps the choice in the chart layouts store */
    public void save() {
        apply();
        // The open windows are updated by apply before the value is written and the store saved.
        TraderSession.getInstance().getSettings().getChartLayouts().put( "toolbar.position", getSelected());
        TraderSession.getInstance().getSettings().getChartLayouts().save();
    }
}
