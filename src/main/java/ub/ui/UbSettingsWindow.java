package ub.ui;

import java.awt.Window;
import java.util.function.Consumer;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

import ub.UbRuntime;

/** Tools → Client Settings: developer mode, auto-lock mouse and the two client preferences. */
public final class UbSettingsWindow
{
	private static JDialog dialog;

	private UbSettingsWindow()
	{
	}

	/** Shows the one settings window, its boxes read again from the current settings. Call on the event thread. */
	public static JDialog open(Window owner, UbRuntime runtime, UbMenuBar bar)
	{
		if (dialog == null)
		{
			dialog = new JDialog(owner, "Client Settings");
		}
		JPanel p = UbSwing.section("Client Settings", "Saved at once and kept after a restart.");
		p.setOpaque(true);
		p.setBackground(UbTheme.BG_PANEL);
		UbSwing.add(p,
			box(runtime, "Developer mode", runtime.developerMode(), runtime::setDeveloperMode, bar::syncDeveloperMode),
			box(runtime, "Auto-lock mouse while a script runs", runtime.autoLockMouse(), runtime::setAutoLockMouse, () -> { }),
			box(runtime, "Stay logged in", runtime.flag("stayLoggedIn", false), on -> runtime.setFlag("stayLoggedIn", on), bar::syncToggles),
			box(runtime, "Retain bank cache", runtime.flag("retainBank", false), on -> runtime.setFlag("retainBank", on), bar::syncToggles));
		dialog.setContentPane(p);
		dialog.pack();
		dialog.setLocationRelativeTo(owner);
		dialog.setVisible(true);
		dialog.toFront();
		return dialog;
	}

	private static JCheckBox box(UbRuntime runtime, String text, boolean on, Consumer<Boolean> set, Runnable sync)
	{
		return UbSwing.check(text, on, v ->
		{
			set.accept(v);
			sync.run();
			runtime.flash("Client settings saved successfully!");
		});
	}
}
