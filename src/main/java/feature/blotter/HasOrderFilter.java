/*
 * Row filter matching only non-null rows that carry an order.
 */
package feature.blotter;

import jclient.BlotterRow;

class HasOrderFilter implements RowFilter {
	public boolean  matches( final BlotterRow  row ) {
		return row == null ? false : row.getOrder() != null;
	}
}
