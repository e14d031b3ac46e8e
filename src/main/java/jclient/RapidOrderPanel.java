/*
 * Builds a rapid order entry form whose fields, column order and focus order come from a speed
 * panel layout, placed on a two-row grid with a label above each component. Text in the symbol,
 * expiry and strike fields drives a security lookup in submitPendingOrder; the result reaches
 * setSecurity, which subscribes to quotes, while clearSecurity releases them. The securityQuote,
 * pendingOrder and isReady fields carry that lookup state and decide in updateButtons whether Buy
 * and Sell are enabled. Buy, Sell and Sell Short go through submitOrder and createAndSendOrder,
 * which validate the fields, fill an OrderCreator with account, clearing, allocation and price
 * settings, and pass an OrderSendTask to the session. The static methods at the end give other
 * package code access to private fields and methods.
 */
package jclient;

import jattrib.attribs.Clearing;
import jattrib.attribs.ClearingAttrib;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import jcolumn.Layout;
import jcolumn.LimitPriceDefaults;
import jcolumn.SpeedPanelAttributeCollection;
import jcolumn.SpeedPanelAttributeInfo;
import jcolumn.SpeedSettings;

import jfa.allocations.AllocationParams;
import jfa.profiles.Allocation;
import jfa.profiles.AllocationProfile;

import jfix.AllocationRules;
import jfix.FixCommissionPolicy;
import jfix.FixOrderState;
import jfix.LegAction;
import jfix.PendingOrder;
import jfix.SideConverter;
import jfix.TimeInForceConverter;

import jaccount.AccountInfo;
import jhelp.HelpManager;
import jibtypes.OrderTypeDescriptor;
import jibtypes.OrderTypeSpec;
import jibtypes.PriceParams;
import elrelin.Contract;
import elrelin.ContractDetailsList;
import veldaren.ConfirmationCallback;
import veldaren.ConfirmationDialog;
import veldaren.overlay.OverlayAction;
import veldaren.overlay.OverlayListener;
import veldaren.overlay.OverlayPainter;
import veldaren.overlay.OverlayPopup;
import jutils.ActionHelper;
import jutils.ComboUtils;
import jutils.thread.DelayedTask;

import ji18n.Language;

import jsetting.OrderDefault;

import trader.action.ActionItem;
import trader.cm.OrderEntryListener;
import trader.common.HeaderBorder;
import trader.common.ComponentRefresher;
import trader.common.ImageKeys;
import trader.common.tag.TagKey;
import trader.common.tag.TagKeys;
import trader.order.OrderKinds;
import trader.order.entry.OrderEntryService;
import trader.tab.TabContext;

import feature.blotter.BlotterRecorder;
import feature.clearing.ClearingMode;
import feature.clearing.ClearingModel;
import feature.clearing.ClearingUtils;
import feature.configure.ClearingEntry;
import feature.disaster.DisasterRecovery;
import feature.selector.SelectorActions;

/**
 * Rapid order entry panel whose fields are laid out from a speed panel layout.
 */
public class RapidOrderPanel extends JPanel implements OrderEntryListener {

  /**
   * The order of these entries is the order of rightCombo's items. createAndSendOrder and
   * submitPendingOrder pass only the first character of the selected entry to
   * SideConverter.fromChar.
   */
  private static final String[] RIGHTS = new String[]{"PUT", "CALL"};

  private final ActionHelper actionHelper = new ActionHelper(this);
  /**
   * One selection object is shared by both account combos' ClearingModels, by quote requests, by
   * the short-sale check and by allocation. The primary combo's model is built with true and the
   * second combo's with false.
   */
  private final ClearingSelection clearingSelection = new ClearingSelection(this, null);
  private final AccountComboBox accountCombo = new AccountComboBox(new ClearingModel(clearingSelection, true), clearingSelection, true);
  private final JComboBox clearingCombo = new SelectionCombo();
  private final AccountComboBox secondAccountCombo = new AccountComboBox(new ClearingModel(clearingSelection, false), clearingSelection, false);
  private final SelectionCombo openCloseCombo = new SelectionCombo();
  private final EntryTextField symbolField = new EntryTextField();
  private final QuantityField quantityField = new QuantityField();
  private final EntryTextField expiryField = new EntryTextField();
  private final EntryTextField strikeField = new EntryTextField();
  private final LimitPriceField limitField = new LimitPriceField();
  private final EntryTextField stopField = new EntryTextField();
  private final OrderTypeCombo orderTypeCombo = new OrderTypeCombo();
  private final JComboBox rightCombo = new SelectionCombo(RIGHTS);
  private final TimeInForceCombo timeInForceCombo = new TimeInForceCombo();
  /**
   * These are assigned in the constructor because they need actionHelper and localized captions.
   * The string given to each OrderButton names the handler method in this class, such as onBuy.
   */
  private final JButton buyButton, sellButton, sellShortButton, clearButton;
  private final TraderSession session;
  private final ConfigurationStore configuration;
  private final AccountSource accountSource;
  private final Layout speedLayout;
  private final JTextField exchangeField;
  private final EntryTextField pageField = new EntryTextField();
  private final SelectionCombo commissionCombo = new SelectionCombo();
  private final EntryTextField bidPriceField = new EntryTextField();
  private final EntryTextField askPriceField = new EntryTextField();
  private final ConfirmationCallback confirmationCallback = new ConfirmationListener(this);

  private final JLabel buyLabel = new JLabel();
  private final JLabel sellLabel = new JLabel();
  private final JLabel clearLabel = new JLabel();

  /**
   * Holds the type last passed to setOrderState. onExpiryOrStrikeChanged compares it with secType
   * to skip rebuilding order types that were already built for that type.
   */
  private LegAction pendingSecType;

  /**
   * Keys are the attribute keys from info.getKey(), not the info objects, and values are
   * ComponentHolders. registerComponent skips null infos, and the lookups in setComponentVisible
   * and linkFocusOrder cast the result without a null check, so every attribute they reach must
   * have been registered.
   */
  private final HashMap componentsByInfo = new HashMap();
  private ComponentHolder firstFocusable;

  /**
   * sendOrderUpdate pre-increments this, so the first update request carries 1 and each later
   * request carries a larger number.
   */
  private int orderSequence = 0;
  /**
   * Set by onExpiryOrStrikeChanged from the expiry and strike text. Strike text gives OPTION,
   * expiry text alone gives FUTURE, and neither gives STOCK.
   */
  private LegAction secType = LegAction.STOCK;
  private OrderEntryService orderEntryService;
  private OverlayPopup overlayPopup;

  private SecurityQuote securityQuote;
  private PendingOrder pendingOrder;
  /**
   * Set to false while a lookup is outstanding or after clearSecurity. When the same request is
   * submitted again before this turns true, submitPendingOrder shows the overlay popup instead of
   * starting a new lookup.
   */
  private boolean isReady = true;

