package ixnorel;

import java.util.Vector;

import jclient.OrderCreator;
import jclient.ShortSaleSlot;
import jclient.OrderInfo;
import jclient.TraderSession;

import jcomb.ComboKey;

import jfix.ExchangeUtils;
import jfix.LegAction;

import jsetting.DNUnderlyingInfo;

import jutils.ComboUtils;

import trader.common.tag.TagKeys;

/**
 * Maintains the combo order and the combo order legs
 */
public class ECombo {
	private jcomb.ComboOrder combo;
	private ComboLegList legs;
	private String symbol;
	private String exchange;
	private DNUnderlyingInfo underlyingInfo;
	/**
	 * Integer.MAX_VALUE marks the multiplier as not yet computed; getScaleFactor treats it as 1,
	 * and updateMultiplier fills it in at most once.
	 */
	private int multiplier = Integer.MAX_VALUE;
	private static final int BASE_RATIO = 100;  //hedge leg ratio used when the contract's multiplier is empty
	
	public ECombo(){
		legs = new ComboLegList();
	}
	
	/** Gets the underlying info */
	public DNUnderlyingInfo getUnderlyingInfo() {
		return underlyingInfo;
	}
	
	/** Gets the combo order */
	public jcomb.ComboOrder getCombo() {
		return combo;
	}
	
	/** Gets the combo leg list */
	public ComboLegList getLegs() {
		return legs;
	}

	/** Gets the symbol */
	public String getSymbol() {
		return symbol;
	}
	
	/** Gets the exchange */
	public String getExchange() {
		return exchange;
	}
	
	/** Sets the underlying info */
	public void setUnderlyingInfo(DNUnderlyingInfo underlyingInfo) {
		this.underlyingInfo = underlyingInfo;
	}
	
	/** Gets the primary contract */
	public elrelin.Contract getPrimaryContract() {
		if( combo != null)
			return combo.getContract();
		else
			return null;
	}
	
	/** Gets the secondary contract */
	public elrelin.Contract getSecondaryContract() {
		if( combo != null)
			return combo.getContract();
		else
			return null;
	}
	
	/** Gets the contract details list */
	public elrelin.ContractDetailsList getContractList() {
		if( combo != null)
			return combo.getContractList();
		else
			return null;
	}
	
	/** Gets the combo leg set */
	public jcomb.ComboLegSet getComboLegSet() {
		if( combo != null)
			return combo.getComboLegSet();
		else
			return null;
	}
	
	/** Gets the combo order contract */
	public jcomb.ComboOrderContract getComboOrderContract() {
		if( combo != null)
			return combo.getOrderContract();
		else
			return null;
	}
	
	/** Adds an existing combo leg to the list */
	public void addLeg(ComboLeg leg) {
		legs.add(leg);
	}
	
	/** Gets the combo leg for the input conid */
	public ComboLeg getLegByConId(int conId) {
		// Returns the first leg with this conid, or null when none matches.
		ComboLeg leg = null;
		
		for (int i=0; i < legs.size(); i++) {
			ComboLeg next = (ComboLeg)legs.get(i);
			if (conId == next.getConId()) {
				leg = next;
				break;
			}
		}
		
		return leg;
	}
	
	/** Returns true, if combo uses smart route */
	public boolean isSmartExchange() {
		// Without underlying info this reports false even when the exchange is smart.
		if( getUnderlyingInfo() == null)
			return false;
		return ExchangeUtils.isSmart(getExchange());
	}
		
	/** 
	 * Validates the combo legs.
	 * @throws ComboException
	 */
	public void validate() throws ComboException {
		validateLegs(null);
	}
	
