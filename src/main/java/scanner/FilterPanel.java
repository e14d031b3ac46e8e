/*
 * Shows the scan filter editors inside a scrollable container and hands their values to the scan
 * through applyFilter. activate decides visibility through shouldShow, which also sets whether the
 * tab's left and right glue are visible.
 */
package scanner;

import scanner.filter.FilterChangeListener;

import trader.common.ValidationException;
import trader.common.tag.TagKeys;

public class FilterPanel extends ScannerPanelBase
{
   private final FilterPanelContainer container;
   /**
    * Exposed to other classes in this package through getFilterListener.
    */
   private final FilterChangeListener listener = new FilterChangeHandler(this);

   public FilterPanel(ScannerTab scannertab)
   {
      super(scannertab, TagKeys.FILTERS);
      // Passing true to setContent wraps the container in a scroll pane.
      container = new FilterPanelContainer(this, null);
      setContent(container, true);
   }

   /**
    * When shown, filters are rebuilt, and the scan content gets one AdvancedFilter if the container is
    * empty. When hidden, only the current values are refreshed.
    */
   public void activate()
   {
	   int check = ScannerListItem.checkFlag;
	   if (check == 0) {
		   if (shouldShow()) {
			   FilterPanelContainer.rebuildFilterPanels(container);
			   if (check == 0) {
				   if (container.getCount() < 1)
					   getScannerContent().addFilter(new AdvancedFilter());
			   }
			   repaint();
		   } else {
	  		  if (check == 0) { FilterPanelContainer.refreshFilters(container); }
		   }
       } else {
  		  if (check == 0) { FilterPanelContainer.refreshFilters(container); }
	   }
   }

   @Override
   public void applyFilter()
           throws ValidationException
   {
      // The container collects the filter values; any ValidationException propagates to the
      // caller.
      container.collectFilter();
   }

   @Override
   protected boolean shouldShow()
   {
	   // When checkFlag is 0 there are three outcomes: standard scans hide the panel and show the
	   // left glue, partial scans hide it and show the right glue, and any other scan shows the
	   // panel with both glues hidden.
	   int check = ScannerListItem.checkFlag;
	   boolean flag = false;
	   if (check == 0) {
		   if (getSearchState().isStandardScan()) {
			   getContext().getLeftGlue().setVisible(true);
			   getContext().getRightGlue().setVisible(false);
			   flag = false;
			   if (check == 0) { setVisible(flag); }
			   return flag;
		   }

		   flag = getSearchState().isPartialScan();
	   }
	   if (check == 0) {
		   if (flag) {
			   getContext().getLeftGlue().setVisible(false);
			   getContext().getRightGlue().setVisible(true);
			   flag = false;
			   if (check == 0) { setVisible(flag); }
			   return flag;
		   }
	   } 
	   getContext().getLeftGlue().setVisible(false);
	   getContext().getRightGlue().setVisible(false);
	   flag = true;
	   setVisible(flag);
	   return flag;
   }

   static FilterChangeListener getFilterListener(FilterPanel filterpanel)
   {
      return filterpanel.listener;
   }

}