  private final OverlayPainter overlayPainter = new DefaultOverlayPainter();
  /**
   * Both timers use a 400 ms delay. They are reachable only through symbolTimerOf and
   * priceTimerOf.
   */
  private final DelayedTask priceUpdateTimer = DelayedTask.create(400, new PriceUpdateTask(this));
  private final DelayedTask symbolUpdateTimer = DelayedTask.create(400, new SymbolUpdateTask(this));
  private final QuoteListener quoteListener = new QuoteUpdateListener(this);
  private final DepthListener quoteDepthListener = new QuoteDepthListener(this);
  private final OverlayListener overlayListener = new OverlayHandler(this);
  private final OverlayAction overlayAction = new OverlayActionHandler(this);
  /**
   * True only while onAccountChanged runs. Other code can read it through the static
   * isUpdating(panel).
   */
  private boolean isUpdating;
  private final DisasterRecovery disasterListener = new DisasterListener(this);
  private String lastSymbol;

  /**
   * The order of steps matters. Components are registered before any layout work, then all labels
   * are added, then all components, so labels fill the first half of the container's child list
   * and components the second. setComponentVisible relies on that split. onClear and onTypeChanged
   * run only after the components are in place, because onTypeChanged adds and removes children by
   * index.
   */
  RapidOrderPanel(TraderSession parent, AccountSource accountSource, Layout speedLayout) {
    super(new BorderLayout());

    this.session = parent;
    this.configuration = parent.getConfigurationStore();
    this.accountSource = accountSource;
    this.speedLayout = speedLayout;

    this.orderEntryService = new OrderPriceFormatter(this, parent);
    this.buyButton = new OrderButton(actionHelper, Language.get("Buy"), "onBuy", Color.blue);
    this.sellButton = new OrderButton(actionHelper, Language.get("Sell"), "onSell", Color.red);
    this.sellShortButton = new OrderButton(actionHelper, Language.get("SShort"), "onSellShort", Color.red);
    this.clearButton = new OrderButton(actionHelper, Language.get("Clear"), "onClear", Color.black);

    final SpeedPanelAttributeCollection attribs = speedLayout.getAttributes();

    // The field shows the layout's exchange and cannot be edited. createAndSendOrder reads the
    // exchange from the settings, whereas sendOrderUpdate and submitPendingOrder read this field's
    // text.
    exchangeField = new JTextField(this.speedLayout.getSettings().getExchange());
    exchangeField.setEnabled(false);

    // An attribute that the layout does not define (a null info) gets no map entry, so its
    // component never appears.
    registerComponent(attribs.getAccount(), accountCombo);
    registerComponent(attribs.getSecondAccount(), secondAccountCombo);
    registerComponent(attribs.getClearing(), clearingCombo);
    registerComponent(attribs.getOpenClose(), openCloseCombo);
    registerComponent(attribs.getSymbol(), symbolField);
    registerComponent(attribs.getQuantity(), quantityField);
    registerComponent(attribs.getExpiry(), expiryField);
    registerComponent(attribs.getStrike(), strikeField);
    registerComponent(attribs.getLimitPrice(), limitField);
    registerComponent(attribs.getStopPrice(), stopField);
    registerComponent(attribs.getOrderType(), orderTypeCombo);
    registerComponent(attribs.getTimeInForce(), timeInForceCombo);
    registerComponent(attribs.getSide(), rightCombo);
    registerComponent(attribs.getBuy(), buyButton);
    registerComponent(attribs.getSell(), sellButton);
    registerComponent(attribs.getSellShort(), sellShortButton);
    registerComponent(attribs.getClear(), clearButton);
    registerComponent(attribs.getExchange(), exchangeField);
    registerComponent(attribs.getPage(), pageField);
    registerComponent(attribs.getCommission(), commissionCombo);
    registerComponent(attribs.getBidPrice(), bidPriceField);
    registerComponent(attribs.getAskPrice(), askPriceField);

    // One listener instance is shared by the symbol, exchange and ask fields. Writing the ask
    // text, as applyQuote does, also notifies it.
    final DocumentChangeListener documentListener = new DocumentChangeListener(this);
    this.symbolField.getDocument().addDocumentListener(documentListener);
    this.exchangeField.getDocument().addDocumentListener(documentListener);
    this.askPriceField.getDocument().addDocumentListener(documentListener);

    final ActionHandler actionListener = new ActionHandler(this);
    this.symbolField.addActionListener(actionListener);
    this.exchangeField.addActionListener(actionListener);
    this.bidPriceField.addActionListener(actionListener);
    this.askPriceField.addActionListener(actionListener);
    this.expiryField.addActionListener(actionListener);
    this.strikeField.addActionListener(actionListener);
    this.rightCombo.addActionListener(actionListener);

    final FocusHandler focusListener = new FocusHandler(this);
    this.symbolField.addFocusListener(focusListener);
    this.exchangeField.addFocusListener(focusListener);
    this.bidPriceField.addFocusListener(focusListener);
    this.askPriceField.addFocusListener(focusListener);
    this.expiryField.addFocusListener(focusListener);
    this.strikeField.addFocusListener(focusListener);

    // These four fields are the text inputs that updateButtons checks before enabling the order
    // buttons.
    final FieldChangeListener fieldListener = new FieldChangeListener(this);
    final ActionChangeListener actionChangeListener = new ActionChangeListener(this);

    this.symbolField.getDocument().addDocumentListener(fieldListener);
    this.quantityField.getDocument().addDocumentListener(fieldListener);
    this.limitField.getDocument().addDocumentListener(fieldListener);
    this.stopField.getDocument().addDocumentListener(fieldListener);
    this.orderTypeCombo.addActionListener(actionChangeListener);

    this.limitField.addKeyListener(new KeyHandler(this));

    final int count = attribs.getVisibleCount();
    // With rows fixed at 2 and columns at 0, GridLayout derives the column count from the number
    // of children. Adding every label before any component therefore places the labels on the
    // first row.
    setLayout(new GridLayout(2, 0, 5, 0));

    // The session's extra accounts string is split on commas, so "A1,A2" adds two items to the
    // second account combo.
    if (parent.getExtraAccounts() != null) {
      final StringTokenizer tokenizer = new StringTokenizer(parent.getExtraAccounts(), ",");
      while (tokenizer.hasMoreTokens()) {
        secondAccountCombo.addItem(tokenizer.nextToken());
      }
    }

    parent.getTimeInForces().fill(timeInForceCombo);

    // The Buy, Sell and Clear columns get the stored empty labels; every other visible attribute,
    // Sell Short included, gets a text label from the layout.
    for (int i = 0; i < count; i++) {
      SpeedPanelAttributeInfo info = attribs.getVisible(i);
      if (info == attribs.getBuy()) {
        add(buyLabel);
      } else if (info == attribs.getSell()) {
        add(sellLabel);
      } else if (info == attribs.getClear()) {
        add(clearLabel);
      } else {
        String label = attribs.getVisibleLabel(i);
        add(new JLabel(label));
      }
    }

    loadAccounts();

    // Commission choices are loaded only for institutional sessions in which the commission column
    // is visible.
    if (parent.isInstitutional() && attribs.getCommission().isVisible()) {
      FixCommissionPolicy.populate(commissionCombo);
    }

    SpeedPanelAttributeInfo info = attribs.getOpenClose();
    // getOpenClose may return null, so visibility is tested only after the null check. OPN and CLS
    // are added only when the column is visible.
    boolean openCloseVisible = (info != null) && attribs.getOpenClose().isVisible();

    if (openCloseVisible) {
      openCloseCombo.addItem("OPN");
      openCloseCombo.addItem("CLS");
    }

    // Components are added in the same visible order as their labels, so each label sits above its
    // component. A holder with a null component adds nothing to this row.
    for (int i = 0; i < attribs.getVisibleCount(); i++) {
      JComponent component = ((ComponentHolder) componentsByInfo.get(attribs.getVisible(i).getKey())).getComponent();
      if (component != null) {
        add(component);
      }
    }

    orderTypeCombo.addItemListener(new ItemStateHandler(this));
    accountCombo.addActionListener(new AccountActionHandler(this));
    expiryField.getDocument().addDocumentListener(new ExpiryDocumentListener(this));
    strikeField.getDocument().addDocumentListener(new StrikeDocumentListener(this));

    // onClear rebuilds the order types and selects the default type, and only then does
    // onTypeChanged enable and show the limit and stop columns for that type. firstFocusable is
    // still null here, so onClear requests no focus; linkFocusOrder sets it just below.
    onClear();
    onTypeChanged();

    linkFocusOrder();
    if (firstFocusable != null) {
      firstFocusable.getComponent().requestFocus();
    }

    // These registrations and the recovery listener are the ones detachListeners removes, so the
    // two methods must stay in step.
    parent.getAccountManager().getListeners().addAccountListener(this);
    parent.getAccountManager().getListeners().addProfileListener(this);
    parent.getAccountManager().getListeners().addGroupListener(this);
    parent.addRecoveryListener(disasterListener);
    // The mouse handler is attached only in expert mode.
    if (parent.isExpertMode()) {
      addMouseListener(new MouseHandler(this));
    }

    String title = Language.get("Rapid_Order_Entry");
    // Only the STOCKS and STOCKS_OPTIONS modes add a suffix to the title; any other mode keeps the
    // plain title.
    if (this.speedLayout.getSettings().getMode() == SpeedSettings.STOCKS) {
      title += " (" + Language.get("Stocks") + ")";
    } else if (this.speedLayout.getSettings().getMode() == SpeedSettings.STOCKS_OPTIONS) {
      title += " (" + Language.get("Stocks/Options") + ")";
    }

    // An embedded panel gets no titled border and no actions. Otherwise the help action is
    // included only in expert mode.
    if (!accountSource.isEmbedded()) {
      final ConfigAction configAction = new ConfigAction(this, new TagKey("Rapid_Config"), ImageKeys.CONFIGURE);
      final HideAction hideAction = new HideAction(this, new TagKey("Hide_Rapid"), ImageKeys.HIDE);
      final ActionItem helpAction = HelpManager.createHelpAction("usersguidebook_specializedorderentry_rapid_order_entry_htm");

      final ActionItem[] actions;
      if (session.isExpertMode()) {
        actions = new ActionItem[]{configAction, helpAction, hideAction};
      } else {
        actions = new ActionItem[]{configAction, hideAction};
      }

      setBorder(HeaderBorder.createTitledBorder(title, actions, true, true));
    }
  }

