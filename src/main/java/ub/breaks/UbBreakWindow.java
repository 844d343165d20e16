package ub.breaks;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JPanel;

import ub.UbRuntime;
import ub.api.UbApi;
import ub.ui.UbSwing;

/** The Break Manager: breaks on or off, how often and how long. */
public final class UbBreakWindow
{
	private UbBreakWindow()
	{
	}

	public static JDialog open(Window owner)
	{
		UbRuntime rt = UbApi.runtime();
		JPanel p = UbSwing.section("Breaks", "While a script runs, log out after every N minutes of run time and stay out M minutes.");
		UbSwing.add(p,
			UbSwing.check("Take breaks", rt.flag(UbBreakScheduler.ENABLED, false), on -> rt.setFlag(UbBreakScheduler.ENABLED, on)),
			UbSwing.labeledSpinner("Every (minutes)", rt.number(UbBreakScheduler.EVERY, 60), 1, 1440, v -> rt.setNumber(UbBreakScheduler.EVERY, v)),
			UbSwing.labeledSpinner("Length (minutes)", rt.number(UbBreakScheduler.LENGTH, 5), 1, 1440, v -> rt.setNumber(UbBreakScheduler.LENGTH, v)));
		return UbSwing.dialog(owner, "Break Manager", p);
	}
}
