/*
 * Panel that lays out one column per field name, each with a title label, a combo box and a hidden
 * single-value label. The columns are tied to a chain of FilterUnit objects that share the
 * FilterManager, with this panel as host. buildGui builds the grid and the chain, then
 * refreshFilter clears and reloads the manager and fills the first unit with the first field's
 * values. Optional Add and Reset buttons get listeners that receive the panel, and filterValues
 * forwards a unit's filter request to the manager. Both constructors load the manager and set
 * fieldNames and the flags before buildGui reads them.
 */
package veldaren;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Color;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import jcomb.FilterHost;
import jcomb.FilterManager;
import jcomb.FilterUnit;
import jcomb.proxy.SelectionHandler;
import jcomb.proxy.SelectionHandlers;
import jfix.LegAction;
import jutils.ComboUtils;
import trader.common.Borders;
import trader.common.tag.TagButton;
import trader.common.tag.TagLabel;

public class InstrumentFilterPanel extends JPanel implements FilterHost
{
	private
	static int DEFAULT_ROW_HEIGHT = 23;

	private
	static int DEFAULT_CELL_WIDTH = 69;

	private
	static int DEFAULT_GAP = 5;

	/**
	 * Four entries of FieldNames.VALUES in this order; the order fixes which field is the root
	 * column and which is last.
	 */
	private
	static String[] DEFAULT_FIELD_NAMES =
	{
		jcomb.FieldNames.VALUES[8],
		jcomb.FieldNames.VALUES[4],
		jcomb.FieldNames.VALUES[6],
		jcomb.FieldNames.VALUES[5]
	};

	protected
	FilterManager manager;

	JButton addButton;

	JButton resetButton;

	FilterUnit rootUnit;

	String[] fieldNames;

	Object context;

	boolean addEnabled = false;

	boolean resetEnabled = true;

	boolean compactLayout;

	/**
	 * Pixel sizes used by buildGui; the default-field constructor keeps 69 wide, 23 high and a gap
	 * of 5.
	 */
	int cellWidth = DEFAULT_CELL_WIDTH;

	int cellHeight = DEFAULT_ROW_HEIGHT;

	int cellGap = DEFAULT_GAP;

	public
	InstrumentFilterPanel(FilterManager mgr, String[] fieldNames, boolean compact,
			final boolean addOn, final boolean resetOn, int cellHeight, int cellWidth,
			int cellGap)
	{
		super();
		manager = mgr;

		manager.load();
		addEnabled = addOn;
		this.resetEnabled = resetOn;
		this.compactLayout = compact;
		this.fieldNames = fieldNames;
		this.cellHeight = cellHeight;
		this.cellWidth = cellWidth;
		this.cellGap = cellGap;
		buildGui();
	}

	public
	InstrumentFilterPanel(final FilterManager mgr, final Object context, final boolean addOn)
	{
		super();
		manager = mgr;
		this.context = context;

		manager.load();
		addEnabled = addOn;
		// Here the compact layout follows addOn, and reset stays enabled by default.
		compactLayout = addOn;
		fieldNames = DEFAULT_FIELD_NAMES;
		// A failure while building is logged, and the panel is left as far as it got.
		try
		{
			buildGui();
		}
		catch (Exception ex)
		{
			ComboUtils.logError("can not initGUI for InstrumentFilteringPanel");

		}
	}

	public
	FilterManager getManager()
	{
		return manager;
	}