	/** 
	 * Validates the combo legs, including the short sale info when an order creator is given
	 */
	public void validateLegs(OrderCreator oc) throws ComboException {
		// Every leg needs a positive conid, a positive ratio and a side other than '0'; the short
		// sale rules below apply only when an order creator is given.
		for (int i=0; i < legs.size(); i++) {
			ComboLeg leg = (ComboLeg)legs.get(i);
			String prefix = TagKeys.LEG.format(new String[]{String.valueOf(i)}) + " - ";
			
			boolean invalidLeg = false;
			if ( leg.getConId() <= 0 || leg.getRatio() <= 0 || 
				 leg.getSide() == '0' ) {
				invalidLeg = true;
			}
			
			if( invalidLeg)
				throw new ComboException( prefix + " conid, ratio, side: " + leg.getConId() + ", " + leg.getRatio() + ", " + leg.getSide());
			
			//make sure there's an open close code provided
			if( this.needsClearing(oc) && jcomb.OpenCloseType.getName(leg.getOpenClose()).equals("UNKNOWN"))
				throw new ComboException( prefix + "Open/Close: " + leg.getOpenClose());
			
			if( oc != null) {
				boolean needsClearing = this.needsClearing(oc);
				// Without clearing, the remaining short sale checks are skipped for this leg.
				if( !needsClearing) {
					//short sale info is only allowed when clearing
					if( leg.getShortSaleType() == '5' || leg.getShortSaleSlot() != 0)
						throw new ComboException(prefix + ErrorMessages.SHORT_SALE_INFO_NOT_ALLOWED);
					continue;
				}
				
				if( leg.getShortSaleType() == '5') {
					char action = oc.getAction();
					// A type '5' leg must pair order action '1' with leg side '2', and any other
					// action with leg side '1'.
					boolean isSameAction = action == '1' ? leg.getSide() == '2' : leg.getSide() == '1';
					if( !isSameAction)
						throw new ComboException(prefix + ErrorMessages.INVALID_SHORT_SALE);
				}
				// A slot without type '5' is rejected, so a nonzero slot always comes with type
				// '5'.
				if( leg.getShortSaleSlot() != 0 && leg.getShortSaleType() != '5')
					throw new ComboException(prefix + ErrorMessages.INVALID_SHORT_SALE);
				
				//only slots 1 and 2 are valid
				boolean hasSlot = leg.getShortSaleSlot() == 1 || leg.getShortSaleSlot() == 2;
				// Slot 0 means no slot. Any other value outside 1 and 2 is rejected, and type '5'
				// requires slot 1 or 2.
				boolean invalidSlot = !hasSlot && leg.getShortSaleSlot() != 0;
				
				if( invalidSlot || (leg.getShortSaleType() == '5' && !hasSlot))
					throw new ComboException(prefix + ErrorMessages.INVALID_SHORT_SALE_SLOT);
				
				//slot 1 takes no location, slot 2 needs one
				if( leg.getShortSaleSlot() == 1 && !ComboUtils.isEmpty(leg.getLocation()))
					throw new ComboException(prefix + ErrorMessages.LOCATION_NOT_ALLOWED);
				if( leg.getShortSaleSlot() == 2 && ComboUtils.isEmpty(leg.getLocation()))
					throw new ComboException(prefix + ErrorMessages.LOCATION_REQUIRED);
			}
		}
	}
	
	/** Gets the combo order leg - if exists */
	public jcomb.ComboLegEntry getComboLeg(int conId) {
		jcomb.ComboLegSet comboLegSet = this.getComboLegSet();
		if( comboLegSet == null)
			return null;
		return comboLegSet.findLeg( Integer.toString(conId));
	}
	
