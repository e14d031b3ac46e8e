package trader.tab;

/** The table part of a tab and the actions on its rows. */
public class TablePanel {
    private final TableActions actions;

    TablePanel(TableTab tab) {
        actions = new TableActions(tab);
    }

    public TableActions getActions() {
        return actions;
    }
}
