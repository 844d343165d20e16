package ub.debug;

import java.awt.Window;

import ub.ui.UbLiveWindow;

/** Tools → UB Status: the status report, live. */
public final class UbStatusWindow
{
	private UbStatusWindow()
	{
	}

	/** Shows the status window. */
	public static void open(Window owner)
	{
		UbLiveWindow.open(owner, "UB Status", UbStatus::snapshot, null);
	}
}
