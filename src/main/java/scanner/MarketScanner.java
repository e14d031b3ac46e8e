package scanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import feature.cscreen.SpreadComboResolver;

import solleza.xml.XmlMessage;

import jclient.TraderSession;

import jconnection.service.AccountPermission;
import jconnection.service.PermissionType;

import ixnorel.ExtendedScannerView;

import jfix.LegAction;

import jmdclient.ConnectionListener;

import elrelin.ContractDetailsList;
import elrelin.SecDef;

import jsetting.ScannerContent;

import jutils.ComboUtils;
import jutils.FilterEntry;

import scanner.filter.FilterList;

import trader.common.tag.TagKeys;

/**
 * <p>
 * Top-level scanner client.
 * </p>
 */
public class MarketScanner implements ConnectionListener, ScanListener {
   public static final String SCANNER_NAME = "SCANNER";
   public static final String APISCAN_NAME = "APISCAN";

   /** current instrument, scan type and settings */
   private final ScannerContent content;

   /** scan parameters received from the CCP */
   private ScanParameterResponse parameters;

   /** view that owns this scanner */
   public ScannerView host;

   /** if set, the connection has been lost */
   private boolean disconnected = false;

   /** if set, subscribed to the data from the CCP */
   private boolean subscribed = false;

   /** current scanner subscription */
   private ScanSubscription subscription;

   /** if set, market scan suspended */
   private boolean paused = false;

   public ScannerContent getContent() {
      return content;
   }

   public ScanParameterResponse getParameters() {
      return parameters;
   }

   public boolean isDisconnected() {
      return disconnected;
   }

   public boolean isSubscribed() {
      return subscribed;
   }

   public ScanSubscription getSubscription() {
      return subscription;
   }

   /** retrieve scanner model */
   public ScanState getState() {
      return host.getState();
   }

   /**
    * @return the key of this scanner's tab
    */
   public String getTabKey() {
      return host.getTabKey();
   }

   /**
    * @return how many scan ids this scanner's tab has given out
    */
   public int getScanCount() {
      return host.getScanCount();
   }

   synchronized boolean isPaused() {
      return paused;
   }

   /**
    * @return true if a subscription exists and reports itself as synthetic
    */
   public boolean isSyntheticScan() {
      // A missing subscription counts as inactive.
      return subscription != null && subscription.isSynthetic();
   }

   public ConnectionListener asWatcher() {
      return this;
   }

   /** pause the scan */
   public synchronized void setPaused(boolean paused) {
      this.paused = paused;
   }

   /**
    * Sets the disconnected flag.
    */
   public void setDisconnected(boolean val) {
      disconnected = val;
   }

   public void setSubscribed(boolean val) {
      subscribed = val;
   }

   public void setSubscription(ScanSubscription val) {
      subscription = val;
   }

   private TraderSession getMarketClient() {
      return TraderSession.getInstance();
   }

   /**
    * Creates a scanner for the given content and view.
    */
   public MarketScanner(ScannerContent content, ScannerView host) {
      this.content = content;
      this.host = host;
   }

   /**
    * @return true if the current account has the penny pilot permission
    */
   public boolean isPennyPilotEnabled() {
      // Checks for an options permission named OPRAPENNY with any value, under the default
      // permission type.
      AccountPermission permission = new AccountPermission("OPRAPENNY", LegAction.OPTION,
            "*",
            PermissionType.DEFAULT);
      return getMarketClient().getAccountManager().findPermission(permission) != null;
   }