	/**
	 * Builds a combo for the legs in this class for the parameters specified and returns the combo order.
	 */
	public jcomb.ComboOrder buildCombo(OrderInfo oi, boolean convertToISE) {
		// The caller's order info may be rewritten here: oi.exchange can become ISE and an empty
		// oi.symbol takes the local symbol.
		exchange = oi.exchange;
		jcomb.ComboOrderContract coc = null;
		
		if( getUnderlyingInfo() != null) {
			// SMART becomes ISE only when the combo has underlying info and the caller asks for
			// the conversion.
			if( "SMART".equals(exchange) && convertToISE) {
				oi.exchange = "ISE";
				exchange = oi.exchange;
			}
		}
		// SMART routes skip the combo contract lookup, so coc stays null and an incomplete default
		// combo is returned below.
		if( exchange.equals("SMART") ) {
			if( ComboUtils.isEmpty(oi.symbol))
				oi.symbol = oi.localSymbol;
			symbol = oi.symbol;
		}else {
			symbol = oi.symbol;
			coc = TraderSession.getInstance().getComboContracts().find(symbol, exchange, oi.localSymbol);
		}
		
		// A missing contract, mnemonic or order contract gives an empty default combo marked
		// incomplete rather than null.
		if( coc == null || coc.getMnemonic() == null || coc.getContract() == null) {
			combo = new jcomb.ComboOrder(jcomb.proxy.ComboProxy.DEFAULT);
			combo.setComplete(false);
			return combo;
		}
		combo = new jcomb.ComboOrder(coc, jcomb.proxy.ComboProxy.DEFAULT);				
		
		//Pull the ComboLegSet and contract list, since it's used by all legs
		jcomb.ComboLegSet comboLegSet = getComboLegSet();
		elrelin.ContractDetailsList contractList = getContractList();		
		// Unlike the case above, this returns null, and the combo field has already been replaced.
		if( contractList == null) {
			return null;
		}
		
		//add a combo leg entry for each contract matching a leg
		for(int i=0; i < legs.size(); i++) {
			ComboLeg leg = (ComboLeg)legs.get(i);
			for( int j=0; j < contractList.size(); j++) {
				elrelin.Contract contract = (elrelin.Contract)contractList.get(j);
				boolean legAdded = false;
								
				//create the new leg
				if( leg.getConId() == contract.conid) {
					// The ratio is scaled by the current factor, which stays 1 until a hedge leg
					// sets the multiplier.
					comboLegSet.addLeg( new jcomb.ComboLegEntry( leg.getRatio() * getScaleFactor(), leg.getSide(), contract));
					legAdded = true;
				}
				
				//now check auto hedge leg
				boolean needAutoHedge = false;
				// A hedge leg is added when a listed contract's conid matches the underlying
				// conid.
				if( underlyingInfo != null)
					needAutoHedge = (underlyingInfo.getConId() == contract.conid);
				if( needAutoHedge ) {
					legAdded = addLegsForContract( contract, comboLegSet);
				}
				
				//for smart exchange mark it for later validation
				if( legAdded && "SMART".equals(combo.getExchange()))
					contract.setSmart(true);
			}
		}
		
		//add the underlying info for checking bag legs for short sale
		if( underlyingInfo != null)
			comboLegSet.setUnderlyingInfo(underlyingInfo);
		
		combo.setComplete(true);
			
		return combo;
	}
	
	/**
	 * Adds a hedge leg for the contract to the combo leg set
	 * @return true if the hedge leg is added, false if the leg set already has a leg for this contract
	 */
	private boolean addLegsForContract(elrelin.Contract delta, jcomb.ComboLegSet comboLegSet) {
		//check if we need a delta leg
		for( int i=0; i < comboLegSet.getLegCount(); i++)  {
			jcomb.ComboLegEntry leg = comboLegSet.getLeg(i);
			if( leg.getConId() == delta.getConid()) {
				return false; //already have a leg for this conid
			}
		}
		
		int hedgeRatio = ComboUtils.isEmpty(delta.multiplier) ? BASE_RATIO : delta.getMultiplierValue();
		// The sign of the weight later picks the hedge side: '2' when positive, '1' otherwise. The
		// ratio itself is taken as an absolute value.
		double weight = underlyingInfo.getWeight();
		weight = (weight == 0 ? 1 : weight); //just in case we have invalid weight
		
		//prepare ratio
		int ratio = 0;
		// Short actions size the hedge from the multiplier, and others from the scale factor. For
		// example, a weight of 0.5 with multiplier 100 gives ratio 50, and scale factor 2 with
		// weight 0.5 gives 1.
		if(delta.getLegAction() == LegAction.OPEN_SHORT || delta.getLegAction() == LegAction.SHORT) 
			ratio = (int)(hedgeRatio * weight);
		else {
			// This must run before getScaleFactor so that the first hedge fixes the multiplier
			// used below.
			updateMultiplier(delta);
			ratio = (int)(getScaleFactor() * weight);
		}

		//now scale up all the existing legs as per offset multiplier
		for( int i=0; i < comboLegSet.getLegCount(); i++) {
			jcomb.ComboLegEntry leg = comboLegSet.getLeg(i);
			// For example, scale factor 2 turns existing ratios 1 and 2 into 2 and 4; with factor
			// 1 nothing changes.
			leg.setRatio( getScaleFactor() * leg.getRatio());
		}
	
		//now add the short hedge leg
		comboLegSet.addLeg( new jcomb.ComboLegEntry( (int)(Math.abs(ratio)), (weight > 0 ? '2' : '1'), delta));		
		
		return true;
	}
	
