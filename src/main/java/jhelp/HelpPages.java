/*
 * Defines help page ids as string constants that code can use to point the help window at a given
 * page. Each value is a lower-case path of words joined by underscores; all but
 * earningsEstimatesPage end in _htm. Several constants hold exactly the same string as another, so
 * either name opens the same page.
 */
package jhelp;

/**
 * Interface fields are implicitly public, static and final, and a class implementing HelpPages can
 * use these names unqualified.
 */
public interface HelpPages
{

    /**
     * adjustableOrdersPage2 holds this same string.
     */
    public static final String adjustableOrdersPage = "usersguidebook_specializedorderentry_adjustable_orders_htm";
    /**
     * volatilityTradingPage2 holds this same string.
     */
    public static final String volatilityTradingPage = "usersguidebook_specializedorderentry_volatility_trading_htm";
    public static final String rapidOrderEntryPage = "usersguidebook_specializedorderentry_rapid_order_entry_htm";
    public static final String bookTraderPage = "usersguidebook_specializedorderentry_booktrader_htm";
    /**
     * Pages under the algos part of the path.
     */
    public static final String accumulateDistributePage = "usersguidebook_algos_accumulate_distribute_htm";
    public static final String optionTraderPage = "usersguidebook_specializedorderentry_optiontrader_htm";
    public static final String fxTraderPage = "usersguidebook_specializedorderentry_fxtrader_htm";
    public static final String quickStockPage = "usersguidebook_using_tws_quickstock_htm";
    public static final String rebalanceWindowPage = "usersguidebook_realtimeactivitymonitoring_the_rebalance_window_htm";
    public static final String basketTraderPage = "usersguidebook_specializedorderentry_baskettrader_htm";
    public static final String indexTraderPage = "usersguidebook_specializedorderentry_indextrader_htm";
    /**
     * scaleOrdersPage2 on the next line holds the identical string.
     */
    public static final String scaleOrdersPage = "usersguidebook_specializedorderentry_scale_orders_htm";
    /**
     * Same string as scaleOrdersPage.
     */
    public static final String scaleOrdersPage2 = "usersguidebook_specializedorderentry_scale_orders_htm";
    /**
     * Order type pages, all under the ordertypes part of the path, start here and recur through
     * the rest of the list.
     */
    public static final String volatilityOrdersPage = "usersguidebook_ordertypes_volatility_orders_htm";
    public static final String exerciseRolloverPage = "usersguidebook_exerciseandrollover_exercise_and_rollover_htm";
    public static final String quantityCalculatorPage = "usersguidebook_specializedorderentry_quantity_calculator_htm";
    public static final String marketIfTouchedPage = "usersguidebook_ordertypes_market_if_touched_htm";
    public static final String limitIfTouchedPage = "usersguidebook_ordertypes_limit_if_touched_htm";
    /**
     * Hyphens stay in the id as written, for example market-to-limit, while other word breaks are
     * underscores; the id must match character for character.
     */
    public static final String marketToLimitPage = "usersguidebook_ordertypes_market-to-limit_htm";
    public static final String stopPage = "usersguidebook_ordertypes_stop_htm";
    public static final String stopLimitPage = "usersguidebook_ordertypes_stop_limit_htm";
    public static final String boxTopPage = "usersguidebook_ordertypes_box_top_htm";
    public static final String trailingStopPage = "usersguidebook_ordertypes_trailing_stop_htm";
    public static final String marketWithProtectionPage = "usersguidebook_ordertypes_market_with_protection_htm";
    /**
     * relativePeggedPage2 holds this same string.
     */
    public static final String relativePeggedPage = "usersguidebook_ordertypes_relative_pegged-to-primary_htm";
    public static final String peggedToMarketPage = "usersguidebook_ordertypes_pegged-to-market_htm";
    public static final String peggedToMidpointPage = "usersguidebook_ordertypes_pegged_to_midpoint_htm";
    public static final String limitOnClosePage = "usersguidebook_ordertypes_limit-on-close_htm";
    /**
     * Same string as relativePeggedPage.
     */
    public static final String relativePeggedPage2 = "usersguidebook_ordertypes_relative_pegged-to-primary_htm";
    public static final String peggedToStockPage = "usersguidebook_ordertypes_pegged_to_stock_htm";
    public static final String marketOnClosePage = "usersguidebook_ordertypes_market-on-close_htm";
    public static final String vwapPage = "usersguidebook_ordertypes_vwap_htm";
    /**
     * autoTrailingStopPage2 holds this same string.
     */
    public static final String autoTrailingStopPage = "usersguidebook_ordertypes_auto_trailing_stop_htm";
    public static final String trailingLimitIfTouchedPage = "usersguidebook_ordertypes_trailing_limit_if_touched_htm";
    public static final String trailingMarketIfTouchedPage = "usersguidebook_ordertypes_trailing_market_if_touched_htm";
    /**
     * Same string as adjustableOrdersPage.
     */
    public static final String adjustableOrdersPage2 = "usersguidebook_specializedorderentry_adjustable_orders_htm";
    /**
     * The double underscore before oca is part of the id and must be kept.
     */
    public static final String ocaPage = "usersguidebook_ordertypes_one-cancels-all__oca_htm";
    public static final String conditionalPage = "usersguidebook_specializedorderentry_conditional_htm";
    public static final String timeInForcePage = "usersguidebook_ordertypes_time_in_force_for_orders_htm";
    public static final String bracketPage = "usersguidebook_ordertypes_bracket_htm";
    /**
     * Same string as autoTrailingStopPage.
     */
    public static final String autoTrailingStopPage2 = "usersguidebook_ordertypes_auto_trailing_stop_htm";
    public static final String comboTraderPage = "usersguidebook_specializedorderentry_combotrader_htm";
    public static final String aggregatedMarketDepthPage = "usersguidebook_specializedorderentry_aggregated_market_depth_window_htm";
    /**
     * Pages under the priceriskanalytics part of the path.
     */
    public static final String indexArbitrageMeterPage = "usersguidebook_priceriskanalytics_index_arbitrage_meter_htm";
    public static final String enableQuickStockPage = "usersguidebook_thetradingwindow_enable_quick_stock_entry_htm";
    public static final String rightClickMarketDataPage = "usersguidebook_menus_right_click_on_a_market_data_line_htm";
    public static final String automaticFuturesRolloverPage = "usersguidebook_exerciseandrollover_automatic_futures_rollover_htm";
    /**
     * marketDataColumnsPage2, marketDataColumnsPage3 and marketDataColumnsPage4 all hold this same
     * string.
     */
    public static final String marketDataColumnsPage = "usersguidebook_configuretws_market_data_columns_htm";
    /**
     * modelNavigatorPage2 holds this same string.
     */
    public static final String modelNavigatorPage = "usersguidebook_priceriskanalytics_intro_to_model_navigator_htm";
    /**
     * Same string as marketDataColumnsPage.
     */
    public static final String marketDataColumnsPage2 = "usersguidebook_configuretws_market_data_columns_htm";
    /**
     * Same string as marketDataColumnsPage.
     */
    public static final String marketDataColumnsPage3 = "usersguidebook_configuretws_market_data_columns_htm";
    /**
     * optionTraderUsagePage2 through optionTraderUsagePage4 all hold this same string.
     */
    public static final String optionTraderUsagePage = "usersguidebook_specializedorderentry_using_the_optiontrader_htm";
    /**
     * Same string as optionTraderUsagePage.
     */
    public static final String optionTraderUsagePage2 = "usersguidebook_specializedorderentry_using_the_optiontrader_htm";
    public static final String optionTraderUsagePage3 = "usersguidebook_specializedorderentry_using_the_optiontrader_htm";
    public static final String optionTraderUsagePage4 = "usersguidebook_specializedorderentry_using_the_optiontrader_htm";
    /**
     * Pages under the fundamentalanalytics part of the path.
     */
    public static final String analystInformationPage = "usersguidebook_fundamentalanalytics_analyst_information_htm";
    public static final String companyProfilePage = "usersguidebook_fundamentalanalytics_company_profile_htm";
    public static final String companyFinancialsPage = "usersguidebook_fundamentalanalytics_company_financials_htm";
    public static final String insiderTradingPage = "usersguidebook_fundamentalanalytics_insider_trading_information_htm";
    public static final String newsAndCommentaryPage = "usersguidebook_fundamentalanalytics_news_and_commentary_htm";
    public static final String secFilingsPage = "usersguidebook_fundamentalanalytics_sec_filings_htm";
    /**
     * Pages under the technicalanalytics part of the path.
     */
    public static final String marketScannerPage = "usersguidebook_technicalanalytics_create_a_market_scanner_htm";
    /**
     * Unlike most ids this one has no usersguidebook prefix, as with attributeFirmPage and
     * options3Page.
     */
    public static final String pennyOptionPage = "penny_option_htm";
    public static final String historicalChartsPage = "usersguidebook_fundamentalanalytics_historical_charts_htm";
    public static final String chartIndicatorsPage = "usersguidebook_technicalanalytics_chart_indicators_htm";
    /**
     * Same string as chartIndicatorsPage.
     */
    public static final String chartIndicatorsPage2 = "usersguidebook_technicalanalytics_chart_indicators_htm";
    /**
     * Indicator pages from here to weightedMovingAveragePage follow the apply_..._indicator_htm
     * pattern, except pivotPointsPage.
     */
    public static final String adxDmiPage = "usersguidebook_technicalanalytics_apply_adx_dmi_indicator_htm";
    public static final String averageTrueRangePage = "usersguidebook_technicalanalytics_apply_an_average_true_range_indicator_htm";
    public static final String bollingerBandPage = "usersguidebook_technicalanalytics_apply_bollinger_band_indicator_htm";
    public static final String envelopePage = "usersguidebook_technicalanalytics_apply_envelope_indicator_htm";
    public static final String exponentialMovingAveragePage = "usersguidebook_technicalanalytics_apply_exponential_moving_average_indicator_htm";
    public static final String keltnerChannelPage = "usersguidebook_technicalanalytics_apply_a_keltner_channel_indicator_htm";
    public static final String macdPage = "usersguidebook_technicalanalytics_apply_macd_indicator_htm";
    public static final String momentumPage = "usersguidebook_technicalanalytics_apply_a_momentum_indicator_htm";
    public static final String onBalanceVolumePage = "usersguidebook_technicalanalytics_apply_an_on_balance_volume_indicator_htm";
    public static final String relativeStrengthPage = "usersguidebook_technicalanalytics_apply_a_relative_strength_indicator_htm";
    public static final String parabolicSarPage = "usersguidebook_technicalanalytics_apply_parabolic_sar_indicator_htm";
    public static final String pivotPointsPage = "usersguidebook_technicalanalytics_pivot_points_htm";
    public static final String rateOfChangePage = "usersguidebook_technicalanalytics_apply_rate_of_change_indicator_htm";
    public static final String simpleMovingAveragePage = "usersguidebook_technicalanalytics_apply_simple_moving_average_indicator_htm";
    public static final String stochasticOscillatorPage = "usersguidebook_technicalanalytics_apply_a_stochastic_oscillator_indicator_htm";
    public static final String ultimateOscillatorPage = "usersguidebook_technicalanalytics_apply_an_ultimate_oscillator_indicator_htm";
    public static final String williamsOscillatorPage = "usersguidebook_technicalanalytics_apply_a_williams_oscillator_indicator_htm";
    public static final String weightedMovingAveragePage = "usersguidebook_technicalanalytics_apply_weighted_moving_average_indicator_htm";
    public static final String riskNavigatorPage = "usersguidebook_priceriskanalytics_intro_to_ib_risk_navigatorsm_htm";
    public static final String optionAnalyticsPage = "usersguidebook_priceriskanalytics_intro_to_option_analytics_htm";
    /**
     * Same string as modelNavigatorPage.
     */
    public static final String modelNavigatorPage2 = "usersguidebook_priceriskanalytics_intro_to_model_navigator_htm";
    /**
     * Pages under the realtimeactivitymonitoring part of the path.
     */
    public static final String realTimeMarginPage = "usersguidebook_realtimeactivitymonitoring_real_time_margin_monitoring_htm";
    public static final String valueAtRiskPage = "usersguidebook_priceriskanalytics_value_at_risk_report_htm";
    public static final String optionPortfolioPage = "usersguidebook_algos_option_portfolio_htm";
    public static final String alertsPage = "usersguidebook_realtimeactivitymonitoring_alerts_and_notifications_htm";
    public static final String priceMovementAlarmsPage = "usersguidebook_realtimeactivitymonitoring_set_price_movement_alarms_htm";
    /**
     * Pages under the configuretws part of the path.
     */
    public static final String managingWorkspacesPage = "usersguidebook_configuretws_managing_workspaces_htm";
    public static final String realTimeChartPage = "usersguidebook_technicalanalytics_create_a_real-time_chart_htm";
    /**
     * The only id with text after _htm, so any check that expects ids to end in _htm would reject
     * it.
     */
    public static final String earningsEstimatesPage = "usersguidebook_fundamentalanalytics_earnings_estimates_htm_ix_earnings_estimates";
    public static final String streamingNewsPage = "usersguidebook_fundamentalanalytics_streaming_news_feeds_htm";
    /**
     * The double underscore before aon is part of the id and must be kept.
     */
    public static final String allOrNonePage = "usersguidebook_ordertypes_all_or_none__aon_htm";
    public static final String minimumQuantityPage = "usersguidebook_ordertypes_minimum_quantity_htm";
    public static final String attributeFirmPage = "attributefirm_htm";
    public static final String hiddenOrdersPage = "usersguidebook_ordertypes_hidden_htm";
    public static final String icebergReservePage = "usersguidebook_ordertypes_iceberg_reserve_htm";

