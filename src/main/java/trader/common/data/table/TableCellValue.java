package trader.common.data.table;

/** Marks cell data that acts when its cell is reached by the keyboard. */
public interface TableCellValue {
}