	/** Gets the leg ratio scaling factor */
	private int getScaleFactor() {
		if( underlyingInfo == null)
			return 1;
		else if( multiplier == Integer.MAX_VALUE)
			return 1;
		else
			return multiplier;
	}
	
	/** Returns true, if this contract is a hedge leg, false otherwise */
	private boolean isHedgeLeg(elrelin.Contract contract) {
		if( contract == null)
			return false;
		else if (contract.getLegAction() == LegAction.HEDGE)
			return true;
		else
			return false;
	}
	
	/** Updates this combo's multiplier based on delta leg if needed */
	private void updateMultiplier(elrelin.Contract delta) {
		// Once computed, the multiplier is kept for the life of this combo.
		if( multiplier != Integer.MAX_VALUE)
			return;
		multiplier = computeMultiplier(delta);
	}
	
	/** 
	 * Computes the multiplier for this combo
	 */
	protected int computeMultiplier(elrelin.Contract delta) {
		// Only hedge legs can raise the multiplier, and a whole-number weight also leaves it at 1.
		if( !isHedgeLeg(delta))
			return 1;

		//we rely on ratioInfo's weight here for determining the weight to use
		double weight = underlyingInfo.getWeight();
		int weightFactor = (int)weight;
		// For example, leg ratios 1 and 2 with weight 0.5 give 100, 200 and 50; the gcd is 50, so
		// the multiplier is 2. A weight of 1.25 gives gcd 25 and multiplier 4.
		if( weight != weightFactor) {
			int size = legs.size();
			int[] weights = new int[size+1];

			//leg ratios and the underlying weight are all scaled by 100
			for(int i=0; i < size; i++) {
				weights[i] = 100 * Math.abs( ((ComboLeg)legs.get(i)).getRatio());
			}
			// The weight is truncated to two decimals here, so 0.333 counts as 33.
			weights[size] = (int)Math.abs( weight * 100);
			
			int gcd = ComboUtils.gcd(weights); //greatest common divisor of all scaled ratios
			return 100/ComboUtils.gcd(new int[] { gcd, 100 }); // the least factor that makes every weight whole
		}
		return 1;
	}

