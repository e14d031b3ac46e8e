/*
 * Catalog of hotkey handlers exposed as interface constants. Each handler reports an action class
 * and performs on an event for a given PageBinding; ActionWrapper turns one into a menu action
 * item. Most constants wrap a pelbetec action in WrappedHotkeyAction. The rest are handlers from
 * this package that act directly, such as closing the binding, firing its default action, calling
 * its primary, secondary or tertiary method, or running a static shortcut.
 */
package jclient.page;

import feature.algotrader.ShowAlgoTraderAction;

import java.awt.event.ActionEvent;

import pelbetec.AddFundamentalsAction;
import pelbetec.AddSubChartAction;
import pelbetec.BookTraderAction;
import pelbetec.CancelAction;
import pelbetec.ChartTraderAction;
import pelbetec.ContractSearchAction;
import pelbetec.GreekPortfolioAction;
import pelbetec.MarketDepthAction;
import pelbetec.NewChartAction;
import pelbetec.OpenArbitrageComboAction;
import pelbetec.OpenComboDialogAction;
import pelbetec.OpenPortfolioEnhancerAction;
import pelbetec.OptionTraderAction;
import pelbetec.OrderTicketAction;
import pelbetec.ScaleTraderAction;
import pelbetec.ShowAccountAction;
import pelbetec.ShowAlertsAction;
import pelbetec.ShowBasketAction;
import pelbetec.ShowDescriptionAction;
import pelbetec.ShowExecutionsAction;
import pelbetec.ShowFundamentalsAction;
import pelbetec.ShowFxTraderAction;
import pelbetec.ShowIndexAction;
import pelbetec.ShowIntegratedTicketAction;
import pelbetec.ShowMarketScannerAction;
import pelbetec.ShowMutualFundsAction;
import pelbetec.ShowNewsInternallyAction;
import pelbetec.ShowNewsPanelAction;
import pelbetec.ShowOatsReportsAction;
import pelbetec.ShowPennyAction;
import pelbetec.ShowRapidOrderEntryAction;
import pelbetec.ShowRebalanceAction;
import pelbetec.ShowSpreadTraderAction;
import pelbetec.ShowTressuriesAction;
import pelbetec.TimeAndSalesAction;
import pelbetec.ToggleOrderWizardAction;
import pelbetec.TransmitAction;

public interface HotkeyActions
{
    /**
     * Interface fields are created once, when HotkeyActions is first initialized. Each constant is
     * therefore a single instance shared by every binding that uses it, and per-binding data
     * reaches it only through the PageBinding argument of perform.
     */
    public static final HotkeyActions manager = new MouseHandler();

    /**
     * Every wrapped constant constructs its pelbetec action during interface initialization, so
     * those constructors run even for handlers that are never triggered.
     */
    public static final HotkeyActions orderTicket = new WrappedHotkeyAction(new OrderTicketAction());
    public static final HotkeyActions transmit = new WrappedHotkeyAction(new TransmitAction());
    public static final HotkeyActions cancel = new WrappedHotkeyAction(new CancelAction());
    public static final HotkeyActions account = new WrappedHotkeyAction( new ShowAccountAction());
    /**
     * executions and executionsWithFills wrap the same action class and differ only in the flag
     * passed to ShowExecutionsAction: false here, true for executionsWithFills.
     */
    public static final HotkeyActions executions = new WrappedHotkeyAction( new ShowExecutionsAction(false));
    public static final HotkeyActions integratedTicket = new WrappedHotkeyAction(new ShowIntegratedTicketAction());
    public static final HotkeyActions executionsWithFills = new WrappedHotkeyAction( new ShowExecutionsAction(true));

