package talrenex;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.Border;

import veldaren.ButtonPanel;

import trader.action.BaseAction;
import trader.common.Spacing;
import trader.common.tag.TagKey;
import trader.common.tag.TagKeys;
import trader.common.tag.TagLabel;
import trader.order.cross.BaseLiquidityDialog;
import trader.order.cross.xml.OrderLiquidityData;
import trader.order.entry.FieldGrid;

/**
 * Shows an order summary for the ticket above the liquidity data, with OK and Print buttons.
 */
public class LiquidityDataDialog extends BaseLiquidityDialog {
    /** Defines the font to apply to text labels. */
    private static final Font labelFont = UIManager.getFont("Label.font").deriveFont(Font.BOLD);
    /** Defines the border to apply to the fields section. */
    private static final Border labelBorder = BorderFactory.createEmptyBorder(5,10,5,0);
    /** Defines the tag key for the Print action. */
    private static final TagKey printTag = new TagKey("Print_Txt");
    /** Defines the Ticket associated with this dialog. */
    private final Ticket ticket;
    
    /**
     * Retrieves the Ticket for this dialog.
     * 
     * @return the ticket
     */
    public Ticket getTicket() {
        return ticket;
    }
    
    /**
     * Constructs an instance of this class.
     * 
     * @param parent
     *            the parent frame
     * @param data
     *            the XML liquidity data
     * @param ticket
     *            the Ticket associated with the order
     */
    public LiquidityDataDialog(JFrame parent,OrderLiquidityData data,Ticket ticket) {
        // The ticket must be non-null, since its quantity is read before the field is even
        // assigned.
        super(parent,data,ticket.getQuantity());
        this.ticket  = ticket;
        // fieldsPanel belongs to the base class and must already exist here. pack runs afterwards
        // so the dialog size includes the fields.
        buildFields();
        pack();
    }
    
    /** Builds the order properties section of the dialog. */
    private void buildFields() {
        // build the order properties section of the dialog
        FieldGrid fields = new FieldGrid();
        // The empty-string concatenation turns numbers into text, and a null value is shown as
        // "null".
        fields.addField(fieldLabel("ID"),new JLabel(ticket.getOrder().getId()+""));
        fields.addField(fieldLabel("Underlying"),new JLabel(ticket.getUnderlying()));
        fields.addField(fieldLabel("Description"),new JLabel(ticket.getOrder().getDescription()));
        fields.addField(fieldLabel("Exchange"),new JLabel(ticket.getOrder().getExchange()));
        fields.addField(fieldLabel("Quantity"),new JLabel(ticket.getQuantity()+""));
        fields.addField(fieldLabel("Time"),new JLabel(ticket.getTime()+""));
        fields.setBorder(labelBorder);
        
        // configure the fields section
        fieldsPanel.setLayout(new BorderLayout());
        fieldsPanel.add(fields,BorderLayout.CENTER);
    }
    
    @Override
    protected JPanel buildButtons()  {
        BaseAction ok = new OkAction(this,TagKeys.OK);
        BaseAction print = new PrintAction(this,printTag);
        
        // retrieve the ok button
        JButton okButton = ok.createButton();
        
        // build the buttons section of the dialog
        ButtonPanel buttons = new ButtonPanel();
        // Glue on both ends keeps the buttons centred as the dialog resizes.
        buttons.add(Box.createHorizontalGlue());
        buttons.add(okButton);
        buttons.add(Spacing.createGap());
        buttons.add(print.createButton());
        buttons.add(Box.createHorizontalGlue());
        buttons.alignButtons();
        
        // set the default button
        getRootPane().setDefaultButton(okButton);
        
        return buttons;
    }
    
    /**
     * Retrieves a field label for the indicated text string
     * 
     * @param text
     *            the label description
     * @return the bold label
     */
    private JLabel fieldLabel(final String text) {
        // Every field label shares the same bold font.
        JLabel label = new TagLabel(text);
        label.setFont(labelFont);
        return label;
    }
    
} /* END: LiquidityDataDialog.java */
