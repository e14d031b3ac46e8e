/*
 * Parses a security-definition FIX message into a SecDef that holds the request id, the list of
 * contracts it describes and the market rule entries that follow them. parse walks the tokens
 * once. Contract fields fill the contract opened by the latest 55 tag, and contracts are grouped
 * by conid so that per-conid handlers can attach to them later. When tag 6019 is reached,
 * parseEntries consumes the rule entries and handler tags up to 6432, then parseIbTypes consumes
 * the rest and applies type ids, algo exchanges and names to the contracts. The names and aliases
 * maps are created in parse and passed through both stages.
 */
package elrelin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import jfix.ExchangeUtils;
import jfix.FixField;
import jfix.FixTokenizer;
import jfix.LegAction;

import jutils.ComboUtils;

public class SecDef extends jfix.FixBase implements ContractLookup {
    /**
     * Set from tag 320; stays null if the message carries none.
     */
    private String reqId;
    /**
     * Contracts in message order, one per 55 tag.
     */
    private ContractDetailsList cds = new ContractDetailsList();
    /**
     * MarketRuleEntry objects built by parseEntries.
     */
    private List entries = new ArrayList();

    public String getReqId() { return reqId; }
    public ContractDetailsList getContracts() { return cds; }
    public List getEntries() { return entries; }
    public void setContracts( ContractDetailsList _cds) { cds = _cds; }

    /**
     * Instances are built through parse or copy, or by subclasses.
     */
    protected SecDef() {
    }

    /**
     * The entries list is a new ArrayList, so adding or removing entries on the copy leaves this
     * one unchanged, but both lists share the same entry objects.
     */
    public SecDef copy() {
        SecDef sd = new SecDef();
        sd.entries = new ArrayList( entries);
        sd.reqId = reqId;
        sd.cds = new ContractDetailsList( cds);
        return sd;
    }

    /** parses a Security Definition FIX message */
    public static SecDef parse( String msg) {
        // c is the contract currently being filled; contract field tags must follow a 55 tag,
        // since c is null until the first one.
        SecDef sd = new SecDef();
        Contract c = null;
        // Maps each conid to the list of contracts carrying it, so a handler found later for that
        // conid attaches to every such contract.
        HashMap handlers4conid = new HashMap();
        HashMap names = new HashMap();
        HashMap aliases = new HashMap();

        FixTokenizer p = new FixTokenizer( msg);
        while ( p.hasNext() ) {
            FixField t = p.next();
            switch( t.getTag() ) {
                case 320:
                    sd.reqId = t.getString();
                    break;

                case 323:
                    // Values 5 and 6 stop parsing at once and return what has been read so far,
                    // possibly only the request id.
                    switch( t.getInt() ) {
                    case 5:
                    case 6:
                        return sd;
                    }
                    break;

                case 55:
                    // Each 55 tag opens a new contract and appends it immediately, so later tags
                    // modify an object already in the list.
                    c = new Contract();
                    c.setDescription("");
                    sd.cds.add( c);
                    c.symbol = t.getString();  // symbol
                    break;

                case 167:
                    c.secType = t.getSecType();
                    break;

                case 200:
                    c.setMaturityMonthYear( t.getString());
                    break;

                case 541:
                    c.setMaturityDate( t.getString());
                    break;

                case 6319:
                    c.setFlag( t.getBoolean() );
                    break;

                case 201:
                    c.putOrCall = t.getChar();
                    break;

                case 202:
                    c.strike = t.getPrice();
                    break;

                case 207:
                    c.exchange = ExchangeUtils.convert( t.getString());
                    break;

                case 6008:
                    c.conid = t.getInt();
                    
                    // Groups this contract under its conid, creating the group on first sight; the
                    // same map later receives handlers in parseEntries.
                    ContractDetailsList hcds = (ContractDetailsList)handlers4conid.get( new Integer( c.getConid() ));
                    if ( hcds == null) handlers4conid.put( new Integer( c.getConid() ), hcds = new ContractDetailsList() );
                    hcds.add( c);
                    break;

                case 6031:
                    c.setEntryId( t.getInt());
                    break;

                case 15:
                    c.currency = t.getString();
                    break;

                case 6035:
                    // Tag 9800 also writes localSymbol, so whichever of the two comes later wins.
                    c.localSymbol = t.getString();
                    break;
                    
                case 6256:
                    c.setExchangeList( t.getString());
                    break;
                    
                case 6581:
                    c.setLegConid( t.getInt());
                    break;
                    
                case 58:
                    c.setText( t.getString());
                    break;
                    
                case 6058:
                    c.originalSymbol = t.getString();
                    break;
                    
                case 231:
                    c.multiplier = t.getString();
                    break;
                    
                case 106:
                    c.setProductType(t.getString());
                    break;

                case 6075:
                    c.setTradingSymbol( t.getString());
                    break;

                case 9800:
                    c.localSymbol = t.getString();
                    break;

                case 6178:
                    c.setUnderConid( t.getInt() );
                    break;
                    
                case 6177:
                    c.setUnderSymbol( t.getString() );
                    break;
                    
                case 6411:
                    c.setRelatedConid( t.getString());
                    break;

                case 6430:
                    c.setIbTypeId( t.getString());
                    break;
                    
                case 6617:
                    c.setEventSymbol( t.getString() );
                    break;
                
                case 6019:
                    // the rest of the message holds the entries and the IBType definitions
                    parseEntries( p, sd.getEntries(), handlers4conid, names, aliases); // fallthru
                case 6432:
                    parseIbTypes( p, sd.getContracts(), names, aliases);
                    return sd;
            }
        }
        // Reached only when the message ends without 6019 or 6432; the contracts then get no type,
        // alias or name processing.
        return sd;
    }
    