  /**
   * Shows or hides one attribute's column by adding or removing its component in the second half
   * of the children and its label in the first half. Requests that would change nothing return
   * early: hiding a column that is not shown, or showing one that already is. comps is a snapshot
   * taken before any change, and p is the component's position in it.
   */
  private void setComponentVisible(SpeedPanelAttributeInfo info, boolean visible) {
    final SpeedPanelAttributeCollection attribs = speedLayout.getAttributes();
    final List comps = Arrays.asList(getComponents());

    JComponent component = ((ComponentHolder) componentsByInfo.get(info.getKey())).getComponent();
    if (component == null) {
      return;
    }

    int p = comps.indexOf(component);
    if (!visible) {
      if (p < 0) {
        return;
      }

      // labels fill the first row, components the second
      int labelIndex;
      // Example: with 6 labels and 6 components, a component at child index 8 has its label at 8 -
      // 12/2 = 2.
      if (p > 0) {
        labelIndex = p - getComponentCount() / 2;
      } else {
        labelIndex = 0;
      }

      // The component is removed first because its index is higher, so removing it leaves the
      // label's lower index unchanged.
      remove(p);
      remove(labelIndex);

      return;
    }

    if (p >= 0) {
      return;
    }

    // To show the column, the code looks for the nearest earlier attribute in layout order whose
    // component is currently in the panel and inserts right after it. If there is none, it inserts
    // at the start of the component half.
    final int index = attribs.indexOf(info);

    int previousIndex = -1;
    // This walks every attribute in layout order, not only the visible ones, and stops at the
    // first one that is actually on screen.
    for (int i = index - 1; i >= 0; i--) {
      SpeedPanelAttributeInfo attrInfo = attribs.getAttribute(i);
      JComponent previous = ((ComponentHolder) componentsByInfo.get(attrInfo.getKey())).getComponent();

      if (((previous != null)) && ((previousIndex = comps.indexOf(previous)) >= 0)) {
        break;
      }

      // Reset so that previousIndex is -1 if the loop runs out without finding an earlier
      // component on screen.
      previousIndex = -1;
    }

    int labelIndex;
    if (previousIndex >= 0) {
      p = previousIndex + 1;
    } else {
      p = getComponentCount() / 2;
    }

    // The label index is computed before either add. Example: with 10 children and the previous
    // component at 7, the component goes in at 8 and the label at 8 - 5 = 3; the label insertion
    // shifts the new component to 9, which keeps it in line with its label.
    labelIndex = p - getComponentCount() / 2;

    add(component, p);
    add(new JLabel(attribs.getLabel(index)), labelIndex);
  }

