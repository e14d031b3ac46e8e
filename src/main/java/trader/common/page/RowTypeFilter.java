package trader.common.page;

/** Says which row class a table takes. */
public interface RowTypeFilter {
	boolean isTableType(Class type);
}
