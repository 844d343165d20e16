package ub.ui;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Window;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;

import ub.UbRuntime;
import ub.antiban.UbAntiBanWindow;
import ub.debug.UbStatusWindow;
import ub.log.UbLogWindow;
import ub.script.UbScriptManager;
import ub.script.UbScriptPicker;
import ub.script.UbScriptState;

/**
 * The UB toolbar under the menu bar, shown in either developer mode: one icon button per tool and
 * the live status line.
 */
public final class UbToolbar extends JPanel
{
	private final UbRuntime runtime;
	private final Icon mouseOff = UbIcons.mouse(16);
	private final Icon mouseOn = UbIcons.mouseLocked(16);
	private final JButton mouse;
	private final JLabel status = new JLabel();
	private final Timer timer = new Timer(250, e -> refresh());

	/** The runnables are the menu bar's own: refresh, Account Manager, Client Settings. */
	public UbToolbar(Window owner, UbRuntime runtime, UbScriptManager scripts, Runnable onRefresh, Runnable openAccounts, Runnable openSettings)
	{
		this.runtime = runtime;
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		setBackground(UbTheme.BG_BAR);
		button(UbIcons.play(16), "Start or resume the script", () ->
		{
			if (runtime.scriptState() == UbScriptState.PAUSED)
			{
				scripts.resume();
			}
			else
			{
				scripts.start();
			}
		});
		button(UbIcons.pause(16), "Pause the script", scripts::pause);
		button(UbIcons.stop(16), "Stop the script", scripts::stop);
		button(UbIcons.folder(16), "Script Manager", () -> UbScriptPicker.open(owner, scripts));
		button(UbIcons.status(16), "UB Status", () -> UbStatusWindow.open(owner));
		button(UbIcons.logs(16), "Logs", () -> UbLogWindow.open(owner));
		button(UbIcons.refresh(16), "Refresh", onRefresh);
		button(UbIcons.people(16), "Account Manager", openAccounts);
		mouse = button(mouseOff, "Auto-lock mouse while a script runs", () ->
		{
			runtime.setAutoLockMouse(!runtime.autoLockMouse());
			refresh();
		});
		button(UbIcons.antiban(16), "Anti-Ban Live", () -> UbAntiBanWindow.open(owner));
		button(UbIcons.settings(16), "Client Settings", openSettings);
		status.setFont(UbTheme.UI);
		status.setBorder(new EmptyBorder(0, 8, 0, 0));
		// One row: a status longer than the room left is cut short with an ellipsis.
		status.setMinimumSize(new Dimension(0, 0));
		add(status);
		refresh();
	}

	/** Re-reads the mouse lock glyph and the status line. */
	public void refresh()
	{
		mouse.setIcon(runtime.autoLockMouse() ? mouseOn : mouseOff);
		status.setText(runtime.displayStatus());
		status.setForeground(runtime.flashing() ? UbTheme.ACCENT_HI : UbTheme.FG);
	}

	@Override
	public void addNotify()
	{
		super.addNotify();
		timer.start();
	}

	@Override
	public void removeNotify()
	{
		timer.stop();
		super.removeNotify();
	}

	private JButton button(Icon icon, String tip, Runnable act)
	{
		JButton b = new JButton(icon);
		b.setToolTipText(tip);
		b.setContentAreaFilled(false);
		b.setBorder(new EmptyBorder(3, 4, 3, 4));
		b.setFocusPainted(false);
		// The game canvas keeps the keyboard focus.
		b.setFocusable(false);
		b.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		b.addActionListener(e -> act.run());
		add(b);
		return b;
	}
}
