/*
 * Shows a ticket's trade rows in an editable table and, on OK, turns each row into an execution
 * report. The reports are posted as form-encoded XML over HTTP to the intranet or internet server
 * picked by the radio buttons. OK first checks the table is complete and updates the ticket
 * manager. Stock-like legs are submitted at once; derivative and future legs are submitted from
 * the contract resolver's callback. A successful post marks the rows submitted, returns an open
 * ticket to the panel and disposes the dialog, while a failure leaves it open with a message. The
 * dialog can be reused for another ticket through reload.
 */
package talrenex;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URLEncoder;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import jclient.ContractCallback;
import jclient.ContractResponse;
import elrelin.ContractLookup;
import jutils.OkCancelDialog;
import jxmlable.ExecutionReport;
import jxmlable.ListOfExecutionReport;
import jxmlable.XmlGenerator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

import trader.common.Servers;
import trader.common.tag.TagKeys;

public class ModifyTradeDialog extends OkCancelDialog {
	public ModifyTradeDialog(jclient.TraderSession session,TradePanel parent,Ticket ticket) {
		super(parent, false);
		client = session;
		this.ticket = ticket;
		this.parent = parent;

		setDialogTitle(client.translate("MIBSX Modify and Submit"));
		tableModel = new TableModel(session,ticket);
		table = new OrderTable(tableModel);
		table.configureColumns();
		JScrollPane scrollPane = new JScrollPane(table);
		scrollPane.setPreferredSize(new Dimension(700, 78));
		JPanel tableArea = new JPanel();
		tableArea.setLayout(new BorderLayout());
		tableArea.add(scrollPane,"Center");
		JPanel routePanel = new JPanel();
		intranetButton = new JRadioButton("Intranet");
		internetButton = new JRadioButton("Internet");
		ButtonGroup route = new ButtonGroup();
		route.add(intranetButton);
		route.add(internetButton);
		routePanel.add(new JLabel("TWS sends ticket from:    "));
		routePanel.add(intranetButton);
		routePanel.add(internetButton);
		tableArea.add(routePanel,"South");
		// The buttons start from the saved session setting, and saveRoute writes each change back,
		// so the next dialog opens on the same route.
		intranetButton.setSelected(session.settings.m_mibsx.m_intranet);
		internetButton.setSelected(!session.settings.m_mibsx.m_intranet);
		ActionListener routeListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				saveRoute();
			}
		};
		intranetButton.addActionListener(routeListener);
		internetButton.addActionListener(routeListener);
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());
		statusLabel = new JLabel();
		statusLabel.setHorizontalAlignment(JLabel.CENTER);
		statusLabel.setBorder(BorderFactory.createLineBorder(Color.black));
		mainPanel.add(statusLabel,"North");
		mainPanel.add(tableArea,"Center");
		mainPanel.setBorder(BorderFactory.createRaisedBevelBorder());
		setContent(mainPanel);
		pack();
		centerDialog();
		// OK stays disabled once the model is marked submitted, so the same rows cannot be posted
		// twice from this dialog.
		getOkButton().setEnabled(!tableModel.submitted);
		refreshLabel();
		// Called here only to start a market-rule request early; the return value is ignored.
		findMarketRule();
	}
	private void saveRoute() {
		client.settings.m_mibsx.m_intranet = intranetButton.isSelected();		
	}
	/**
	 * Returns the market rule for the order's account and security, or asks the market rule
	 * service for it and returns null. Until elrelin.MarketRules.find yields a rule,
	 * sendExecutionReports sends row prices unparsed.
	 */
	jmarketrules.MarketRule findMarketRule() {
		OrderState order = ticket.getOrder();
		jmarketrules.MarketRule mktRule = elrelin.MarketRules.find(order.getAccountId(), order.getSecurityId());
		if (mktRule != null) return  mktRule;
		// rule not available yet, request it
		client.getMarketRuleService().request(order.getAccountId(), order.getSecurityId(),"Sizeop",new MarketRuleHandler());
		return mktRule;
	}
	private void refreshLabel() {
		if (tableModel.submitted) {
			statusLabel.setText(ticket.getDescription() + " (successfully sent)");
		} else {
			statusLabel.setText(ticket.getDescription());
		}
	}
	/**
	 * A new model is built only for a different ticket object (compared by reference); the same
	 * ticket keeps its model and edits. The label, OK state and rule request are refreshed either
	 * way.
	 */
	public void reload(Ticket ticket) {
		if (ticket != this.ticket) {
			this.ticket = ticket;
			tableModel = new TableModel(client,ticket);
			table.setModel(tableModel);
			table.configureColumns();
		}
		refreshLabel();
		getOkButton().setEnabled(!tableModel.submitted);
		findMarketRule();
		setVisible(true);
	}
	@Override
	public boolean onOk() {
		table.stopEditing();
		if (!tableModel.isComplete()) {
		    jutils.ComboUtils.showMessage(ModifyTradeDialog.this,"Trader, contracTrader, contracCompany, Sector, price, and quantity can not be empty");
		    return false;
		}
		parent.getTicketManager().update(ticket);
		
		if (ticket == null) return false;
		final OrderState order = ticket.getOrder();
		// Legs that are neither derivative nor future are sent at once. The others are sent from
		// the resolver callback, which submits whatever the lookup's result.
		if (!order.getLegAction().isDerivative() && order.getLegAction() != jfix.LegAction.FUTURE) {
			submitModify(order,order.getExpiry());
			return false;
		}
		jclient.TraderSession.getInstance().getContractResolver().resolve(order.getAccountId(),new ContractCallback() {
		    public void onExecReport(ContractLookup lookup,jclient.TraderSession session,ContractResponse response) {
				submitModify(order,order.getExpiry());
		    }
		});
		return false;
	}
	private String parseLastTradeDate(String xml,String wsid) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// do not resolve external entities from the server response
			factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
		    DocumentBuilder    db = factory.newDocumentBuilder();
		    InputSource in = new InputSource(new StringReader(xml));
			Document doc = db.parse(in);
			Element root = doc.getDocumentElement();
			Element assets = jxmlable.Util.getChild(root,"assets");
			Element security = jxmlable.Util.getChild(assets, wsid);			
			String lastTradeDate = jxmlable.Util.getValue(security, "lt");			
			jutils.ComboUtils.logInfo("HLI last trade date is " + lastTradeDate);
			return lastTradeDate;
    	} catch (Exception e) {
    		jutils.ComboUtils.logError("Error",e);
    		return null;
		}
	}
	
	/**
	 * On failure the dialog and its edited rows stay open for another try.
	 */
	private void submitModify(final OrderState order,final String expiry) {
	    if (sendExecutionReports(order,expiry)) {
			tableModel.markSubmitted();
			
			if (!ticket.isClosed()) {
				parent.updateTicket(ticket);
			}
			ModifyTradeDialog.this.dispose();
	    } else {
	    	jutils.ComboUtils.showMessage(ModifyTradeDialog.this,"Trade modify failed, please try again");
	    }
		
	}
	
	/**
	 * Builds one report per non-null row. Every report shares the order's date, market, side,
	 * expiry, strike, put/call code and id, while size, price, trader and counterparty fields come
	 * from the row. Returns true only when the server's first response line is "Success", ignoring
	 * case and surrounding spaces.
	 */
	private boolean sendExecutionReports(final OrderState order,final String expiry) {
		ListOfExecutionReport reports = new ListOfExecutionReport();
		for (int i=0; i< tableModel.getRowCount(); i++) {
			TradeRow row = tableModel.getRow(i);
			
			if (row == null) continue;
			ExecutionReport report = new ExecutionReport();
			
			report.date = order.getDate().replace('-','.');
			// Dashes become dots and the account id is prefixed, e.g. account 42 with YYYY-MM-DD
			// gives 42.YYYY.MM.DD.
			report.date = order.getAccountId() + "." + report.date;
			
			// A null or empty market name falls back to getMarket().
			if (order.getMarketName() == null || order.getMarketName().length() <= 0) {
				jutils.ComboUtils.log(order.getId()  + " has no harbor lane mkt name ");
				report.mkt = order.getMarket();
			} else {
				report.mkt = order.getMarketName();	
			}
			
			// Side code '1' (FIX Buy) is sent as "buy"; every other code is sent as "sell".
			report.side = order.getSide() == '1'? "buy":"sell";
			report.expiry = expiry;
			
			// Stock legs, and any leg with a missing or empty expiry, send "-".
			if (report.expiry == null || report.expiry.length() == 0 
					|| order.getLegAction() == jfix.LegAction.STOCK) {
				report.expiry = "-";
			}
			report.strike = String.valueOf(order.getStrike());
			int putCall = order.getPutCall();
			// Code '2' is sent as s for stock, f for future and - for any other leg; every other
			// code goes through SideConverter.toCode.
			if (putCall == '2') {
				if (order.getLegAction() == jfix.LegAction.STOCK) {
					report.pc = "s";
				} else if (order.getLegAction() == jfix.LegAction.FUTURE) {
					report.pc = "f";
				} else {
					report.pc = "-";
				} 
			} else {
				report.pc = String.valueOf(jfix.SideConverter.toCode(order.getPutCall()));
			}			
			report.size = row.size;
			report.execId = order.getId();
			report.sector = row.sector;
			report.trader = row.trader;
			report.contraComp = row.contraComp;
			report.contraTrader = row.contraTrader;
			report.giveup = jutils.ComboUtils.isEmpty(row.giveup)?"-":row.giveup;
			// The first row's values are kept in TableModel's static fields before the post, so
			// they stay even if sending later fails.
			if (i == 0) {
				TableModel.lastSector = report.sector;
				TableModel.lastTrader = report.trader;
				TableModel.lastContraComp = report.contraComp;
				TableModel.lastContraTrader = report.contraTrader;
				TableModel.lastGiveup = report.giveup;
			}
			
	        // With a rule, the row price is parsed and sent as String.valueOf of the result, e.g.
	        // a parsed 2 is sent as "2.0". Without one, the text is sent as typed.
	        jmarketrules.MarketRule mktRule = findMarketRule();
	        if (mktRule != null) {
	        	double mktRuleValue = 0;        	
	        	try {
	        		mktRuleValue = mktRule.parsePrice(row.price);        		
	        	} catch (NumberFormatException e) {
	        		// An unparseable price stops before any request is made.
	        		jutils.ComboUtils.showMessage(ModifyTradeDialog.this,TagKeys.INVALID_PRICE.format(new String[]{row.price}));
	        		return false;
	        	}
	        	report.price = String.valueOf(mktRuleValue);
	        } else {
	        	report.price = row.price;
	        	jutils.ComboUtils.log("No market rule for exec modify");
	        }
			report.notesp = row.notes;
			reports.add(report);
		}
		String xml = XmlGenerator.getXml(reports);
		HttpURLConnection connection = null;
		try {	    	
			// The route is read from the radio button at send time, not from the saved setting.
			connection = (intranetButton.isSelected()?
					Servers.INTRANET.getServer():
					Servers.INTERNET.getServer()).connect();
			connection.setDoOutput(true);
			
			connection.setRequestMethod("POST");
			PrintWriter out = new PrintWriter(connection.getOutputStream());
			jutils.ComboUtils.log(xml);
			// The XML and logon name are URL-encoded by the one-argument URLEncoder.encode, which
			// uses the platform default charset.
			out.println("EXECUTION_REPORT=" + URLEncoder.encode(xml) + "&TWS_LOGON=" + URLEncoder.encode(client.getLogonName()) 
					+ "&dummy=dummy");
			out.close();
			// read response
			BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
	        // Only the first line is read. An empty response makes readLine return null, so trim
	        // throws and the catch logs it as a failure.
	        String status = in.readLine();
	        status = status.trim();
			in.close();
			
			if ("Success".equalsIgnoreCase(status)) {           
			    return true;
	        }
			jutils.ComboUtils.log("returned string: " + status);
		}
		catch (Exception e) {
			jutils.ComboUtils.log("URL connection Error: " + e);
		}
		finally {
			// Also closes the response reader when reading it failed.
			if (connection != null) connection.disconnect();
		}
		// Any non-Success answer or exception ends here with false.
		return false;
	}
	
	@Override
	public void onCancel() {
		// Cancel returns the ticket to the panel without sending anything.
		parent.releaseTicket(ticket);
	}
	
	TradePanel parent;
	JLabel statusLabel;
	OrderTable table;
	/**
	 * Replaced together with ticket by reload when a different ticket is shown.
	 */
	TableModel tableModel;
	Ticket ticket;
	jclient.TraderSession client;
	JRadioButton intranetButton;
	JRadioButton internetButton;
	
} /* END: ModifyTradeDialog.java */
