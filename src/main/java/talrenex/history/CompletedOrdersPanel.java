/*
 * Lists as text lines this application's completed orders, filled by an initial load and then by
 * completions the history reports. The constructor registers as listener, subscribes its key and
 * loads, and each route ends in show on the event thread. The static toolbar method builds a
 * button that blinks on each completion and opens a new panel when clicked.
 */
package talrenex.history;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import jattrib.Attribute;
import jattrib.attribs.history.CompletedEventType;
import jclient.ClientOrder;
import jtoolbar.ToolbarAction;
import jutils.Environment;

/**
 * The completed orders of this application, from the history; a toolbar button that opens it
 * blinks when an order completes.
 */
public class CompletedOrdersPanel extends JPanel implements HistorySubscriber, OrderHistoryHandler, OrderListener {
	/**
	 * Shared by every toolbar and created by the first toolbar call.
	 */
	private static CompletedOrdersBlinkingMgr blinking;
	private final CompletedOrderHistory history;
	private final AppKey key = new AppKey(Environment.getAppId());
	private final DefaultListModel orders = new DefaultListModel();

	CompletedOrdersPanel(CompletedOrderHistory history) {
		super(new BorderLayout());
		this.history = history;
		add(new JScrollPane(new JList(orders)));
		history.addListener(this);
		history.subscribe(new AppKey[] { key }, this);
		history.orderService().load(key, this);
	}

	public static JFrame open(CompletedOrderHistory history) {
		JFrame f = new JFrame("Completed Orders");
		f.getContentPane().add(new CompletedOrdersPanel(history));
		f.setSize(500, 300);
		f.setVisible(true);
		return f;
	}

	/** A toolbar whose Completed Orders button blinks when an order of a blinking kind completes. */
	public static JToolBar toolbar(final CompletedOrderHistory history) {
		if (blinking == null) blinking = new CompletedOrdersBlinkingMgr();
		// One-element arrays let the anonymous listeners share and change these values after
		// creation.
		final ToolbarAction[] action = new ToolbarAction[1];
		final CompletedEventType[] last = new CompletedEventType[1];
		// Matches when the type of the most recently completed order is among the given types.
		final CompletedEventFilter filter = new CompletedEventFilter() {
			public boolean matches(CompletedEventType[] types) {
				for (int i = 0; i < types.length; i++) {
					if (types[i] == last[0]) return true;
				}
				return false;
			}
		};
		action[0] = new ToolbarAction("Completed Orders", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Registers the button again on each click before opening a window.
				blinking.register(action[0], filter);
				open(history);
			}
		});
		blinking.register(action[0], filter);
		history.addListener(new OrderListener() {
			public void orderCompleted(ClientOrder order) {
				// The type is stored before the blink is queued, so the filter sees the latest
				// completion.
				last[0] = eventType(order);
				SwingUtilities.invokeLater(new Runnable() {
					public void run() { blinking.blink(action[0]); }
				});
			}
		});
		JToolBar bar = new JToolBar();
		bar.add(action[0].getButton());
		return bar;
	}

	/** How the order completed, as the history noted it. */
	static CompletedEventType eventType(ClientOrder order) {
		// The first attribute holding a CompletedEventType wins; with none, UNKNOWN is returned.
		for (int i = 0; i < order.getAttributes().size(); i++) {
			Attribute a = (Attribute)order.getAttributes().get(i);
			if (a.getValue() instanceof CompletedEventType) return (CompletedEventType)a.getValue();
		}
		return CompletedEventType.UNKNOWN;
	}

	public OrderHistoryHandler getHandler() {
		return this;
	}

	public void add(AppKey k, final ClientOrder order) {
		// The list model backs a JList, so changes are made on the event thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() { show(order); }
		});
	}

	public void orderCompleted(final ClientOrder order) {
		// Orders of other applications are ignored.
		if (!key.toString().equals(order.getAppId())) return;
		add(key, order);
	}

	void show(ClientOrder order) {
		String type = eventType(order).toString();
		// The type is appended only when its text differs from the order state, e.g. state Filled
		// with type Cancelled gives "order (Cancelled)".
		String line = order + (type.equals(order.getState().toString()) ? "" : " (" + type + ")");
		// Identical lines, such as one order reported by both load and completion, appear once.
		if (!orders.contains(line)) orders.addElement(line);
	}

	/**
	 * Clears every line, whichever key is removed.
	 */
	public void removeKey(AppKey k) {
		clear();
	}

	public void flush() {
		repaint();
	}

	public void clear() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() { orders.clear(); }
		});
	}

	public DefaultListModel getOrders() {
		return orders;
	}
}