    /** parses market rule entries from a message */
    public static void parseList( String msg, Vector v) {
        // With null maps, addHandler returns without effect, so handler tags are read and
        // discarded and only the rule entries reach v.
        FixTokenizer p = new FixTokenizer( msg);
        parseEntries( p, v, null, null, null);
    }


    /** parses market rule entries up to tag 6432. The maps may be null */
    protected static void parseEntries( FixTokenizer p, List a, HashMap handlers4conid, Map names, Map aliases) {
        // -1 means no entry is open yet; a 6031 tag closes the open entry into the list and starts
        // a new one.
        int entryid = -1;
        // complex and the four tables reset on each new entry, while stype, ltype, type, action
        // and conid carry over into later entries.
        boolean complex = false;
        int ltype = 0, stype = 0;
        jmarketrules.TypeTable cl = null;
        jmarketrules.TypeTable cs = null;
        jmarketrules.ExchangeTable ll = null;
        jmarketrules.ExchangeTable ls = null;
        List mbl = null;
        List ed = null;
        int mblSize = 0;
        int edSize = 0;
        jmarketrules.MarketCode type = null;
        int action = 0;
        // Chooses the slot a completed table goes into: true after 6022 or 6026 (cl or ll), false
        // after 6029 or 6030 (cs or ls).
        boolean flush = false;
        Integer conid = null;
        entries:
        while ( p.hasNext() ) {
            FixField t = p.next();
            switch( t.getTag() ) {
            case 6031:
                if ( entryid != -1 ) a.add( new jmarketrules.MarketRuleEntry( entryid, complex, cl, ll, cs, ls) );
                complex = false; cl = cs = null; ll = ls = null;
                entryid = t.getInt();
                break;

            case 6020:
                if ( t.getBoolean()) complex = true;
                break;

            case 6021:
                stype = t.getInt();
                break;

            case 6022:
                // Declares how many 6025 rows follow; the table is built only when exactly that
                // many rows have arrived.
                mblSize = t.getInt();
                mbl = new ArrayList();
                flush = true;
                break;

            case 6023:
                // type and action are read when a row is added, so one 6023/6024 pair applies to
                // every following row until replaced.
                type = new jmarketrules.MarketCode( t.getString());
                break;

            case 6024:
                action = t.getInt();
                break;

            case 6025:
            {
                int quantity = t.getInt();
                // Rows before any size tag, or beyond the declared size, are ignored. With a
                // declared size of 0 every row is ignored and no table is built.
                if ( mbl == null || mbl.size() >= mblSize) break;
                mbl.add( new jmarketrules.TypeActionRow( type, action, quantity));
                // Example: 6022=2 followed by two 6025 tags builds cl from 2 rows using stype;
                // after 6029=2 the same two rows would build cs using ltype.
                if ( mbl.size() == mblSize) {
                    jmarketrules.TypeActionRow[] rows = (jmarketrules.TypeActionRow[])mbl.toArray( new jmarketrules.TypeActionRow[ mbl.size() ]);
                    if ( flush) cl = new jmarketrules.TypeTable( stype, rows);
                    else cs = new jmarketrules.TypeTable( ltype, rows);
                }
            }
            break;

            case 6026:
                edSize = t.getInt();
                ed = new ArrayList();
                flush = true;
                break;

            case 6027:
            {
                jmarketrules.MarketCode exchange = new jmarketrules.MarketCode( t.getString());
                // Same counting rule as the 6025 rows; each exchange row pairs the current market
                // code type with this exchange.
                if ( ed == null || ed.size() >= edSize) break;
                ed.add( new jmarketrules.ExchangeRow( type, exchange));
                if ( ed.size() == edSize) {
                    jmarketrules.ExchangeRow[] rows = (jmarketrules.ExchangeRow[])ed.toArray( new jmarketrules.ExchangeRow[ ed.size() ]);
                    if ( flush) ll = new jmarketrules.ExchangeTable( rows);
                    else ls = new jmarketrules.ExchangeTable( rows);
                }
            }
            break;

            case 6029:
                mblSize = t.getInt();
                mbl = new ArrayList();
                flush = false;
                break;

            case 6028:
                ltype = t.getInt();
                break;
                    
            case 6030:
                edSize = t.getInt();
                ed = new ArrayList();
                flush = false;
                break;
                
            case 6008:
                // Current conid for the handler tags that follow; it stays in force until the next
                // 6008.
                conid = new Integer( t.getInt());
                break;
                
            case 6046:
                // The comma-separated exchanges are converted one by one before the handler stores
                // them.
                if ( conid != null) addHandler( handlers4conid, conid, new ValidExchanges( encodeTokens( t.getString()) ));
                else ComboUtils.logError( "Error: valid exchanges needs conid first");
                break;
                
            case 6470:
                if ( conid != null) addHandler( handlers4conid, conid, new RegionCode( ComboUtils.clean( t.getString()) ));
                else ComboUtils.logError( "Error: region needs conid first");
                break;

            case 6523:
                if ( conid != null) addHandler( handlers4conid, conid, new RegionCodeAlt( ComboUtils.clean( t.getString()) ));
                else ComboUtils.logError( "Error: region needs conid first");
                break;
                
            case 6345:
                if ( conid != null) addHandler( handlers4conid, conid, new RegionName( t.getString() ));
                else ComboUtils.logError( "Error: region needs conid first");
                break;

            case 6346:
                // An empty value is rejected together with a missing conid, and both are logged
                // with the same message.
                if ( conid != null && ComboUtils.isNotEmpty( t.getString())) {
                    addHandler( handlers4conid, conid, new UnderConid( t.getInt() ));
                } else {
                    ComboUtils.logError( "Error: under conid needs conid first");
                }
                break;
                
            case 6577:
                if ( conid != null && ComboUtils.isNotEmpty( t.getString())) {
                    addHandler( handlers4conid, conid, new UnderConidAlt( t.getInt() ));
                } else {
                    ComboUtils.logError( "Error: under conid needs conid first");
                }
                break;
                
            case 6578:
                if ( conid != null && ComboUtils.isNotEmpty( t.getString())) {
                    addHandler( handlers4conid, conid, new UnderConidDouble( t.getDouble() ) );
                } else {
                    ComboUtils.logError( "Error: under conid needs conid first");
                }
                break;

            case 6201:
                // Applied to the registry instance at once, independent of any conid or of the
                // maps passed in.
                jibtypes.IbTypeRegistry.getInstance().applyList( t.getString());
                break;
                
            case 6376:
                if ( conid != null) addHandler( handlers4conid, conid, new HasOptions( t.getBoolean() ));
                else ComboUtils.logError( "Error: has options needs conid first");
                break;

            case 6600:
                if ( conid != null) addHandler( handlers4conid, conid, new HasFutures( t.getBoolean() ));
                else ComboUtils.logError( "Error: has futures needs conid first");
                break;

            case 6481:
                if ( conid != null) addHandler( handlers4conid, conid, new FundName( t.getString() ));
                else ComboUtils.logError( "Error: Fund Name needs conid first");
                break;
            
            case 6472:
                // These tags are not checked here; with a null conid, addHandler silently drops
                // the handler.
                addHandler( handlers4conid, conid, new Tag6472( t.getString() ));
                break;
            case 6473:
                addHandler( handlers4conid, conid, new Tag6473( t.getString() ));
                break;
            case 6474:
                addHandler( handlers4conid, conid, new Tag6474( t.getString() ));
                break;
            case 6475:
                addHandler( handlers4conid, conid, new Tag6475( t.getString() ));
                break;
            case 6476:
                addHandler( handlers4conid, conid, new Tag6476( t.getString() ));
                break;
            case 6477:
                addHandler( handlers4conid, conid, new FlagTag6477( t.getBoolean() ));
                break;
            case 6511:
                addHandler( handlers4conid, conid, new FlagTag6511( t.getBoolean() ));
                break;
            case 6512:
                addHandler( handlers4conid, conid, new FlagTag6512( t.getBoolean() ));
                break;

            case 6478:
                addHandler( handlers4conid, conid, new Tag6478( t.getString() ));
                break;
            case 6479:
                addHandler( handlers4conid, conid, new Tag6479( t.getString() ));
                break;
            case 6482:
                addHandler( handlers4conid, conid, new Tag6482( t.getString() ));
                break;

            case 455:
                addHandler( handlers4conid, conid, new TagReader455( t ));
                break;
            case 6493:
                addHandler( handlers4conid, conid, new TagReader6493( t ));
                break;
            case 6494:
                addHandler( handlers4conid, conid, new TagReader6494( t ));
                break;
            case 6495:
                addHandler( handlers4conid, conid, new TagReader6495( t ));
                break;
            case 6496:
                addHandler( handlers4conid, conid, new TagReader6496( t ));
                break;
            case 255:
                addHandler( handlers4conid, conid, new TagReader255( t ));
                break;
            case 6497:
                addHandler( handlers4conid, conid, new TagReader6497( t ));
                break;
            case 6499:
                addHandler( handlers4conid, conid, new TagReader6499( t ));
                break;
            case 223:
                addHandler( handlers4conid, conid, new TagReader223( t ));
                break;
            case 541:
                addHandler( handlers4conid, conid, new TagReader541( t ));
                break;
            case 225:
                addHandler( handlers4conid, conid, new TagReader225( t ));
                break;
            case 6500:
                addHandler( handlers4conid, conid, new TagReader6500( t ));
                break;
            case 6501:
                addHandler( handlers4conid, conid, new TagReader6501( t ));
                break;
            case 6502:
                addHandler( handlers4conid, conid, new TagReader6502( t ));
                break;
            case 6504:
                addHandler( handlers4conid, conid, new TagReader6504( t ));
                break;
            case 6617:
                addHandler( handlers4conid, conid, new TagReader6617( t ));
                break;
            case 6623:
                // The handler receives the shared names map, which applyNames reads later.
                addHandler( handlers4conid, conid, new MapTag6623( names, t.getString() ));
                break;
            case 306:
                // The handler receives the shared aliases map, which applyNames reads later.
                addHandler( handlers4conid, conid, new MapTag306( aliases, t.getString() ));
                break;
            case 6432:
                // Leaves the labeled loop with 6432 consumed, so the caller continues at the
                // following token.
                break entries;
            }
        }
        
        // Closes the last open entry, which has no later 6031 tag to close it.
        if ( entryid != -1 ) a.add( new jmarketrules.MarketRuleEntry( entryid, complex, cl, ll, cs, ls) );
    }
    

    
    /** consumes the IBType and industry fields and applies them to the contracts */
    public static void parseIbTypes( FixTokenizer p, ContractDetailsList cds, Map names, Map aliases) {
        // Current IBType id; 6431 and 6599 values are stored under it.
        String ibTypeId = null;
        String industryKey = null;
        Map ibType = new HashMap();
        Map algoExchanges = new HashMap();
        Map industry = new HashMap();
        while( p.hasNext() ) {
            FixField t = p.next();
            switch( t.getTag() ) {
                case 6430:
                    String nid = t.getString();
                    // Only a repeat of the id currently in force is logged; returning to an
                    // earlier id replaces the current one.
                    if ( nid.equals( ibTypeId ) )
                        ComboUtils.logError( "Duplicated IBType ID in Security Definition:" + t.getString());
                    else
                        ibTypeId = t.getString();
                    break;
                    
                case 6431:
                    if ( ibTypeId != null ) ibType.put( ibTypeId, t.getString() );
                    else ComboUtils.logError( "IBType list came before IBType ID:" + t.getString());
                    break;
                
                case 6599:
                    if ( ibTypeId != null ) algoExchanges.put( ibTypeId, t.getString() );
                    else ComboUtils.logError( "Algo Exchange came before IBType ID:" + t.getString());
                    break;
                    
                case 6623:
                    industryKey = t.getString();
                    break;
                    
                // Industry pairs: 6623 sets the key and the next 6624 supplies its value. A later
                // 6624 without a new 6623 overwrites the value under the same key.
                case 6624:
                    String val = t.getString();
                    if ( industryKey == null )
                        ComboUtils.logError( "IndustryValue came before IndustryKey:" + val);
                    else
                        industry.put( industryKey, val);            
                    break;
            }
        }
        
        // All three apply steps run after the loop, once the tokenizer is exhausted, so they see
        // every id and industry pair in the message.
        jibtypes.IbTypeRegistry.getInstance().applyTypes( cds, ibType);
        
        applyAliases( cds, algoExchanges);
        applyNames( cds, industry, names, aliases);

    }
    