   /**
    * Applies parameters from the CCP and updates the scan
    * type list according to the account scope.
    */
   public void applyParameters(ScanParameterResponse p) {
      parameters = p;
      // These run before the matching loop, so grouped and default instruments can be matched
      // against the current instrument.
      addGroupInstruments();
      addDefaultInstrument();

      boolean found = false;
      if (content != null && content.getInstrument() != null && parameters.getInstrumentList() != null) {
         boolean combo = content.getInstrument().isCombo();

         // Combo instruments are matched by name, and only while the current instrument is a
         // combo. Every other instrument is matched by code. If nothing matches, the content falls
         // back to Instrument.UNDEFINED.
         for (Iterator it = parameters.getInstrumentList().iterator(); it
               .hasNext();) {
            Instrument ib = (Instrument) it.next();

            if (combo && ib.isCombo()) {
               if (ib.getName().equals(content.getInstrument().getName())) {
                  found = true;
                  content.setInstrument(ib);
                  break;
               }
            }

            if (ib.isCombo()) {
               continue;
            }

            if (ib.getCode().equals(content.getInstrument().getCode())) {
               found = true;
               content.setInstrument(ib);
               break;
            }
         }
         if (!found) {
            content.setInstrument(Instrument.UNDEFINED);
         }
      }

      /*
       * Add the scan types that are available for the current session and
       * account permissions.
       */
      if (!isExtendedView() && parameters != null) {
         // Outside advanced mode the default scan types are added. In advanced mode only the penny
         // types are added, and only with the permission.
         if (!TraderSession.getInstance().isAdvancedMode()) {
            parameters.getScanTypeList().addMissing(ScanType.DEFAULT_TYPES);
         } else if (isPennyPilotEnabled()) {
            parameters.getScanTypeList().addMissing(
                  ScanType.PENNY_ONLY_TYPES);
         }
      }

      /* do not call refresh if the subscription has been activated */
      if (!subscribed) {
         host.refreshView();
      }
   }

   /**
    * Subscribes Scanner for receiving market scan parameters from the CCP.
    */
   public void register() {
      getMarketClient().getScanManager().addScanListener(this);

      /* request scan parameters from the CCP */
      requestParameters();
   }

   /**
    * @param scanCode scan code of the type to select
    */
   public void setScanTypeByCode(String scanCode) {
      ScanParameterResponse p = getParameters();
      if (p == null) {
         ComboUtils.log("No Scanner Parameters");
         return;
      }

      ScanTypeList stl = p.getScanTypeList();
      ScanType st = stl.findByScanCode(scanCode);
      if (st != null) {
         content.setScanType(st);
      }
   }

   /**
    * The location and type combo are not updated if the instrument is the same
    * as the old one.
    */
   public boolean selectInstrument(Instrument ins) {
      if (getParameters() == null) {
         ComboUtils.log("No Scanner Parameters");
         return false;
      }

      Instrument old = getContent().getInstrument();
      // This is a reference comparison, so an equal but distinct instrument is still applied. A
      // null instrument always goes through, and with a non-empty list it ends up as the list's
      // first element. Returns false only when the same instance is already selected.
      if (ins == null || ins != old) {
         InstrumentList l = getParameters().getInstrumentList();
         if (l == null || l.isEmpty()) {
            getContent().setInstrument(Instrument.UNDEFINED);
            return true;
         }

         if (!l.contains(ins)) {
            // A user-defined instrument is kept even when the parameters do not list it.
            if (ins == null || !ins.isUserDefined()) {
               getContent().setInstrument((Instrument) l.firstElement());
               return true;
            }
         }

         getContent().setInstrument(ins);
         return true;
      }
      return false;
   }

   /**
    * @return arrangeable scan setting, or NULL
    */
   public ComboSetting findComboSetting() {
      if (getParameters() == null) {
         return null;
      }

      SettingList settings = getParameters().getSettingList();
      if (settings == null || settings.isEmpty()) {
         return null;
      }

      // Only the first setting of the response is considered, and only when it is a ComboSetting.
      Setting e = (Setting) settings.get(0);
      if (!(e instanceof ComboSetting)) {
         return null;
      }

      return (ComboSetting) e;
   }

   public void refreshComboSetting() {
      ComboSetting cst = findComboSetting();
      if (cst != null) {
         applyComboValue(cst, cst.getDefaultValue());
      }
   }