	//==================================================================================
	public
	void buildGui()
	{
		JComboBox[] boxes = new JComboBox[fieldNames.length]; // UI part

		for (int i = 0; i < fieldNames.length; ++i)
		{
			boxes[i] = new JComboBox();
		}

		final JPanel panel = new JPanel();

		panel.setLayout(new XYLayout());

		final FilterUnit[] units = new FilterUnit[fieldNames.length];

		final int lastIndex = fieldNames.length - 1;

		if (addEnabled)
		{
			addButton = new TagButton("Add");
			addButton.setMnemonic(KeyEvent.VK_A);
		}

		if (resetEnabled)
		{
			resetButton = new TagButton("Reset");
			resetButton.setMnemonic(KeyEvent.VK_R);
		}

		int i, k;
		for (i = 0; i < fieldNames.length; ++i)
		{
			JLabel fieldLabel;
			final JLabel singleLabel = new JLabel();
			fieldLabel = new TagLabel(fieldNames[i]);

			fieldLabel.setHorizontalAlignment(SwingConstants.CENTER);

			singleLabel.setBorder(BorderFactory.createLineBorder(Color.darkGray));
			singleLabel.setHorizontalAlignment(SwingConstants.CENTER);

			// Column x is i * (cellWidth + cellGap) + cellGap: with 69 and 5, columns start at 5,
			// 79, 153 and 227. Title labels sit in the top row at y 0.
			panel.add(fieldLabel, new XYConstraints(i * (cellWidth + cellGap) + cellGap,
					0, cellWidth, cellHeight));

			panel.add(boxes[i], new XYConstraints(i * (cellWidth + cellGap) + cellGap,
					cellHeight + 0, cellWidth, cellHeight));

			singleLabel.setVisible(false);

			// The single-value label shares the combo box's bounds in the second row and starts
			// hidden, so only the combo box shows at first.
			panel.add(singleLabel, new XYConstraints(i * (cellWidth + cellGap) + cellGap,
					cellHeight + 0, cellWidth, cellHeight));

			// only the last field gets its own selection handler
			final SelectionHandler handler = (lastIndex == i ? new LastFieldHandler(this)
					: SelectionHandlers.NONE);

			// Each unit gets its predecessor (null for the first) at construction; the flags
			// passed depend on whether it is first, not first, or not last.
			units[i] = new FilterUnit(fieldNames[i], singleLabel, boxes[i],
					FilterUnit.DEFAULT_TYPE, i > 0 ? units[i - 1]
							: null,
					false, i == 0, i > 0,
					i < (fieldNames.length - 1), handler, manager, this);
		}
		// fieldNames needs at least one entry, because units[0] and fieldNames[0] are read
		// unconditionally.
		rootUnit = units[0];

		i = 0;
		k = fieldNames.length - 1;

		// Forward links are set afterwards because the next unit does not exist yet while a unit
		// is built; four fields give three links: 0-1, 1-2 and 2-3.
		for (; i < k; ++i)
			units[i].setNext(units[i + 1]);

		if (resetButton != null)
		{
			resetButton.addActionListener(new ResetListener(this));

			// With defaults, compact places Reset at x (int)(2.3 * 69) = 158 and y 3 * 23 - 5 =
			// 64. Otherwise it follows the last column: four fields give x 4 * 74 + 10 = 306 and y
			// 22.
			if (compactLayout)
			{
				panel.add(resetButton, new XYConstraints((int) (2.3 * cellWidth),
						(3 * (cellHeight)) - 5, -1, -1));
			}
			else
			{
				panel.add(resetButton, new XYConstraints(
						fieldNames.length * (cellWidth + cellGap) + 2 * cellGap, cellHeight - 1,
						cellWidth, cellHeight));
			}
		}

		if (addButton != null)
		{
			// With defaults Add lands at x 103, y 64, on the same row as a compact Reset. It
			// starts disabled, and refreshFilter disables it again.
			panel.add(addButton, new XYConstraints(
					(int) (1.5 * cellWidth), (3 * (cellHeight)) - 5,
					-1, -1));

			addButton.addActionListener(new AddListener(this));

			addButton.setEnabled(false);

		}

		setBorder(Borders.createTitled("Selection_Filter"));

		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		add(Box.createVerticalStrut(10));

		add(panel);

		add(Box.createVerticalStrut(10));

		refreshFilter();
	}

	//----------------------------------------------------------------------------------
	public
	void reset()
	{
		refreshFilter();
	}

	public
	void refreshFilter()
	{
		// The manager is cleared and its selection reset before reloading; then only the root unit
		// gets values, those for fieldNames[0].
		manager.clear();
		manager.resetSelection();

		manager.load();
		rootUnit.setValues(manager.valuesFor(fieldNames[0]));
		if (addButton != null)
			addButton.setEnabled(false);
	}

	//----------------------------------------------------------------------------------
	public
	void setActive(boolean active)
	{
	}

	public
	void showMessage(String text, boolean flag)
	{
		ComboUtils.showMessage(this, text);
		return;
	}

	//----------------------------------------------------------------------------------
	public
	boolean filterValues(String field, String op, String liveLow, String liveHigh,
			String hysterLow, FilterUnit target)
	{
		boolean result = false;

		// The filter is applied with LegAction.DEFAULT and empty strings for the two trailing
		// arguments; the manager's result is returned as is.
		result = manager.applyFilter(LegAction.DEFAULT, field, op, liveLow,
				liveHigh, hysterLow, "", "");

		if (result && context != null)
		{
		}
		return result;
	}
}
