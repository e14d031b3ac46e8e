/*
 * Builds an ordered list of TabAction entries for one tab, all given the same Runnable. Save,
 * export and import come from ConfigurationActions over a chosen configuration store. Rename,
 * copy, move, print and close wrap per-tab actions built on the TabContext. Save-as and share are
 * added only when the application allows them, so the list holds eight to ten entries.
 */
package veldaren;

import java.util.ArrayList;
import java.util.List;

import feature.selector.SelectorActions;
import jclient.ClientApp;
import jclient.ConfigurationStore;
import jclient.action.ConfigurationActions;
import trader.action.TabAction;
import trader.common.ImageKeys;
import trader.common.tag.TagKeys;
import trader.tab.TabContext;

public
class TabActionFactory
{
	private static
	ClientApp getApp()
	{
		return ClientApp.getInstance();
	}

	//----------------------------------------------------------------------------------
	public static
	List createTabActions(final Runnable r, final TabContext ctx)
	{
		List actions = new ArrayList();

		ConfigurationActions configActions;
		boolean hasStore = ctx.isConfigurationStore();
		// The context's page is used as the store when the context reports being one; otherwise
		// the application's store is used.
		configActions = new ConfigurationActions((hasStore ? (ConfigurationStore)ctx.getPage()
				: getApp().getConfigurationStore()));

		actions.add(new TabAction(r, configActions.getSaveAction(),
				TagKeys.SAVE_TAB, SelectorActions.SAVE, ImageKeys.SAVE.getImage()));

		// Save-as depends on the application's availability flag and share on the permission
		// check; both are read again on every call.
		boolean enabled = getApp().isSaveAsAvailable();
		if (enabled)
		{
			actions.add(new SaveAsTabAction(r,
					configActions.getSaveAsAction(), TagKeys.SAVE_TAB_AS,
					SelectorActions.SAVE, ImageKeys.SAVE_AS.getImage()));
		}

		enabled = ClientApp.getInstance().getPermissions().canShare();

		if (enabled)
		{
			actions.add(new ShareTabAction(r, configActions.getShareAction(),
					TagKeys.SHARE_TAB, SelectorActions.SAVE, ImageKeys.SHARE.getImage()));
		}

		actions.add(new TabAction(r, configActions.getExportAction(),
				null, SelectorActions.EXPORT,
				ImageKeys.EXPORT.getImage()));

		actions.add(new TabAction(r, configActions.getImportAction(),
				null, SelectorActions.IMPORT,
				ImageKeys.IMPORT.getImage()));

		actions.add(new TabAction(r,
				new RenameTabAction(TagKeys.RENAME_TAB, ctx),
				null, SelectorActions.RENAME,
				ImageKeys.RENAME.getImage()));

		actions.add(new TabAction(r,
				new CopyTabAction(TagKeys.COPY_TAB, ctx),
				null, SelectorActions.COPY,
				ImageKeys.COPY.getImage()));

		actions.add(new TabAction(r,
				new MoveTabAction(TagKeys.MOVE_TAB, ctx),
				null, SelectorActions.MOVE,
				ImageKeys.MOVE.getImage()));

		actions.add(new TabAction(r,
				new PrintTabAction(TagKeys.PRINT_TAB, ctx),
				null, SelectorActions.PRINT,
				ImageKeys.PRINT.getImage()));

		actions.add(new TabAction(r,
				new CloseTabAction(TagKeys.CLOSE_TAB, ctx),
				null, SelectorActions.CLOSE,
				ImageKeys.CLOSE.getImage()));

		return actions;
	}

	/**
	 * Package-level access to the application instance.
	 */
	static
	ClientApp getAppAccess()
	{
		return getApp();
	}
}
