package ub.script;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.nio.file.Path;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import ub.UbPaths;
import ub.ui.UbSwing;
import ub.ui.UbTheme;

/** The Script Manager: the scripts found, the last one preselected; Start runs the chosen one. */
public final class UbScriptPicker
{
	private UbScriptPicker()
	{
	}

	public static JDialog open(Window owner, UbScriptManager mgr)
	{
		DefaultListModel<Path> model = new DefaultListModel<>();
		JList<Path> list = new JList<>(model);
		DefaultListCellRenderer names = new DefaultListCellRenderer();
		list.setCellRenderer((l, p, i, sel, focus) ->
			names.getListCellRendererComponent(l, UbPaths.scripts().relativize(p).toString(), i, sel, focus));
		Runnable fill = () ->
		{
			model.clear();
			mgr.scripts().forEach(model::addElement);
			list.setSelectedValue(mgr.selected(), true);
		};
		fill.run();
		list.addListSelectionListener(e ->
		{
			if (list.getSelectedValue() != null)
			{
				mgr.select(list.getSelectedValue());
			}
		});
		return listDialog(owner, "Script Manager", list,
			UbSwing.fill("Start", mgr::start),
			UbSwing.fill("Refresh", () ->
			{
				mgr.rescan();
				fill.run();
			}));
	}

	/** Shows a dialog with {@code list} over a row of {@code buttons}. */
	public static JDialog listDialog(Window owner, String title, JList<?> list, JButton... buttons)
	{
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.setBackground(UbTheme.BG);
		list.setForeground(UbTheme.FG);
		list.setFont(UbTheme.UI);
		JPanel south = new JPanel();
		south.setBackground(UbTheme.BG_PANEL);
		for (JButton b : buttons)
		{
			south.add(b);
		}
		JScrollPane scroll = new JScrollPane(list);
		scroll.setPreferredSize(new Dimension(420, 320));
		JPanel all = new JPanel(new BorderLayout());
		all.add(scroll, BorderLayout.CENTER);
		all.add(south, BorderLayout.SOUTH);
		return UbSwing.dialog(owner, title, all);
	}
}