	/** Assigns short sale slots and open/close codes to the order creator if clearing is needed; returns false if a matching leg is missing */
	public boolean assignShortSaleSlots(OrderCreator oc) {
		// Without an order creator nothing is assigned and the call counts as success.
		if( oc == null)
			return true;
		
		boolean needsClearing = this.needsClearing(oc);
		if( needsClearing) {
			//set the short sale information slots
			jcomb.ComboLegSet comboLegs = combo.getComboLegSet();
			// This needs a built combo. Both arrays follow the leg set order, so index i matches
			// entry i; slots stays null for legs without short sale info.
			int shortSaleSlots[] = new int[comboLegs.getLegCount()];
			ShortSaleSlot slots[] = new ShortSaleSlot[comboLegs.getLegCount()];
			for (int i=0; i < comboLegs.getLegCount(); i++) {
				jcomb.ComboLegEntry comboLeg = comboLegs.getLeg(i);
				// Each entry must map back to a leg by conid. One miss aborts before anything is
				// set on the order creator.
				ComboLeg leg = getLegByConId( comboLeg.getConId());
				if( leg == null) {
					ComboUtils.error("Cannot find matching combo leg for conid:" + comboLeg.getConId());
					return false;
				}
				//flag open short legs that carry short sale info
				if( comboLeg.getLegAction() == LegAction.OPEN_SHORT) {
					// An open short leg gets code 1 when it carries type '5' and 0 otherwise, in
					// place of its open/close code.
					shortSaleSlots[i] = leg.getShortSaleType() == '5' ? 1 : 0;
					//check if we need to store the info as well
					if( leg.getShortSaleType() == '5') {
						ShortSaleSlot slot = new ShortSaleSlot( comboLeg.getLegId(), oc.getAccountId());
						slot.setSlot(leg.getShortSaleSlot());
						slot.setLocation(leg.getLocation());
						slots[i] = slot;
					}
				}
				else //other legs carry their open/close code
					shortSaleSlots[i] = leg.getOpenClose();
				
			}
			
			oc.setLegCodes(shortSaleSlots);
			oc.setShortSaleSlots(slots);
			return true;
		}
		else
			return true;
	}
	
	/** Returns if we need to settle or need clearing */
	public boolean needsClearing(OrderCreator oc) {
		if( oc == null)
			return false;
		boolean needsClearing = false;
		// The session-wide clearing flag overrides the account settings, and missing clearing
		// settings mean no clearing.
		if( TraderSession.getInstance().isClearingRequired())
			needsClearing = true;
		else 
			needsClearing = oc.getSettings().getClearing() == null ? false : oc.getSettings().getClearing().isRequired();
			
		return needsClearing;
	}
	
	/** Adds a new contract to the combo */
	public boolean addContractToCombo(elrelin.SecDef baseSecdef) {
		
		elrelin.ContractDetailsList contractList = baseSecdef.getContracts();
		if( combo == null )
			return false;
		
		// Only a secdef with exactly one contract can be added.
		if( contractList.size() != 1)
			return false;
		elrelin.Contract contract = (elrelin.Contract)contractList.get(0);
		//look up the mnemonic for the contract's symbol
		jfix.Mnemonic mnemonic = TraderSession.getInstance().getMnemonics().get(contract.symbol);
		jcomb.ComboOrderContract orderContract = new jcomb.ComboOrderContract( mnemonic, contract);
		
		//set the exchange and symbol here
		combo.setOrderContract(orderContract);
		// Legs keep their own symbol when they have one but always take the contract's exchange.
		this.setLegSymbolAndExchange(contract.symbol, contract.exchange);
		
		return true;
	}
	
	/** Appends a leg to the combo */
	public boolean appendLeg(ComboLeg oldLeg, elrelin.Contract leg, elrelin.SecDef baseSecdef) {
		jcomb.ComboLegSet comboLegSet = this.getComboLegSet();
		jcomb.ComboOrderContract orderContract = this.getComboOrderContract();		
		if( comboLegSet == null)
			return false;
		
		if( orderContract == null)
			return false;
		
		//create the new leg
		comboLegSet.addLeg( new jcomb.ComboLegEntry( oldLeg.getRatio(), oldLeg.getSide(), leg));
		// The new entry reuses the old leg's ratio and side for the new contract before the order
		// contract is updated.
		orderContract.update(baseSecdef, leg.getLegAction(), false);
		
		return true;
	}
	
	/** Adds a hedge leg for the new contract and updates the order contract if it was added */
	public boolean addContract(elrelin.Contract newContract, elrelin.SecDef additionSecdef) {
		jcomb.ComboLegSet comboLegSet = this.getComboLegSet();
		
		// The underlying info and routing mode are set before the order contract check, so they
		// stay changed even when false is returned.
		comboLegSet.setUnderlyingInfo(this.underlyingInfo);
		if( ExchangeUtils.isSmart(this.getExchange()) ) {
			comboLegSet.setRoutingMode( jcomb.RoutingMode.SMART);
		}
		else
			comboLegSet.setRoutingMode( jcomb.RoutingMode.DIRECT);
		
		jcomb.ComboOrderContract orderContract = this.getComboOrderContract();		
		if( orderContract == null)
			return false;
		
		boolean hasHedge = addLegsForContract( newContract, comboLegSet);
		
		// True is returned whether or not a hedge leg was added; the order contract is updated
		// only when one was.
		if( hasHedge) {
			orderContract.update(additionSecdef, newContract.getLegAction(), false);
		}
		
		return true;
	}
	