  /**
   * Moves a price by d ticks, where the tick size comes from the quote's increment rule for that
   * price, and the result is rounded by the quote's price format. Example: with an increment of
   * 0.01, "10.00" and d = -2 give 9.98. The input is returned unchanged when there is no quote,
   * when the text is empty, or when the text does not parse.
   */
  public String adjustPrice(String price, int d) {
    if (SecurityQuote.isEmpty(securityQuote)) {
      return price;
    }

    if (ComboUtils.hasText(price)) {
      try {
        double lastPrice = Double.parseDouble(price);
        double inc = securityQuote.getPriceFormat().getIncrementRule().getIncrement(lastPrice);
        return ComboUtils.format(securityQuote.getPriceFormat().round(lastPrice + (inc * d)));
      } catch (NumberFormatException nfe) {
      }
    }

    return price;
  }

  /**
   * isUpdating brackets the whole method, so code that checks it can tell that combo changes are
   * coming from here.
   */
  protected void onAccountChanged() {
    isUpdating = true;
    final Object selectedItem = accountCombo.getSelectedItem();

    // Without allocation an account is always selectable. With allocation, only a ClearingEntry
    // item in a non-default clearing mode is selectable.
    final boolean selectable = !session.isAllocationEnabled()
            || ((selectedItem instanceof ClearingEntry) && (clearingSelection.getMode() != ClearingMode.DEFAULT));

    if (selectable) {
      // The clearing is reset to NONE before the account is changed, so ClearingUtils.update
      // starts from no clearing for the new account.
      clearingSelection.setClearing((Clearing) ClearingAttrib.NONE);

      if (selectedItem instanceof ClearingEntry) {
        clearingSelection.setAccount(((ClearingEntry) selectedItem).getAccount());
      } else {
        clearingSelection.setAccount((String) selectedItem);
      }

      ClearingUtils.update(clearingSelection, clearingSelection, !session.isAllocationEnabled());
    } else {
      // When the account is not selectable, the second account selection is cleared instead.
      secondAccountCombo.getModel().setSelectedItem(null);
    }

    // The second account combo is enabled when the account was selectable and the clearing mode
    // uses more than one account. Otherwise it is enabled only when it is not linked.
    if (selectable && clearingSelection.getMode().getAccountCount() > 1) {
      secondAccountCombo.setEnabled(true);
    } else {
      secondAccountCombo.setEnabled(!secondAccountCombo.isLinked());
    }

    isUpdating = false;
  }

  /**
   * The quote request is scoped by the shared clearingSelection.
   */
  protected void requestQuote(int conid, String symbol, LegAction secType) {
    session.getQuoteManager().request(conid, symbol, secType, clearingSelection);
  }

  /**
   * Unregisters the account, profile, group and recovery listeners added in the constructor and drops the
   * current quote subscription.
   */
  void detachListeners() {
    session.getAccountManager().getListeners().removeAccountListener(this);
    session.getAccountManager().getListeners().removeProfileListener(this);
    session.getAccountManager().getListeners().removeGroupListener(this);
    session.removeRecoveryListener(disasterListener);

    clearSecurity();
  }

  /**
   * A price column is shown when the selected type uses that price or when the layout marks the
   * column visible. A column hidden in the layout therefore appears only while a type needing it
   * is selected.
   */
  void onTypeChanged() {
    final OrderTypeSpec typeSpec = orderTypeCombo.getSelectedType();
    limitField.setEnabled(typeSpec.hasLimitPrice());
    stopField.setEnabled(typeSpec.hasStopPrice());

    final SpeedPanelAttributeInfo stopInfo = speedLayout.getAttributes().getStopPrice();

    boolean visible = typeSpec.hasStopPrice() || stopInfo.isVisible();

    setComponentVisible(stopInfo, visible);

    SpeedPanelAttributeInfo limitInfo = speedLayout.getAttributes().getLimitPrice();
    visible = typeSpec.hasLimitPrice() || limitInfo.isVisible();

    setComponentVisible(limitInfo, visible);
  }

  /**
   * Resets the form to the layout defaults. resetOrderTypes rebuilds the order type list from empty
   * price params before the default type is chosen. Dropping the quote and pendingOrder makes the
   * next submitPendingOrder start a new lookup.
   */
  public void onClear() {
    clearSecurity();
    pendingOrder = null;
    secondAccountCombo.setSelectedItem(accountSource.getSecondAccount());
    selectDefaultAccount();
    loadClearing();

    clearingSelection.setMode(ClearingMode.DEFAULT);

    symbolField.setText(null);
    expiryField.setText(null);
    strikeField.setText(null);
    // The option right defaults to the first RIGHTS entry.
    rightCombo.setSelectedItem("PUT");
    quantityField.setText(speedLayout.getSettings().getDefaultQuantity());
    resetOrderTypes();

    orderTypeCombo.selectType(speedLayout.getSettings().getDefaultOrderType());
    limitField.setText(null);
    stopField.setText(null);
    pageField.setText(null);

    final OrderDefault defaults = TraderSession.getInstance().getOrderDefaults().getDefault(secType, null);
    commissionCombo.setSelectedItem(defaults.getOrder().getCommission());

    if (firstFocusable != null) {
      firstFocusable.getComponent().requestFocus();
    }

    bidPriceField.setText(null);
    askPriceField.setText(null);
    pendingOrder = null;
  }

  public void onBuy() {
    submitOrder('1');
  }

  public void onSell() {
    submitOrder('2');
  }

  public void onSellShort() {
    submitOrder('5');
  }

  /**
   * Usage is tracked before validation, so rejected attempts are counted as well. After a
   * successful send, the form is either cleared entirely or, when the symbol is retained, only
   * quantity and prices are reset. Exceptions from building the order, such as a
   * NumberFormatException from malformed price text, are caught here and shown as a
   * not-transmitted message.
   */
  void submitOrder(char action) {
    session.getUsageTracker().track(SelectorActions.RAPID_ORDER);

    try {
      if (createAndSendOrder(action)) {
        if (!speedLayout.getSettings().isRetainSymbol()) {
          onClear();
        } else {
          quantityField.setText(speedLayout.getSettings().getDefaultQuantity());
          limitField.setText(null);
          stopField.setText(null);
        }
      }
    } catch (Exception e) {
      ComboUtils.logError("The order was not transmitted", e);
      ComboUtils.showMessage(this, Language.get("The_order_was_not_transmitted") + " - " + e);
    }
  }