   public boolean isComboSelectable() {
      ScanType c = getContent().getScanType();
      if (c == null || c.getScanCode() == null) {
         return false;
      }

      if (parameters == null) {
         return false;
      }

      ScanTypeList stl = parameters.getScanTypeList();
      if (stl == null) {
         return false;
      }

      ScanType st = stl.findByScanCode(c.getScanCode());
      if (st == null) {
         return false;
      }
      return !st.getSettingList().isEmpty();
   }

   /**
    * @return current value of the arrangeable setting
    */
   public Value getComboValue() {
      if (!isComboSelectable()) {
         return null;
      }

      ComboSetting cs = findComboSetting();
      if (cs != null) {
         return findComboValue(cs);
      }
      return null;
   }

   private Value findComboValue(ComboSetting cs) {
      SettingValueList svl = getContent().getSettingValues();
      if (svl == null) {
         return null;
      }
      if (svl.isEmpty()) {
         return null;
      }

      // Only the first stored setting value decides the combo value.
      SettingValue sv = (SettingValue) svl.get(0);
      if (sv == null) {
         return null;
      }

      return cs.getValues().findByCode(sv.getCode());
   }

   /**
    * @param v value to be set for this combo setting
    */
   public void setComboValue(Value v) {
      if (!isComboSelectable()) {
         return;
      }

      ComboSetting cs = findComboSetting();
      applyComboValue(cs, v);
   }

   private void applyComboValue(ComboSetting cs, Value v) {
      if (cs != null) {
         SettingValueList svl = new SettingValueList();
         cs.fillValues(svl, v);
         getContent().setSettingValues(svl);
      }
   }

   /**
    * @param t scan type to be set
    */
   public void setScanType(ScanType t) {
      if (getParameters() == null) {
         ComboUtils.log("No Scanner Parameters");
         return;
      }

      /*
       * if the scan type is already set, leave everything as is
       */
      if (getContent().getScanType() != null && getContent().getScanType().equals(t)) {
         return;
      }

      // MARKET_STATS is set without checking availability against the location tree.
      if (t != null && t.equals(ScanType.MARKET_STATS)) {
         getContent().setScanType(t);
         return;
      }

      ScanTypeList stl = getParameters().getScanTypeList();
      if (stl == null || stl.isEmpty()) {
         getContent().setScanType(ScanType.INVALID);
         return;
      }
      if (stl.isAvailable(getParameters().getLocationTree(),
            getContent().getInstrument(), t)) {
         getContent().setScanType(t);
         return;
      }

      /*
       * choose the first type that is available in the selected location
       */
      getContent().setScanType(
            stl.findFirstMatching(getContent().getInstrument().getLocations(
                  getParameters().getLocationTree())));
   }

   public void updateLocationTree() {
      if (getParameters() == null) {
         return;
      }
      LocationTree tree = getParameters().getLocationTree();
      if (tree == null) {
         return;
      }

      Instrument ins = getContent().getInstrument();

      LocationTree found =
            tree.findLocations(ins, ins.isCombo());
      // The instrument is added to the tree only when none of its matching locations are locked.
      if (!found.noneLocked()) {
         return;
      }
      tree.addInstrument(ins);
   }

   /**
    * @return scanner parameter object needed for building a new subscription
    */
   public ScanSubscription buildSubscription() {
      if (getParameters() == null) {
         return null;
      }

      return ScanSubscription.fromContent(getContent(),
            getParameters().getLocationTree());
   }

   public void subscribe(XmlMessage request,
         int messageType) {
      ComboUtils.log("Market Scanner subscribes");
      getMarketClient().send(request,
            messageType, this);
   }

   public void requestParameters() {
      ScanParameterResponse e =
         getMarketClient().getScanManager().getScanParameters(this);
      if (e != null) {
         applyParameters(e);
      }
   }