    /** sets name and alias of each contract from the per-conid maps and the industry map */
    private static void applyNames( ContractDetailsList cds, Map industry, Map names, Map aliases) {
        for ( Iterator ic = cds.iterator(); ic.hasNext(); ) {
            Contract c = (Contract)ic.next();
            int conid = c.getConid();
            // The int conid is autoboxed, so it matches keys stored as Integer.
            String alias = (String)aliases.get( conid);
            // Contracts whose leg action is NONE get only the alias. The others get a name only
            // when their conid maps to an industry key that has an industry value. Example: names
            // {42→"K"} and industry {"K"→"Tech"} give contract 42 the name "Tech"; if "K" is
            // missing, nothing is set.
            if ( c.getLegAction() == LegAction.NONE) {
                c.setNameAndAlias( null, alias);
            } else {
                String name = (String)names.get( conid);
                if ( ComboUtils.isNotEmpty( name ) ) {
                    name = (String)industry.get( name);
                    if ( name != null) c.setNameAndAlias( name, alias);
                }
            }
        }
    }

    /** apply algo exchanges @param idAlgoMap IBType id -> algo exchanges */
    private static void applyAliases( ContractDetailsList cds, Map idAlgoMap) {
        for ( Iterator ic = cds.iterator(); ic.hasNext(); ) {
            Contract c = (Contract)ic.next();
            // Contracts without an IBType id are left untouched; an id missing from the map sets
            // the algo exchanges to null.
            if ( ComboUtils.isEmpty( c.getIbTypeId() ) ) continue;
            c.setAlgoExchanges( (String)idAlgoMap.get( c.getIbTypeId() ) );
        }
    }
    