  /**
   * Checks run in order and the first failure shows a message and returns false. The field checks
   * also move focus to the offending field; the institutional page and account checks do not.
   */
  boolean validateOrder(OrderTypeSpec typeSpec) {
    if (ComboUtils.isEmpty(symbolField.getText())) {
      ComboUtils.showMessage(this, Language.get("You_must_enter_a_symbol"));
      symbolField.requestFocus();

      return false;
    }

    if (ComboUtils.isEmpty(quantityField.getText())) {
      ComboUtils.showMessage(this, Language.get("You_must_enter_the_number_of_shares"));
      quantityField.requestFocus();

      return false;
    }

    if (ComboUtils.isEmpty(limitField.getText()) && typeSpec.requiresLimitPrice()) {
      ComboUtils.showMessage(this, Language.get("You_must_enter_a_valid_limit_price"));
      limitField.requestFocus();

      return false;
    }

    if (ComboUtils.isEmpty(stopField.getText()) && typeSpec.requiresStopPrice()) {
      ComboUtils.showMessage(this, Language.get("You_must_enter_a_valid_stop_or_offset_price"));
      stopField.requestFocus();

      return false;
    }

    if (session.isInstitutional()) {
      if (ComboUtils.isEmpty(pageField.getText())) {
        ComboUtils.showMessage(this, Language.get("Page_Inf_16"));
        return false;
      } else if ((accountCombo == null)
              || (accountCombo.getSelectedItem() == null)
              || ComboUtils.isEmpty(getSelectedAccount())) {
        ComboUtils.showMessage(this, Language.get("Page_Inf_17"));
        return false;
      }
    }

    // The quantity must already be a multiple that roundQuantity leaves unchanged. For example, if
    // roundQuantity turned 150 into 100, an entry of 150 would be refused. This check applies only
    // once a quote is loaded.
    if (!SecurityQuote.isEmpty(securityQuote)) {
      int quantity = quantityField.getQuantity();
      int increment = securityQuote.roundQuantity(quantityField.getQuantity());

      if (quantity != increment) {
        ComboUtils.showMessage(this, TagKeys.QUANTITY_INCREMENT.format(new String[]{Integer.toString(quantity),
                  Integer.toString(securityQuote.roundQuantity(0))}));
        return false;
      }
    }

    return true;
  }

  /**
   * Resolves the account in priority order: the linked account from clearingSelection, then a
   * plain String item, then the account of a ClearingEntry item. Anything else, including no
   * selection, falls back to the session's default account.
   */
  String getSelectedAccount() {
    final String account;

    if (accountCombo.isLinked()) {
      account = clearingSelection.getAccount();
    } else if (accountCombo.getSelectedItem() instanceof String) {
      account = (String) accountCombo.getSelectedItem();
    } else if (accountCombo.getSelectedItem() instanceof ClearingEntry) {
      account = ((ClearingEntry) accountCombo.getSelectedItem()).getAccount();
    } else {
      account = session.getDefaultAccount();
    }

    return account;
  }

  /**
   * Returns false when the order is not sent, which makes submitOrder keep the form as it is.
   * Validation runs before any order id is taken.
   */
  boolean createAndSendOrder(char action) {
    OrderTypeSpec typeSpec = orderTypeCombo.getSelectedType();

    if (!validateOrder(typeSpec)) {
      return false;
    }

    TabContext context = session.getTabManager().getContext(accountSource);

    String exchange = speedLayout.getSettings().getExchange();
    String newSymbol = symbolField.getText().toUpperCase();

    // The symbol check uses the upper-cased exchange from the layout settings, not the text of the
    // exchange field.
    if (!TraderSession.checkSymbol(exchange.toUpperCase(), newSymbol, context)) {
      return false;
    }

    ShortSaleSlot slot = new ShortSaleSlot(symbolField.getText(), getSelectedAccount());

    int orderId;

    // Only onSellShort passes '5'. When canShortSell is false, an id is taken with no
    // confirmation. When it is true, the short-sale dialog must confirm; a declined dialog aborts
    // before any id is taken.
    if (action == '5') {
      if (!canShortSell()) {
        orderId = session.orderIds.nextOrderId(accountSource);
      } else if (ConfirmationDialog.confirmShortSale(session, slot, confirmationCallback, context)) {
        orderId = session.orderIds.nextOrderId(accountSource);
      } else {
        return false;
      }
    } else {
      orderId = session.orderIds.nextOrderId(accountSource);
    }

    final OrderInfo orderInfo = new OrderInfo();
    orderInfo.symbol = newSymbol;

    // Here the security type depends on the expiry first: expiry with strike gives an option,
    // expiry alone gives a future, and without an expiry the order is a stock even when a strike
    // is present. Strike text that does not parse throws a NumberFormatException, which
    // submitOrder catches.
    if (ComboUtils.hasText(expiryField.getText()) == true) {
      orderInfo.expiry = expiryField.getText();

      if (ComboUtils.hasText(strikeField.getText()) == true) {
        orderInfo.setStrike(orderEntryService.adjustStrike(Float.parseFloat(strikeField.getText())));
        orderInfo.setRight(SideConverter.fromChar(rightCombo.getSelectedItem().toString().charAt(0)));
        orderInfo.secType = LegAction.OPTION;
      } else {
        orderInfo.secType = LegAction.FUTURE;
      }
    } else {
      orderInfo.secType = LegAction.STOCK;
    }

    orderInfo.setExchange(ComboUtils.nullToEmpty(exchange).toUpperCase());
    orderInfo.setBidPrice(ComboUtils.nullToEmpty(bidPriceField.getText()).toUpperCase());
    orderInfo.setAskPrice(ComboUtils.nullToEmpty(askPriceField.getText()).toUpperCase());

    final OrderCreator creator = new OrderCreator(OrderKinds.RAPID);

    creator.setAction(action);
    creator.setQuantity(quantityField.getQuantity());
    creator.setOrderType(typeSpec);
    creator.setShortSaleSlot(slot);
    creator.setTimeInForce(TimeInForceConverter.fromString((String) timeInForceCombo.getSelectedItem()));
    creator.setExchange(exchange);

    // Clearing and second account are exclusive: the second account is set only when no clearing
    // is selected.
    if ((clearingSelection.getClearing() != ClearingAttrib.NONE)) {
      creator.getOrder().setClearing(clearingSelection.getClearing());
    } else {
      creator.getOrder().setSecondAccount((String) secondAccountCombo.getSelectedItem());
    }

    creator.setTransmit(true);

    // limitPrice stays Double.MAX_VALUE when the type has no limit price or the field is empty.
    // That value is passed to both setLimitPrice and OrderSendTask.
    double limitPrice = Double.MAX_VALUE;
    if (typeSpec.hasLimitPrice()) {
      String limitText = limitField.getText();
      if (ComboUtils.hasText(limitText)) {
        limitPrice = Double.parseDouble(limitText);
      }
    }
    if (typeSpec.hasLimitPrice()) {
      creator.setLimitPriceType(PriceType.ABSOLUTE);
      creator.setLimitPrice(limitPrice);
    }

    String stopText = stopField.getText();
    // stopPrice is computed for every type and stays Double.MAX_VALUE when the field is empty.
    // Trailing types send it as the trailing amount with stop price type NONE; plain stop types
    // use it as both stop and trigger price.
    double stopPrice = ComboUtils.hasText(stopText) ? Double.parseDouble(stopText) : Double.MAX_VALUE;

    if (typeSpec.hasTrailingAmount()) {
      creator.setTrailingAmount(stopPrice);
      creator.setStopPriceType(PriceType.NONE);
    } else if (typeSpec.hasStopPrice()) {
      creator.setStopPriceType(PriceType.ABSOLUTE);
      creator.setStopPrice(stopPrice);
      creator.setTriggerPrice(stopPrice);
    }

    String account = getSelectedAccount();

    // With allocation enabled, an order needs either an account or a group selected in
    // clearingSelection.
    if (session.isAllocationEnabled()) {
      final AllocationContext allocationContext = new AllocationContext(creator, clearingSelection.getMode(), account, clearingSelection.getLinkedAccount(), symbolField.getText().toUpperCase(), secType);

      if (ComboUtils.isEmpty(account) && !clearingSelection.isGroupSelected()) {
        ComboUtils.showMessage(this, Language.get("faerr"));
        return false;
      }

      // Allocation parameters are loaded for the linked account when the combo is linked, then
      // pointed at the selected account if the two differ.
      String linkedAccount = accountCombo.isLinked() ? clearingSelection.getLinkedAccount() : account;

      AllocationParams params = new AllocationParams();
      session.getAccountManager().loadAllocation(linkedAccount, params);

      if (!ComboUtils.equal(linkedAccount, account)) {
        params.setAccount(account);
      }

      // A group profile is rebuilt through its method for this order's context. The result is
      // validated, with an OrderCreatedCallback, only when a group is selected in
      // clearingSelection. The allocation parameters are attached in both branches.
      if ((AllocationRules.isGroup(account) || clearingSelection.isGroupSelected()) && params.isGroup()) {
        final AllocationProfile profile = (AllocationProfile) session.getAccountManager().getProfiles().getProfile(linkedAccount);

        if (profile != null) {
          AllocationProfile adjustedProfile = new AllocationProfile(profile.getName(), profile.getMethod().apply(null, profile.getName(), allocationContext, Allocation.DEFAULT), profile.getType());

          if (clearingSelection.isGroupSelected()) {
            adjustedProfile.validate(secType, creator.getTotalQuantity(), clearingSelection, new OrderCreatedCallback(this, creator, params));
          }

          creator.setAllocationProfile(adjustedProfile);
        }
        creator.setAllocationParams(params);
      } else {
        creator.setAllocationParams(params);
      }
    } else {
      creator.setAccount(account);
    }

    // The clearing combo's selection is sent even when its column is hidden, and it is saved on
    // the session as the last clearing account.
    String clearingAccount = (String) clearingCombo.getSelectedItem();
    creator.getOrder().setClearingAccount(clearingAccount);
    session.setLastClearingAccount(clearingAccount);

    // Open/close is set only when the session enables it and the layout has a visible open/close
    // column. Any selection other than "OPN" sends 'C'.
    if (session.isOpenCloseEnabled() == true) {
      boolean openCloseVisible = false;

      if (speedLayout.getAttributes().getOpenClose() != null) {
        openCloseVisible = speedLayout.getAttributes().getOpenClose().isVisible();

        if (openCloseVisible == true) {
          String openClose = (String) openCloseCombo.getSelectedItem();

          if (openClose.equals("OPN")) {
            creator.getOrder().setOpenClose('O');
          } else {
            creator.getOrder().setOpenClose('C');
          }
        }
      }
    }

    // Page and commission are sent only for institutional sessions, and each only when its column
    // is visible.
    if (session.isInstitutional()) {
      if (speedLayout.getAttributes().getPage().isVisible()) {
        creator.getOrder().setPage(pageField.getText());
      }

      if (speedLayout.getAttributes().getCommission().isVisible()) {
        FixCommissionPolicy policy = (FixCommissionPolicy) commissionCombo.getSelectedItem();
        creator.getOrder().setCommissionPolicy(policy);
      }
    }

    if (accountSource.isEmbedded() == true) {
      BlotterRecorder.record(creator, session.getBlotter());
    }

    // The quote current at this moment is captured for the task. The lookup key pairs the reserved
    // order id with -1.
    SecurityQuote quote = securityQuote;

    OrderKey key = new OrderKey(orderId, -1);
    OrderTask task = new OrderSendTask(this, orderInfo, session.orderIds.lookup(key), false, session.getOrderOptions(), limitPrice, stopPrice, creator, quote);

    task.setCreator(creator);
    task.setConfirmed(true);
    // The task is marked confirmed and uses the layout's submit option. The method returns true as
    // soon as the task is handed to the session.
    task.setSubmitOption(speedLayout.getSettings().getSubmitOption());

    session.placeOrder(orderInfo, task);

    return true;
  }

