package ub.script;

import java.awt.Window;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import ub.UbRuntime;
import ub.debug.UbStatus;
import ub.ui.UbIcons;
import ub.ui.UbLiveWindow;
import ub.ui.UbSwing;
import ub.ui.UbTheme;

/** The Script controller: the script's name, state, run time and status, with play, pause and stop. */
public final class UbScriptControlWindow
{
	private UbScriptControlWindow()
	{
	}

	public static JDialog open(Window owner, UbScriptManager mgr)
	{
		UbRuntime rt = mgr.runtime;
		JPanel south = new JPanel();
		south.setBackground(UbTheme.BG_PANEL);
		south.add(button(UbIcons.play(18), "Start / resume", mgr::start));
		south.add(button(UbIcons.pause(18), "Pause", mgr::pause));
		south.add(button(UbIcons.stop(18), "Stop", mgr::stop));
		return UbLiveWindow.open(owner, "Script controller", () -> "Script:   " + rt.scriptName()
			+ "\nState:    " + rt.scriptState()
			+ "\nRun time: " + UbStatus.runTime(rt)
			+ "\nStatus:   " + rt.displayStatus(), south);
	}

	private static JButton button(ImageIcon icon, String tip, Runnable act)
	{
		JButton b = UbSwing.fill("", act);
		b.setIcon(icon);
		b.setToolTipText(tip);
		return b;
	}
}
