package ixnorel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import jutils.MessageSink;

/**
 * Stands in for an API client program: sends a ClientContext historical data requests in their text
 * form and market depth subscriptions and cancels in their stream form, and shows the replies; asks
 * the execution manager for the execution rows (all) and shows them by DDE id.
 */
public class ApiClientWindow extends JFrame implements ActionListener, MessageSink {
	private final ClientContext context = new ClientContext(1, 0);
	/** The execution rows (mode 7) of the reports' default DDE context 0. */
	private final ClientContext executions = new ClientContext(0, 7);
	private final JTextField requestField = new JTextField("AAPL_STK_SMART_USD_NASDAQ__1 D_1 hour_TRADES_1_1", 40);
	private final JTextField conidField = new JTextField("265598", 8);
	private final JButton history = new JButton("Historical data");
	private final JButton depth = new JButton("Depth");
	private final JButton cancel = new JButton("Cancel depth");
	private final JButton trades = new JButton("Executions");
	final JTextArea replies = new JTextArea(20, 70);
	private int nextReqId = 1;
	private int depthReqId;

	public ApiClientWindow() {
		super("API client");
		context.setReplies(this);
		JPanel top = new JPanel();
		top.add(requestField);
		top.add(history);
		top.add(conidField);
		top.add(depth);
		top.add(cancel);
		top.add(trades);
		trades.addActionListener(this);
		history.addActionListener(this);
		depth.addActionListener(this);
		cancel.addActionListener(this);
		getContentPane().add(top, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(replies), BorderLayout.CENTER);
		pack();
	}

	public ClientContext getContext() {
		return context;
	}

	public void actionPerformed(ActionEvent e) {
		try {
			if (e.getSource() == history) {
				context.request(nextReqId++, requestField.getText(), "HISTORY");
			} else if (e.getSource() == trades) {
				talrenex.ExecReportMgr.getInstance().updateSelectedRows(executions, Integer.MAX_VALUE, 0, null);
				for (java.util.Iterator it = executions.getRows().entrySet().iterator(); it.hasNext();) {
					java.util.Map.Entry row = (java.util.Map.Entry)it.next();
					log("EXEC " + row.getKey() + " " + row.getValue());
				}
			} else if (e.getSource() == depth) {
				depthReqId = nextReqId++;
				context.process(stream(new Object[] { new Integer(ClientContext.MARKET_DEPTH), "1", new Integer(depthReqId), conidField.getText().trim() }));
			} else {
				context.process(stream(new Object[] { new Integer(ClientContext.CANCEL_MARKET_DEPTH), "1", new Integer(depthReqId) }));
			}
		} catch (Exception ex) {
			log("ERROR " + ex.getMessage());
		}
	}

	/** The fields as a stream: each ends with a NUL. */
	static ByteArrayInputStream stream(Object[] fields) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < fields.length; i++) sb.append(fields[i]).append('\0');
		return new ByteArrayInputStream(sb.toString().getBytes());
	}

	public void log(String s) {
		replies.append(s + "\n");
	}
}