   /** initialize default market scanner parameters */
   public void initializeDefaults() {
      // Requires parameters to have been applied first. Otherwise getParameters() is null here.
      Vector il = getParameters().getInstrumentList();
      if (il == null || il.size() <= 0) {
         Instrument defaultInstrument = new Instrument();
         defaultInstrument.setCode(TagKeys.DEFAULT_INSTRUMENT.getValue());
         selectInstrument(defaultInstrument);
      } else {
         Instrument i = (Instrument) il.get(0);
         selectInstrument(i);
      }

      /*
       * select the first available scan type
       */
      Vector tl = getParameters().getScanTypeList();
      // The first listed type is only a request: setScanType may replace it with one available for
      // the instrument.
      setScanType(tl == null || tl.size() <= 0 ? ScanType.INVALID
            : (ScanType) tl.get(0));

      // After a type change, the combo setting is reset to its default value.
      refreshComboSetting();
   }

   /**
    * Removes the filters that are not available for the selected instrument.
    */
   public void dropUnavailableFilters() {
      // The instrument is reselected first, so filtering uses one that the current parameters
      // accept.
      selectInstrument(getContent().getInstrument());
      FilterList fl =
            getParameters().getFiltersFor(getContent().getInstrument());
      ArrayList layoutNames = new ArrayList();

      for (int i = 0; i < fl.size(); i++) {
         layoutNames.addAll(fl.getFilter(i).getLayoutNames());
      }

      // Index-based removal: after a filter is removed, i is stepped back so the entry that
      // shifted into slot i is checked too. A filter survives only if its name is among the layout
      // names of the filters offered for the current instrument.
      for (int i = 0; i < getContent().getFilterSettings().getList().getCount(); i++) {
         FilterEntry filter = getContent().getFilterSettings().getList().getAt(i);
         if (!layoutNames.contains(filter.getName())) {
            getContent().getFilterSettings().getList().remove(filter);
            i--;
         }
      }
   }

   /**
    * @return true for partial and standard scans, otherwise whether the
    *         selected locations need to be shown.
    */
   boolean shouldShowLocations() {
      LocationTree lt = getParameters().getLocationTree();
      if (lt == null) {
         return false;
      }

      // Partial and standard scans always show locations. Other scans show them for a finished
      // combo, or when the tags describe something.
      if (isPartialScan()) {
         return true;
      }

      Instrument ins = getContent().getInstrument();
      Set tags = null;
      if (ins != null) {
         tags = ins.getTags();
      }

      /*
       * locations are always shown for standard scans
       */
      if (!isStandardScan()) {
         LocationTree found =
               lt.findLocations(ins, false);
         if (getContent().getScanType() != null) {
            found.applyMap(getContent().getScanType().getLocationMap());
         }

         if (ins.isCombo() && found.allDone()) {
            return true;
         }
         return ComboUtils.hasText(found
               .describeTags(tags));
      }
      return true;
   }

   /** return TRUE for standard scans */
   boolean isStandardScan() {
      ScanType st = getContent().getScanType();
      if (st == null) {
         return false;
      }
      return ScanType.MARKET_STATS.isSameAs(getContent().getScanType());
   }

   /** return TRUE for partial scans */
   boolean isPartialScan() {
      ScanType st = getContent().getScanType();

      if (st == null) {
         return false;
      }
      return ScanType.PARTIAL.isSameAs(getContent().getScanType());
   }

   /** a function called when re-connection occurs */
   public void onReconnected() {
      // The host is reset on every call. Parameters are requested and the scan resumed and
      // subscribed again (a back end that came back has lost it) only after a recorded
      // disconnect, and the flag is cleared last.
      host.reset();

      if (!disconnected) {
         return;
      }

      ComboUtils.log("Mkt Scanner reconnected.");

      if (getParameters() != null) {
         // Parameters are re-requested only if some had been received before the disconnect.
         requestParameters();
      }

      if (subscribed) {
         resumeScan();
      }

      if (subscribed && getSubscription() != null) {
         ScanSubscription again = (ScanSubscription) getSubscription().clone();
         again.setId(host.getScanId());
         subscribe(again, 10003);
      }

      disconnected = false;
   }

