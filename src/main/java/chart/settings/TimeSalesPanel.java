package chart.settings;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jsetting.SettingsStore;

import trader.action.ActionException;

/**
 * Edits the Time & Sales settings: how many trades are listed (rows) and, when small trades are
 * hidden, the smallest size listed (minSize). A field holding no whole number shows red.
 */
public class TimeSalesPanel extends JPanel {
    static final String ROWS = "rows", MIN_SIZE = "minSize", HIDE_SMALL = "hideSmall";

    private final SettingsStore settings;
    private final JTextField rows = new JTextField();
    private final JTextField minSize = new JTextField();
    private final JCheckBox hideSmall = new JCheckBox( "Hide small trades");

    public TimeSalesPanel( SettingsStore settings) {
        super( new GridLayout( 0, 2, 4, 4));
        this.settings = settings;
        rows.setText( value( ROWS, "100"));
        minSize.setText( value( MIN_SIZE, "0"));
        hideSmall.setSelected( Boolean.valueOf( value( HIDE_SMALL, "false")).booleanValue());
        add( new JLabel( "Rows"));
        add( rows);
        add( hideSmall);
        add( new JLabel());
        add( new JLabel( "Smallest size"));
        add( minSize);
        rows.addActionListener( new TextFieldActionListener( this, rows));
        minSize.addActionListener( new TextFieldActionListener( this, minSize));
        hideSmall.addActionListener( new RefreshActionListener( this));
        refresh( this);
    }

    private String value( String key, String missing) {
        String v = settings.get( key);
        return v == null ? missing : v;
    }

    /** The smallest size is edited only while small trades are hidden */
    static void refresh( TimeSalesPanel panel) {
        panel.minSize.setEnabled( panel.hideSmall.isSelected());
    }

    /** Marks the field red while it holds no whole number */
    static void updateField( TimeSalesPanel panel, JTextField field) {
        field.setBackground( isNumber( field) ? Color.WHITE : Color.PINK);
    }

    private static boolean isNumber( JTextField field) {
        try {
            return Integer.parseInt( field.getText().trim()) >= 0;
        } catch ( NumberFormatException e) {
            return false;
        }
    }

    /** Takes the valid entries into the settings */
    public void apply() {
        if ( isNumber( rows))
            settings.put( ROWS, rows.getText().trim());
        if ( isNumber( minSize))
            settings.put( MIN_SIZE, minSize.getText().trim());
        settings.put( HIDE_SMALL, String.valueOf( hideSmall.isSelected()));
    }

    /** @throws ActionException naming the first field that holds no whole number */
    public void save() throws ActionException {
        if ( !isNumber( rows))
            throw new ActionException( "Rows must be a whole number");
        if ( !isNumber( minSize))
            throw new ActionException( "Smallest size must be a whole number");
        apply();
        settings.save();
    }
}
