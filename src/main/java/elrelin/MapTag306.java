package elrelin;

import java.util.Map;

/** Puts the contract's conid with the value into a map that SecDef reads once all contracts are done. */
class MapTag306 extends Handler {
    private final Map map;

    MapTag306( Map map, String value) {
        super( 306, value);
        this.map = map;
    }

    void apply( Contract c) { map.put( new Integer( c.getConid()), value); }
}