  /**
   * Sell Short is disabled whenever expiry or strike has text. Example: a strike of 150 with no
   * expiry gives OPTION, and clearing both fields gives STOCK. A change of type triggers a full
   * resetForSymbol. Otherwise the order types are refreshed only if they were last built for a
   * different type.
   */
  void onExpiryOrStrikeChanged() {
    boolean expiry = ComboUtils.hasText(expiryField.getText());
    boolean strike = ComboUtils.hasText(strikeField.getText());

    sellShortButton.setEnabled(!(expiry || strike));

    LegAction old = secType;
    secType = strike ? LegAction.OPTION : (expiry ? LegAction.FUTURE : LegAction.STOCK);

    if (old != secType) {
      resetForSymbol();
      return;
    }

    if (pendingSecType == secType) {
      return;
    }

    refreshOrderEntry();
  }

  /**
   * Each request carries a fresh sequence number and upper-cased symbol, exchange, bid and ask
   * text, along with the current secType.
   */
  private void sendOrderUpdate() {
    orderEntryService.requestUpdate(++orderSequence, symbolField.getText().toUpperCase(), exchangeField.getText().toUpperCase(), secType, bidPriceField.getText().toUpperCase(), askPriceField.getText().toUpperCase());
  }

  /**
   * Drops the old quote, so it writes no more into the fields, and the request, so the next one
   * looks up again. Returns to the default clearing mode and reapplies the limit price and
   * commission defaults for the new type and symbol.
   */
  private void resetForSymbol() {
    clearSecurity();
    pendingOrder = null;
    clearingSelection.setMode(ClearingMode.DEFAULT);

    sendOrderUpdate();
    LimitPriceDefaults.apply(limitField, session, secType, symbolField.getText());

    final OrderDefault defaults = TraderSession.getInstance().getOrderDefaults().getDefault(secType, symbolField.getText());
    commissionCombo.setSelectedItem(defaults.getOrder().getCommission());
  }

