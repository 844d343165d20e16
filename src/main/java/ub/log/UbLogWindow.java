package ub.log;

import java.awt.Window;

import ub.ui.UbLiveWindow;

/** The log window (brand click, Tools → Open Logs): UB's log lines, live. */
public final class UbLogWindow
{
	private UbLogWindow()
	{
	}

	/** Shows the log window. */
	public static void open(Window owner)
	{
		UbLiveWindow.open(owner, "UB Logs", () -> String.join("\n", UbLog.lines()), null);
	}
}
