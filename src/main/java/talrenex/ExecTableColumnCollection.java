package talrenex;

import ji18n.Language;

/** The columns of the executions table and of its exports. */
public class ExecTableColumnCollection {
    static final String[] NAMES = { "Exec_ID", "Account", "Action", "Symbol", "Quantity", "Price",
        "Exchange", "Currency", "Type", "Order_ID", "Time", "Expiry", "Strike", "Right", "Multiplier",
        "Amount", "Avg_Price", "Filled", "Status", "Text", "Contract" };

    /** The columns to export: the table's columns, or all of them for a full export type. */
    public static int[] exportColumns(int[] tableColumns, jsetting.ExportType type) {
        if (type == jsetting.ExportType.ALL || tableColumns == null) {
            int[] all = new int[NAMES.length];
            for (int i = 0; i < all.length; i++) all[i] = i;
            return all;
        }
        return tableColumns;
    }

    public String getDisplayName(int column) {
        return Language.translate(NAMES[column]);
    }
}