  /**
   * Builds a request from the current field contents. An empty strike becomes 0f. If the request
   * matches the outstanding one, the method only shows the overlay, creating it once, and only
   * while the lookup is still pending. A different request resets any earlier one, is recorded,
   * and starts a new asynchronous lookup whose callback receives this request.
   */
  private void submitPendingOrder() {
    PendingOrder pending = new PendingOrder();
    pending.setSymbol(symbolField.getText().toUpperCase());
    pending.setSecType(secType);
    pending.setExchange(exchangeField.getText().toUpperCase());
    pending.setBidPrice(bidPriceField.getText().toUpperCase());
    pending.setAskPrice(askPriceField.getText().toUpperCase());
    pending.setExpiry(expiryField.getText());
    pending.setStrike(ComboUtils.isEmpty(strikeField.getText()) ? 0f : orderEntryService.adjustStrike(Float.parseFloat(strikeField.getText())));
    pending.setRight(SideConverter.fromChar(rightCombo.getSelectedItem().toString().charAt(0)));

    if (pending.matches(pendingOrder)) {
      if (!isReady) {
        if (overlayPopup == null) {
          overlayPopup = new OverlayPopup(overlayListener, overlayPainter, overlayAction);
        }

        if (overlayPopup.getOwner() == null) {
          overlayPopup.show(this);
        }
      }
    } else {
      if (pendingOrder != null) {
        resetForSymbol();
      }
      pendingOrder = pending;
      isReady = false;

      // An empty symbol needs no lookup. isReady is set to true only after clearSecurity, because
      // clearSecurity sets it to false.
      if (ComboUtils.isEmpty(pending.symbol)) {
        clearSecurity();
        isReady = true;
      } else {
        TraderSession.getInstance().getSecurityLookup().lookup(pending, new PendingOrderCallback(this, pending));
      }
    }
  }

  /**
   * A quote with the same key as the current one keeps the existing subscription and only marks
   * the panel ready. Otherwise the old quote is released first, since clearSecurity works on the
   * securityQuote field. isReady is set again below after clearSecurity cleared it.
   */
  private void setSecurity(Contract contract) {
    SecurityQuote security = TraderSession.getInstance().getQuoteManager().getQuote(contract);

    if (SecurityQuote.isEmpty(securityQuote) == false) {
      if (security.getKey().equals(securityQuote.getKey())) {
        isReady = true;
        return;
      }
    }

    clearSecurity();
    securityQuote = security;
    setOrderState(security.getContractId(), security.getExchange(), security.getSecType());
    security.addQuoteListener(quoteListener, 5);
    security.getDepthBook().addDepthListener(quoteDepthListener, DepthType.DEFAULT);
    TraderSession.getInstance().refreshSubscriptions();
    quoteListener.refresh(security.getDepthBook());
    isReady = true;

    updateButtons();
  }

  /**
   * Removes the quote and depth listeners and refreshes subscriptions before dropping the quote,
   * then queues ClearSecurityTask on the event dispatch thread. isReady becomes false even when no
   * quote was held.
   */
  private void clearSecurity() {
    if (SecurityQuote.isEmpty(securityQuote) == false) {
      securityQuote.removeQuoteListener(quoteListener);
      securityQuote.getDepthBook().removeDepthListener(quoteDepthListener);
      TraderSession.getInstance().refreshSubscriptions();
      securityQuote = null;
      SwingUtilities.invokeLater(new ClearSecurityTask(this));
    }

    isReady = false;
  }

  private void refreshStatus(StatusMessage status) {
    // StatusTask runs later on the event dispatch thread.
    SwingUtilities.invokeLater(new StatusTask(this));
  }

  /**
   * The price update is deferred to the event dispatch thread through PriceTask.
   */
  private void updatePriceLater(double price) {
    SwingUtilities.invokeLater(new PriceTask(this, price));
  }

  /**
   * Requests contract details for the request's contract. The callback receives both the earlier
   * details list and the request.
   */
  private void requestSecurityCheck(PendingOrder pending, ContractDetailsList list) {
    TraderSession.getInstance().getContractDetailsService().request(pending.toContract(), new SecurityCheckCallback(this, list, pending));
  }

  /**
   * Does nothing if the overlay was never created.
   */
  protected void resetOverlay() {
    if (overlayPopup == null) {
      return;
    }

    overlayPopup.close();
  }

  /**
   * A null snapshot is ignored. setSecurity runs first, and bid and ask text is written only for
   * visible columns. Setting the ask text notifies the document listener registered on
   * askPriceField.
   */
  protected void applyQuote(QuoteSnapshot snapshot) {
    if (snapshot != null) {
      setSecurity(snapshot.getContract());

      final SpeedPanelAttributeCollection collection = speedLayout.getAttributes();

      if (collection.getBidPrice().isVisible()) {
        bidPriceField.setText(snapshot.getDetails().getBidText());
      }
      if (collection.getAskPrice().isVisible()) {
        askPriceField.setText(snapshot.getDetails().getAskText());
      }
    }
  }

  public void focusFirstField() {
    if (firstFocusable == null) {
      return;
    }

    firstFocusable.getComponent().requestFocus();
  }

  public void refreshOrderEntry() {
    sendOrderUpdate();
  }

  public void resetOrderTypes() {
    setOrderState(0, null, LegAction.NONE);
  }

  /**
   * A conid of 0 or less uses empty price params; resetOrderTypes passes 0. pendingSecType is
   * recorded even when no order types are found, and in that case the combo keeps its previous
   * list. The current selection is passed so it can be kept.
   */
  public void setOrderState(int conid, String exchange, LegAction type) {
    pendingSecType = type;

    PriceParams params = (conid <= 0) ? PriceParams.EMPTY :
      TraderSession.createPriceParams(conid, exchange, bidPriceField.getText(), type, askPriceField.getText(), null);

    OrderTypeDescriptor typeDescriptor = OrderTypeSpec.getAvailableTypes(params, speedLayout.getSettings().getExchange(),
      secType, FixOrderState.INITIAL,
      TimeInForceConverter.fromString((String) timeInForceCombo.getSelectedItem()),
      null, OrderTypeSpec.ALL, false, lastSymbol);

    if (typeDescriptor == null) {
      ComboUtils.logWarning("Error: no valid order types on speed panel.");
      return;
    }

    orderTypeCombo.setTypes(typeDescriptor, -1, orderTypeCombo.getSelectedItem());
  }

  /**
   * Links focus in layout order across all attributes, hidden ones included, that are marked
   * focusable and whose component is focus-traversable, and sets firstFocusable to the first of
   * them. The last is linked back to the first. Example: symbol, quantity and limit give symbol →
   * quantity → limit → symbol. If nothing qualifies, no links are made.
   */
  public void linkFocusOrder() {
    final SpeedPanelAttributeCollection collection = speedLayout.getAttributes();

    ComponentHolder last = null;
    SpeedPanelAttributeInfo lastInfo = null;

    for (int i = 0; i < collection.getCount(); i++) {
      SpeedPanelAttributeInfo attrib = collection.getAttribute(i);
      if (attrib == null) {
        continue;
      }

      if (!attrib.isFocusable()) {
        continue;
      }

      ComponentHolder current = (ComponentHolder) componentsByInfo.get(attrib.getKey());

      if (!(current.getComponent()).isFocusTraversable()) {
        continue;
      }

      if (lastInfo == null) {
        firstFocusable = current;
        lastInfo = attrib;
        last = current;
        continue;
      } else {
        last.getComponent().setNextFocusableComponent(current.getComponent());
      }

      lastInfo = attrib;
      last = current;
    }

    if (last == null) {
      return;
    }

    if (firstFocusable == null) {
      return;
    }

    last.getComponent().setNextFocusableComponent(firstFocusable.getComponent());
  }