    public static final HotkeyActions newChart = new WrappedHotkeyAction(new NewChartAction());
    public static final HotkeyActions timeAndSales = new WrappedHotkeyAction(new TimeAndSalesAction());
    public static final HotkeyActions addSubChart = new WrappedHotkeyAction(new AddSubChartAction());
    public static final HotkeyActions bookTrader = new WrappedHotkeyAction(new BookTraderAction());
    public static final HotkeyActions chartTrader = new WrappedHotkeyAction(new ChartTraderAction());
    public static final HotkeyActions algoTrader = new WrappedHotkeyAction(new ShowAlgoTraderAction());
    public static final HotkeyActions comboDialog = new WrappedHotkeyAction(new OpenComboDialogAction());
    /**
     * marketDepth runs the wrapped MarketDepthAction. marketDepthAction below instead calls
     * showMarketDepth on the binding, while still reporting MarketDepthAction as its action class.
     */
    public static final HotkeyActions marketDepth = new WrappedHotkeyAction(new MarketDepthAction());
    public static final HotkeyActions optionTrader = new WrappedHotkeyAction(new OptionTraderAction());
    public static final HotkeyActions basket = new WrappedHotkeyAction(new ShowBasketAction());
    public static final HotkeyActions indexView = new WrappedHotkeyAction(new ShowIndexAction());
    public static final HotkeyActions marketScanner = new WrappedHotkeyAction(new ShowMarketScannerAction());
    public static final HotkeyActions penny = new WrappedHotkeyAction(new ShowPennyAction());
    public static final HotkeyActions alerts = new WrappedHotkeyAction(new ShowAlertsAction());
    public static final HotkeyActions rebalance = new WrappedHotkeyAction(new ShowRebalanceAction());
    public static final HotkeyActions oatsReports = new WrappedHotkeyAction(new ShowOatsReportsAction());
    public static final HotkeyActions spreadTrader = new WrappedHotkeyAction(new ShowSpreadTraderAction());
    public static final HotkeyActions scaleTrader = new WrappedHotkeyAction(new ScaleTraderAction());
    public static final HotkeyActions fxTrader = new WrappedHotkeyAction(new ShowFxTraderAction());
    public static final HotkeyActions newsInternally = new WrappedHotkeyAction(new ShowNewsInternallyAction());
    public static final HotkeyActions description = new WrappedHotkeyAction(new ShowDescriptionAction());
    public static final HotkeyActions arbitrageCombo = new WrappedHotkeyAction(new OpenArbitrageComboAction());
    public static final HotkeyActions portfolioEnhancer = new WrappedHotkeyAction(new OpenPortfolioEnhancerAction());
    public static final HotkeyActions orderWizard = new WrappedHotkeyAction(new ToggleOrderWizardAction());

    public static final HotkeyActions greekPortfolio = new WrappedHotkeyAction(new GreekPortfolioAction());
    public static final HotkeyActions tressuries = new WrappedHotkeyAction(new ShowTressuriesAction());
    public static final HotkeyActions mutualFunds = new WrappedHotkeyAction(new ShowMutualFundsAction());
    public static final HotkeyActions contractSearch = new WrappedHotkeyAction(new ContractSearchAction());
    public static final HotkeyActions fundamentals = new WrappedHotkeyAction(new ShowFundamentalsAction());
    public static final HotkeyActions addFundamentals = new WrappedHotkeyAction(new AddFundamentalsAction());
    public static final HotkeyActions rapidOrderEntry = new WrappedHotkeyAction(new ShowRapidOrderEntryAction());
    public static final HotkeyActions newsPanel = new WrappedHotkeyAction(new ShowNewsPanelAction());

    public static final HotkeyActions noOpAction= new NoOpAction();
    /**
     * marketDepthClose fires the binding's default action, whatever that action is.
     */
    public static final HotkeyActions marketDepthClose = new PerformDefault();
    /**
     * closeAction and closeAllAction ignore the event and call close or closeAll on the binding.
     */
    public static final HotkeyActions closeAction= new CloseBinding();
    public static final HotkeyActions closeAllAction = new CloseAllBindings();
    public static final HotkeyActions marketDepthAction = new MarketDepthActionHandler();
    /**
     * The three shortcut handlers ignore the binding and call PrimaryShortcut, SecondaryShortcut
     * or TertiaryShortcut statically.
     */
    public static final HotkeyActions primaryShortcut = new RunPrimaryShortcut();
    public static final HotkeyActions secondaryShortcut = new RunSecondaryShortcut();
    public static final HotkeyActions tertiaryShortcut = new RunTertiaryShortcut();
    public static final HotkeyActions performAction0 = new PerformAction0();
    public static final HotkeyActions performAction1 = new PerformAction1();
    public static final HotkeyActions performAction2 = new PerformAction2();
    public static final HotkeyActions performAction3 = new PerformAction3();
    public static final HotkeyActions performAction4 = new PerformAction4();
    public static final HotkeyActions performAction5= new PerformAction5();
    public static final HotkeyActions performAction6 = new PerformAction6();
    public static final HotkeyActions performAction7 = new PerformAction7();
    public static final HotkeyActions performAction8 = new PerformAction8();
    public static final HotkeyActions performAction9 = new PerformAction9();

    public static final HotkeyActions performAction10 = new PerformAction10();
    public static final HotkeyActions performAction11 = new PerformAction11();
    /**
     * Unlike the shortcut constants, these three call performTertiary, performPrimary or
     * performSecondary on the binding they receive.
     */
    public static final HotkeyActions performTertiary = new PerformTertiary();
    public static final HotkeyActions performPrimary = new PerformPrimary();
    public static final HotkeyActions performSecondary = new PerformSecondary();

    /**
     * Reports the pelbetec action class a handler stands for. MarketDepthActionHandler returns
     * MarketDepthAction.class.
     */
    public abstract Class actionClass();

    /**
     * Runs the handler for the triggering event against the binding it came from; ActionWrapper
     * passes its stored binding on every actionPerformed.
     */
    public abstract void perform(ActionEvent a_e, PageBinding a_binding);
}
