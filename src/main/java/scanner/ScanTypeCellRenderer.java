package scanner;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/** Shows a scan type by name, its code as tool tip; a type without a code is greyed. */
class ScanTypeCellRenderer extends DefaultListCellRenderer {
    final ScanTypePanel panel;

    ScanTypeCellRenderer(ScanTypePanel panel, Object unused) {
        this.panel = panel;
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focus) {
        super.getListCellRendererComponent(list, value, index, selected, focus);
        ScanType type = (ScanType)value;
        setEnabled(type.hasScanCode());
        setToolTipText(type.getScanCode());
        return this;
    }
}