  /**
   * A second registration under the same key replaces the first.
   */
  private void registerComponent(SpeedPanelAttributeInfo info, JComponent component) {
    if (info == null) {
      return;
    }

    componentsByInfo.put(info.getKey(), new ComponentHolder(component));
  }

  public void refreshAccount() {
    // A linked account combo is left as it is.
    if (accountCombo.isLinked()) {
      return;
    }

    loadAccounts();
  }

  /**
   * Accounts load only when the account attribute exists and is visible. With allocation, the
   * account manager fills the combo, which becomes read-only, and the default is selected.
   * Otherwise the combo is refreshed and is editable only for institutional sessions.
   */
  private void loadAccounts() {
    final SpeedPanelAttributeCollection collection = speedLayout.getAttributes();
    SpeedPanelAttributeInfo info = collection.getAccount();
    if (info == null) {
      return;
    }

    boolean visible = collection.getAccount().isVisible();
    if (!visible) {
      return;
    }

    accountCombo.removeAllItems();

    if (session.isAllocationEnabled()) {
      session.getAccountManager().fillAccounts(accountCombo, null);
      accountCombo.setEditable(false);
      selectDefaultAccount();
    } else {
      ComponentRefresher.refresh(accountCombo);
      accountCombo.setEditable(session.isInstitutional());
    }
  }

  private void selectDefaultAccount() {
    final AccountInfo info = accountSource.getAccountInfo();
    // When the source has a group, the group is selected instead of its account.
    final Object account = info.hasGroup() ? accountSource.getAccountInfo().getGroup() : info.getAccount();

    accountCombo.setSelectedItem(account);
  }

  /**
   * Runs only for a visible clearing column. The combo is filled through the source's clearing
   * filter, set to the session's clearing account for the layout exchange, and then disabled so
   * the user cannot change it.
   */
  private void loadClearing() {
    final SpeedPanelAttributeCollection attribs = speedLayout.getAttributes();
    final SpeedPanelAttributeInfo info = attribs.getClearing();
    if (info == null) {
      return;
    }

    if (attribs.getClearing().isVisible() == true) {
      session.getAccountManager().fillClearingAccounts(clearingCombo, accountSource.getClearingFilter());
      clearingCombo.setSelectedItem(session.getClearingAccount(accountSource, speedLayout.getSettings().getExchange()));

      clearingCombo.setEnabled(false);
    }
  }

  /**
   * Buy and Sell are enabled only when there is a symbol, a non-empty nonzero quantity, and every
   * price the type requires. In addition, either the type is OPTION or a quote has been loaded.
   * Example: a stock with every field filled but its lookup still pending stays disabled. Sell
   * Short also needs canShortSell.
   */
  private void updateButtons() {
    OrderTypeSpec typeSpec = orderTypeCombo.getSelectedType();
    boolean enable = false;

    if (ComboUtils.hasText(symbolField.getText())) {
      if (ComboUtils.hasText(quantityField.getText())) {
        if (quantityField.getQuantity() != 0) {
          if ((typeSpec.requiresLimitPrice() ? ComboUtils.hasText(limitField.getText()) : true)
                  && (typeSpec.requiresStopPrice() ? ComboUtils.hasText(stopField.getText()) : true)) {
            if (secType == LegAction.OPTION) {
              enable = true;
            } else {
              enable = !SecurityQuote.isEmpty(securityQuote);
            }
          }
        }
      }
    }

    buyButton.setEnabled(enable);
    sellButton.setEnabled(enable);
    sellShortButton.setEnabled(enable && canShortSell());
    // The open/close combo is enabled only for options where short selling is allowed.
    openCloseCombo.setEnabled(secType == LegAction.OPTION && canShortSell());
  }

  /**
   * Both the selected clearing and the allocation rules for the selected account must allow short
   * sales.
   */
  private boolean canShortSell() {
    boolean value = false;

    if (clearingSelection.getClearing().isShortSaleAllowed()) {
      if (AllocationRules.allowsShortSale(clearingSelection.getAccount())) {
        value = true;
      }
    }

    return value;
  }

  /**
   * These static methods expose private state and methods to package code that holds a panel
   * reference, without widening the members themselves.
   */
  static DelayedTask symbolTimerOf(RapidOrderPanel panel) {
    return panel.symbolUpdateTimer;
  }

  static DelayedTask priceTimerOf(RapidOrderPanel panel) {
    return panel.priceUpdateTimer;
  }

  static boolean isUpdating(RapidOrderPanel panel) {
    return panel.isUpdating;
  }

  static JTextField limitFieldOf(RapidOrderPanel panel) {
    return panel.limitField;
  }

  static PendingOrder pendingOf(RapidOrderPanel panel) {
    return panel.pendingOrder;
  }

  static SecurityQuote quoteOf(RapidOrderPanel panel) {
    return panel.securityQuote;
  }

  static Layout layoutOf(RapidOrderPanel panel) {
    return panel.speedLayout;
  }

  /**
   * Runs the compare-or-look-up logic of submitPendingOrder on the current field contents.
   */
  static void doSubmitPendingOrder(RapidOrderPanel panel) {
    panel.submitPendingOrder();
  }

  /** Forgets the last request, so the instrument is looked up again. */
  static void doLookUpAgain(RapidOrderPanel panel) {
    panel.pendingOrder = null;
    panel.submitPendingOrder();
  }

  static void doUpdateButtons(RapidOrderPanel panel) {
    panel.updateButtons();
  }

  static void doRefreshStatus(RapidOrderPanel panel, StatusMessage status) {
    panel.refreshStatus(status);
  }

  static void doUpdatePriceLater(RapidOrderPanel panel, double price) {
    panel.updatePriceLater(price);
  }

  static void doRequestSecurityCheck(RapidOrderPanel panel, PendingOrder pending, ContractDetailsList list) {
    panel.requestSecurityCheck(pending, list);
  }

  /**
   * Shows or hides a column with the same index rules as setComponentVisible.
   */
  static void doSetComponentVisible(RapidOrderPanel panel, SpeedPanelAttributeInfo info, boolean visible) {
    panel.setComponentVisible(info, visible);
  }
}
