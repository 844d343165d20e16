package ub.antiban;

import java.awt.Window;

import ub.api.Login;
import ub.api.Mouse;
import ub.breaks.UbBreakScheduler;
import ub.ui.UbLiveWindow;

/** Tools → Anti-Ban Live: the recent humanized clicks, the mouse lock and the break state. */
public final class UbAntiBanWindow
{
	private UbAntiBanWindow()
	{
	}

	/** Shows the anti-ban window. */
	public static void open(Window owner)
	{
		UbLiveWindow.open(owner, "Anti-Ban Live", () -> "Mouse " + (Mouse.isLocked() ? "locked" : "unlocked")
			+ "\nBreak: " + UbBreakScheduler.describe() + (Login.holdLogout() ? " (holding the logout)" : "")
			+ "\n\nRecent clicks, newest last:\n" + String.join("\n", Mouse.history()), null);
	}
}
