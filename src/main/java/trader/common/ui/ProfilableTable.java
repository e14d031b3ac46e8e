/*
 * A navigation table whose saved profile, table id and orderable columns all come from a
 * ProfilableTableSupport built in the constructor. Its tooltip falls back to TableTooltips when
 * the inherited tooltip text is null.
 */
package trader.common.ui;

import java.awt.event.MouseEvent;

import javax.swing.table.TableColumnModel;

import jsetting.IContentProvider;
import jsetting.ProfilableTableSupport;

import jtable.basic.Profilable;
import jtable.basic.TableContext;

import trader.common.data.table.TableTooltips;

/**
 * 支持profile的ColumnNavigationTable
 */
public class ProfilableTable extends ColumnNavigationTable implements Profilable {

    private ProfilableTableSupport tableSupport;

    public ProfilableTable(TableContext table,TableColumnModel columnModel, IContentProvider provider, String tableId, int[] orderableColumns) {
        super(table,columnModel);
        // The support object keeps this table, the content provider, the id and the orderable
        // columns, and every profile call is passed to it.
        tableSupport = new ProfilableTableSupport(this, provider, tableId, orderableColumns);
    }

    @Override
    public void saveProfile() {
        tableSupport.saveProfile();
    }

    @Override
    public void restoreProfile() {
        tableSupport.restoreProfile();
    }

    @Override
    public int[] getOrderableColumns() {
        return tableSupport.getOrderableColumns();
    }

    @Override
    public String getTableId() {
        return tableSupport.getTableId();
    }

    @Override
    public String getToolTipText(MouseEvent event) {
        // Inherited tooltip text wins; TableTooltips is asked only when it is null.
        String superTooltips = super.getToolTipText(event);
        if(superTooltips!=null){
            return superTooltips;
        }
        return TableTooltips.getToolTip(this, event);
    }

}