   /** a function called when disconnection occurs */
   public void onDisconnected(int error_code) {
      // The error code reaches the host on every call. Parameters are cleared only on the first
      // disconnect.
      host.showDisconnected(error_code);
      if (disconnected) {
         return;
      }

      ComboUtils.log("Mkt Scanner disconnected.");

      disconnected = true;
      getMarketClient().getScanManager().clearParameters();
   }

   /**
    * Invoked when all connections are lost.
    */
   public void onConnectionLost() {
      host.showConnectFailed();
      disconnected = true;
   }

   /**
    * @return true if the text starts with one of the scanner prefixes
    */
   public static boolean isScannerSymbol(String text) {
      // A null or empty text is never a scanner symbol. Otherwise a prefix match is enough, e.g.
      // "SCANNER1".
      if (ComboUtils.isEmpty(text)) {
         return false;
      }

      if (text.startsWith(SCANNER_NAME)) {
         return true;
      }

      if (text.startsWith(APISCAN_NAME)) {
         return true;
      }

      return false;
   }

   public boolean isExtendedView() {
      return host instanceof ExtendedScannerView;
   }

   /**
    * Applies the given parameters if there are any.
    */
   public void applyParametersIfPresent(ScanParameterResponse p) {
      if (p != null) {
         applyParameters(p);
      }
   }

   public void startScan() {
      host.prepareScan();

      if (getContent().isOffline() || !host.isInputValid()) {
         return;
      }

      ScanSubscription newSubscription = buildSubscription();
      if (newSubscription == null) {
         setSubscription(null);
         return;
      }

      // An identical subscription is left running. Any other one first cancels the old scan. The
      // stored copy is cloned before setId runs, so it keeps exactly what buildSubscription
      // produced.
      if (isSubscribed()) {
         ScanSubscription current = getSubscription();
         if (current != null && current.equals(newSubscription)) {
            return;
         }
         cancelScan();
         setSubscription((ScanSubscription) newSubscription.clone());
      } else {
         cancelScan();
         setSubscription((ScanSubscription) newSubscription.clone());
      }

      newSubscription.setId(host.nextScanId());

      // The flags are set before sending, so a response handled during send already sees the
      // subscribed state.
      setSubscribed(true);
      setDisconnected(false);
      subscribe(newSubscription, 10003);
   }

   public void registerSessionListener() {
      getMarketClient().getAccountManager().addSessionListener(this);
   }

   public void onSessionExit() {
      cancelScan();
      host.applyLayout();
   }

   /** resume a suspended scan */
   public void resumeScan() {
      // A resume request goes out only when the scan is paused, online and still holds a
      // subscription. With no subscription the method returns while still paused.
      if (isPaused()) {
         host.prepareResume();

         if (!getContent().isOffline()) {
            if (getSubscription() == null) {
               return;
            }
            ScanResumeRequest resume = new ScanResumeRequest();

            resume.setHandler(getSubscription().getSecurity());
            resume.setDescription(getSubscription().getSecType());
            resume.setValues(getSubscription().getLocationCodes());
            resume.setId(host.getScanId());

            subscribe(resume, 10007);
         }
      }
      setPaused(false);
   }

   public void cancelScan() {
      // A desubscribe is sent only for a live subscription. Paused is cleared in every case.
      if (isSubscribed() && getSubscription() != null) {
         ComboUtils.log("Market Scanner de-subscribes");

         ScanDesubscription sc =
               new ScanDesubscription();
         sc.setHandler(getSubscription().getSecurity());
         sc.setDescription(getSubscription().getSecType());
         sc.setValues(getSubscription().getLocationCodes());
         sc.setId(host.getScanId());

         getMarketClient().send(sc, 10004, null);

         setSubscribed(false);
         setDisconnected(false);
      }
      setPaused(false);
   }