    /**
     * miscellaneousPage2 holds this same string.
     */
    public static final String miscellaneousPage = "usersguidebook_specializedorderentry_miscellaneous_htm";
    public static final String sweepToFillPage = "usersguidebook_ordertypes_sweep-to-fill_htm";
    public static final String blockOrdersPage = "usersguidebook_ordertypes_block_htm";
    public static final String discretionaryPage = "usersguidebook_ordertypes_discretionary_htm";
    /**
     * Same string as miscellaneousPage.
     */
    public static final String miscellaneousPage2 = "usersguidebook_specializedorderentry_miscellaneous_htm";
    public static final String orderPresetStrategiesPage = "usersguidebook_configuretws_order_preset_strategies_htm";
    public static final String smartRoutingPage = "usersguidebook_configuretws_configure_smartrouting_directives_htm";
    public static final String fillOrKillPage = "usersguidebook_ordertypes_fill_or_kill_htm";
    public static final String goodAfterTimePage = "usersguidebook_ordertypes_good_after_time_htm";
    public static final String auctionPage = "usersguidebook_ordertypes_auction_htm";
    public static final String profitAndLossPage = "usersguidebook_realtimeactivitymonitoring_profit_and_loss_htm";
    public static final String portfolioValuesPage = "usersguidebook_realtimeactivitymonitoring_view_portfolio_values_htm";
    /**
     * Same string as marketDataColumnsPage.
     */
    public static final String marketDataColumnsPage4 = "usersguidebook_configuretws_market_data_columns_htm";
    /**
     * Same string as volatilityTradingPage.
     */
    public static final String volatilityTradingPage2 = "usersguidebook_specializedorderentry_volatility_trading_htm";
    /**
     * Another id with no usersguidebook prefix.
     */
    public static final String options3Page = "options3_htm";
    public static final String timeAndSalesPage = "usersguidebook_technicalanalytics_time_and_sales_data_htm";
    public static final String reutersFundamentalsPage = "usersguidebook_fundamentalanalytics_reuters_fundamentals_htm";
    public static final String configureOrderPresetsPage = "usersguidebook_configuretws_configure_order_presets_htm";
}