    /**
     * Exchanges were converted with ExchangeUtils.convert during parsing, so the argument must be
     * in converted form to match.
     */
    public void removeByExchange( String exchange) {

        // Iterates backwards so that removing index i does not shift the contracts still to be
        // visited.
        for ( int i = getContracts().size() - 1; i >= 0; i-- ) {
            Contract c = (Contract)getContracts().get( i);
            if ( c.exchange.equals( exchange) )
                getContracts().remove( i);
        }
    }

    /**
     * Does nothing when conid or the map is null, or when no contract in this message carried that
     * conid. Otherwise the handler goes to the shared list of all contracts with that conid.
     */
    public static void addHandler( HashMap handlers4conid, Integer conid, Handler handler) {
        if ( conid == null) return;
        if ( handlers4conid == null) return;
        ContractDetailsList cds = (ContractDetailsList)handlers4conid.get( conid);
        if ( cds == null) return;
        cds.addHandler( handler);
    }

    /** converts each exchange of a comma separated list */
    private static String encodeTokens( String exchanges) { 
        StringBuffer sb = new StringBuffer();
        // StringTokenizer skips empty tokens, so "A,,B" yields two converted exchanges and an
        // empty input yields an empty string.
        for ( StringTokenizer st = new StringTokenizer( exchanges, ","); st.hasMoreTokens(); ) {
            String token = st.nextToken();
            if ( sb.length() > 0) sb.append( ',');
            sb.append( ExchangeUtils.convert( token) );
        }
        return sb.toString();
    }
    
    @Override
    public String toString() {
        // Example output: "SecDef  reqId=7  conid=42  (more)", where the conid is the first
        // contract's and "(more)" appears when there are two or more contracts.
        StringBuffer sb = new StringBuffer( "SecDef  reqId=").append( getReqId() );
        if ( !getContracts().isEmpty()) {
            sb.append( "  conid=").append( ((Contract)getContracts().get(0)).getConid() );
            if ( getContracts().size() > 1 )
                sb.append( "  (more)");
        }
        return sb.toString();
    }
    
}