   public void pauseScan() {
      // A suspend request is sent only once per pause, and only for a live subscription.
      if (!isPaused() && isSubscribed() && getSubscription() != null) {
         ComboUtils.log("Market Scanner pausing");

         ScanSuspendRequest sc =
               new ScanSuspendRequest();
         sc.setSecurity(getSubscription().getSecurity());
         sc.setSecType(getSubscription().getSecType());
         sc.setLocationCodes(getSubscription().getLocationCodes());
         sc.setId(host.getScanId());

         getMarketClient().send(sc, 10006, null);

         setDisconnected(false);
      }
      setPaused(true);
   }

   public void handleResponse(ScanResponse r) {
      // Responses that arrive while paused are dropped, not queued.
      if (isPaused()) {
         return;
      }

      // A null conversion means the response carried an error or no rows. An error cancels the
      // scan at the back end, and its text goes to the status line.
      Contracts k = host.toContracts(r);
      if (k == null) {
         if (r.hasError()) cancelScan();
         host.setStatusText(r.getErrorText());
         return;
      }
      k.prepare();

      // Stale entries are dropped before the new contracts are handed to the executor task.
      removeStaleEntries(k);

      sendContracts(k, r);

      getState().refresh();

      host.showContracts(k);
   }

   public void logMessage(String text) {
      host.setStatusText(text);
   }

   public String validateSecDef(ContractEntry e, SecDef sd,
         TraderSession mc) {
      ContractDetailsList dl = sd.getContracts();
      int s = dl.size();
      // Exactly one contract definition is required. The method returns an error text, or null on
      // success.
      if (s == 0) {
         return "No Scanner Sec. Def. returned from the CCP";
      } else if (s > 1) {
         return "More than one Sec. Def. returned from the CCP";
      }

      elrelin.Contract k = (elrelin.Contract) dl.get(0);
      e.setDetails(mc.contractFactory.create(k));
      return null;
   }

   public void processContract(ContractEntry e,
         Contract k, ScanResponse r) {
      int currentConId = ContractUtils.getConId(e);
      String symbol = ContractUtils.getSymbol(e);
      String exchange = ContractUtils.getExchange(e);

      e.setContract(k, r);

      /*
       * Assemble combo contract if an entry returned by the CCP does not
       * match the one the entry had before.
       */
      if (currentConId != k.getConId()
            || !ComboUtils.equalStrings(symbol, k.getSymbol())
            || !ComboUtils.equalStrings(exchange, k.getExchange())) {
         createComboForLegs(e);
      }
   }

   private void createComboForLegs(ContractEntry e) {
      LegList legs = ContractUtils.getLegs(e);
      // A combo with legs is resolved by the instrument kind. A single contract is requested by
      // its conId.
      if (legs.getCount() > 0) {
         ContractCallback callback = new ContractCallback(this, e, legs);

         if (getContent().getInstrument().isEfp()) {
            new ComboLegsResolver(legs, callback);
         } else if (getContent().getInstrument().isSpreadCombo()) {
            new SpreadComboResolver(e, callback);
         } else {
            ComboUtils.logError("can't create combo for legs [" + legs + "]");
         }
         return;
      }

      getMarketClient().getContractManager().requestContract(ContractUtils.getConId(e),
            LegAction.DEFAULT,
            new ContractRequestCallback(this, e));
   }

   /**
    * Removes the entries whose contracts are not part of the response,
    * unless the subscription is active.
    */
   private void removeStaleEntries(Contracts k) {
      // While the subscription is synthetic, existing entries are kept even if the response no
      // longer contains them.
      if (isSyntheticScan()) {
         return;
      }

      // Two passes: stale entries are collected first and removed afterwards, so the entry list is
      // not changed while it is being iterated.
      List cl = getState().getEntries();
      List el = new ArrayList();
      Iterator it = cl.iterator();
      ContractEntry e;
      while (it.hasNext()) {
         e = (ContractEntry) it.next();
         Contract ok =
               k.find(ContractUtils.getConId(e),
                     ContractUtils.getSymbol(e),
                     ContractUtils.getExchange(e));
         if (ok == null) {
            el.add(e);
         }
      }

      it = el.iterator();
      while (it.hasNext()) {
         e = (ContractEntry) it.next();
         getState().removeEntry(e);
      }
   }

