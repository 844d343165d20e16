package ub.account;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.io.IOException;
import java.util.Collections;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import net.runelite.client.util.JagexCredentialEnv;

import ub.UbPaths;
import ub.UbRuntime;
import ub.log.UbLog;
import ub.login.UbLogin;
import ub.ui.UbSwing;
import ub.ui.UbTheme;

/** Account Manager: the accounts of {@code accounts.csv}, edited, saved and logged in. */
public final class UbAccountWindow
{
	private final UbRuntime runtime;
	private final UbLogin login;
	private final DefaultListModel<UbAccount> model = new DefaultListModel<>();
	private final JList<UbAccount> list = new JList<>(model);
	private final JTextField[] fields = new JTextField[UbAccounts.COLUMNS.length];
	private final JLabel session = UbSwing.muted("");
	private UbAccount current;

	private UbAccountWindow(Window owner, UbRuntime runtime, UbLogin login)
	{
		this.runtime = runtime;
		this.login = login;
		UbAccounts.load(UbPaths.accountsFile()).forEach(model::addElement);
		JComponent[] cells = new JComponent[fields.length * 2];
		for (int i = 0; i < fields.length; i++)
		{
			cells[2 * i] = UbSwing.muted(UbAccounts.COLUMNS[i]);
			cells[2 * i + 1] = fields[i] = UbSwing.field("", 18);
		}
		JPanel body = UbSwing.section("Account Manager", "Saved to " + UbPaths.accountsFile());
		UbSwing.add(body, UbSwing.grid(0, 2, cells),
			UbSwing.grid(1, 0, UbSwing.fill("Add", this::add), UbSwing.fill("Remove", this::remove), UbSwing.fill("Save", this::save)),
			UbSwing.grid(1, 0, UbSwing.fill("Log in", this::logIn), UbSwing.fill("Log off Jagex session", this::logOff)),
			session);
		showSession();
		list.setBackground(UbTheme.BG);
		list.setForeground(UbTheme.FG);
		list.setFont(UbTheme.UI);
		list.setSelectionBackground(UbTheme.ACCENT);
		list.addListSelectionListener(e ->
		{
			store();
			current = list.getSelectedValue();
			for (int i = 0; i < fields.length; i++)
			{
				fields[i].setText(current == null ? "" : UbAccounts.values(current)[i]);
			}
		});
		JScrollPane scroll = new JScrollPane(list);
		scroll.setPreferredSize(new Dimension(200, 0));
		JPanel all = new JPanel(new BorderLayout());
		all.setOpaque(false);
		all.add(scroll, BorderLayout.WEST);
		all.add(body);
		UbSwing.dialog(owner, "Account Manager", all);
	}

	/** Opens the Account Manager over {@code owner}; call on the event thread. */
	public static void open(Window owner, UbRuntime runtime, UbLogin login)
	{
		new UbAccountWindow(owner, runtime, login);
	}

	private void store()
	{
		if (current != null)
		{
			for (int i = 0; i < fields.length; i++)
			{
				UbAccounts.set(current, UbAccounts.COLUMNS[i], fields[i].getText());
			}
			list.repaint();
		}
	}

	private void add()
	{
		UbAccount a = new UbAccount();
		model.addElement(a);
		list.setSelectedValue(a, true);
	}

	private void remove()
	{
		UbAccount gone = current;
		current = null;
		model.removeElement(gone);
	}

	private void save()
	{
		store();
		try
		{
			UbAccounts.save(UbPaths.accountsFile(), Collections.list(model.elements()));
			runtime.flash("Accounts saved");
		}
		catch (IOException e)
		{
			UbLog.error("save accounts", e);
			runtime.flash("Could not save accounts");
		}
	}

	private void logIn()
	{
		store();
		login.login(current);
	}

	private void logOff()
	{
		boolean cleared = JagexCredentialEnv.clear();
		showSession();
		runtime.flash(cleared ? "Jagex session logged off" : "Jagex session still set in the environment");
	}

	private void showSession()
	{
		session.setText(JagexCredentialEnv.hasValidSession()
			? "Jagex session: " + JagexCredentialEnv.displayName() : "No Jagex session loaded");
	}
}