	/**
	 * Re-orders the legs based on the supplied combo key
	 */
	public final boolean reorderLegs(ComboKey comboKey) {
		jcomb.ComboLegSet comboLegSet = this.getComboLegSet();
		
		if( comboKey == null || comboLegSet == null || comboKey.getLegs() == null)
			return false;
		
		// With underlying info, the leg set is reset rather than assigned from the key.
		if( this.getUnderlyingInfo() != null) {
			comboLegSet.reset();
		}
		else
			comboLegSet.assign( comboKey, jcomb.ComboLegSet.KEY_ORDER);
		
		try {
			// Legs follow the conid order of the leg set's key, and legs not listed there are
			// dropped.
			Vector secdefOrder = comboLegSet.getKey().getConIds();
			Vector newWeights = new Vector();
			
			ComboLegList newLegs = new ComboLegList();
			for(int i=0; i < secdefOrder.size(); i++) {
				String strConId = (String)secdefOrder.get(i);
				// A conid that fails to parse ends in the catch below, leaving this.legs
				// unchanged.
				int index = this.legs.indexOfConId( Integer.parseInt(strConId));
				if( index != -1) {
					ComboLeg leg = (ComboLeg)this.legs.get(index);
					jcomb.ComboLegEntry newWeight = comboLegSet.findLeg(strConId);
					newLegs.add(leg);
					newWeights.add(newWeight);
				}
			}
			
			// The local legs and the leg entries are replaced together so that their order stays
			// aligned.
			this.legs = newLegs;
			comboLegSet.removeAllLegs();
			comboLegSet.addLegs( newWeights);
		}
		catch( Exception e) {
			ComboUtils.log( "Unable to reorder the combo legs as per combokey - " + e);
			return false;
		}
		
		combo.setComplete(true);
		
		return true;
	}

	/** Returns false if a leg has no combo leg entry, else true */
	public boolean isComplete() {		
		// A combo lacking an order, order contract, contract list, leg set or primary contract
		// counts as complete; only a missing leg entry makes it incomplete.
		if( combo == null)
			return true;
		if( this.getComboOrderContract() == null)
			return true;
		if( this.getContractList() == null)
			return true;
		if( this.getComboLegSet() == null)
			return true;
		
		elrelin.Contract primary = this.getPrimaryContract();
		if( primary == null)
			return true;
		elrelin.Contract secondary = this.getSecondaryContract();
		
		if( secondary != null) {
			//make sure every leg has a combo leg entry
			for(int i=0; i < legs.size(); i++) {
				ComboLeg leg = (ComboLeg)legs.get(i);
				jcomb.ComboLegEntry entry = this.getComboLeg( leg.getConId());
				if( entry == null)
					return false;
			}
		}
		return true;
	}
	
	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append(" ECombo::[");
		buf.append(" m_symbol=").append( symbol);
		buf.append(" m_exchange=").append( exchange);
		buf.append(" m_numLegs=").append( legs.size());
		
		for( int i=0; i < legs.size(); i++) {
			ComboLeg leg = (ComboLeg)legs.get(i);
			buf.append( leg.toString());
		}
		buf.append("]");
		return buf.toString();
	}
	
	/* Sets the symbol on legs that have none and the exchange on all legs */
	private void setLegSymbolAndExchange(String symbol, String exchange) {
		for(int i=0; i < legs.size(); i++) {
			ComboLeg leg = (ComboLeg)legs.get(i);
			if( leg.getSymbol() == null)
				leg.setSymbol(symbol);
			
			leg.setExchange(exchange);
		}
	}
}