   /*
    * This method converts groups into instruments
    */
   private void addGroupInstruments() {
      // Each instrument whose group id matches a group is collected under one new instrument per
      // group, using the first matching group. For example, A and B in g1, C in g2 and D with no
      // group give two new instruments, g1 holding A and B. Group ids in the group list must be
      // non-null.
      InstrumentList ls = parameters.getInstrumentList();

      InstrumentGroupList gl = parameters.getInstrumentGroupList();
      if (gl == null) {
         return;
      }
      if (gl.size() <= 0) {
         return;
      }

      if (ls == null) {
         return;
      }
      if (ls.size() <= 0) {
         return;
      }

      Map byGroupId = new HashMap();

      Iterator it = ls.iterator();
      while (it.hasNext()) {
         Instrument member = (Instrument) it.next();
         String groupId = member.getGroupId();
         if (null == groupId) {
            continue;
         }

         Iterator git = gl.iterator();
         while (git.hasNext()) {
            InstrumentGroup group = (InstrumentGroup) git.next();
            String candidateId = group.getGroupId();
            if (!candidateId.equals(member.getGroupId())) {
               continue;
            }

            Instrument groupInstrument = (Instrument) byGroupId.remove(member.getGroupId());
            if (groupInstrument == null) {
               groupInstrument = new Instrument();
               groupInstrument.setCode(group.getCode());
               groupInstrument.setDisplayName(group.getDisplayName());
               groupInstrument.setDescription(group.getDescription());
            }
            groupInstrument.setRegion("Global");
            groupInstrument.getMembers().add(member);
            byGroupId.put(member.getGroupId(), groupInstrument);
            break;
         }
      }

      // New group instruments are appended only after iteration ends, because the list is changed
      // here and not inside the loop above.
      it = byGroupId.values().iterator();
      while (it.hasNext()) {
         Instrument groupInstrument = (Instrument) it.next();
         parameters.getInstrumentList().add(groupInstrument);
      }
   }

   /*
    * this method ensures that there is
    * default instrument always available for Global Scanner
    */
   private void addDefaultInstrument() {
      // This runs on every applyParameters call, so repeated calls append Instrument.DEFAULT
      // again.
      if (isExtendedView()) {
         return;
      }

      if (parameters != null && parameters.getInstrumentList() != null) {
         if (!TraderSession.getInstance().isAdvancedMode()) {
            parameters.getInstrumentList().add(Instrument.DEFAULT);
         }
      }
   }

   private void sendContracts(Contracts k, ScanResponse response) {
      ScanState m = getState();

      // endUpdate sits in finally, so the state is closed again even if execute throws.
      m.beginUpdate();
      try {
         getMarketClient().getExecutor().execute(
               new ContractTask(this, k, response));
      } finally {
         m.endUpdate();
      }
   }

   private boolean handleContract(Contract k, ScanResponse r) {
      // Returns true only when a new entry was added.
      ContractEntry e = getState().findEntry(k);
      if (e == null) {
         getState().addEntry(k, r);
         return true;
      }
      e.updateContract(k, r);
      return false;
   }

   /** Preset mode: a local scan picks from the preset parameter lists. */
   public boolean isPresetMode() {
      return content.isLocalScan();
   }

   /** The locations are hidden while the tree has none for the instrument. */
   public boolean isLocationHidden() {
      return parameters == null || content.getInstrument() == null
            || parameters.getLocationTree().findLocations(content.getInstrument(), false).isEmpty();
   }

   /** Non-standard markers show unless the view shows its own instruments only. */
   public boolean showsNonStandard() {
      return !isExtendedView();
   }

   public boolean isServerConnected() {
      return getMarketClient().isConnected();
   }

   public ScannerSettings getScanConfig() {
      return getContent();
   }
}
