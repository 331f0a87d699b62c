/*
 * Combines a drawing palette in a scroll pane with a vertical toolbar of its tools. Every map,
 * location, listener, commit and date filter call passes straight through to the palette. The five
 * mode buttons are each linked to the other four and the pencil starts pressed, while the image
 * and clear buttons stand alone.
 */
package com.renriRo.ranchManager.ui.location.editor.maps;

import com.renriRo.ranchManager.data.location.Location;
import com.renriRo.ranchManager.ui.location.editor.RHShapeCollection;
import com.renriRo.ranchManager.ui.location.editor.event.MapChangeListener;
import com.renriRo.ranchManager.ui.widgets.DateEntryField;
import com.renriRo.ranchManager.ui.widgets.RadioRolloverToolBarButton;
import com.renriRo.ranchManager.ui.widgets.RolloverToolBarButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.border.LineBorder;

public class MapEditor extends JPanel
{
	public MapEditor()
	{
		super();

		setLayout(new BorderLayout());
		setBorder(new LineBorder(Color.black, 1));

		//create the map palette
		m_palette = new MapEditorPalette();
		m_palette.setMinimumSize(new Dimension(150, 150));
		JScrollPane scrollPane = new JScrollPane(m_palette);
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		add(scrollPane, BorderLayout.CENTER);

		//create the tool bar buttons for the palette actions
		JToolBar tb = new JToolBar(JToolBar.VERTICAL);
		tb.setFloatable(false);

		RadioRolloverToolBarButton btn1 = new RadioRolloverToolBarButton(m_palette.getPencilAction());
		RadioRolloverToolBarButton btn2 = new RadioRolloverToolBarButton(m_palette.getLineAction());
		RadioRolloverToolBarButton btn3 = new RadioRolloverToolBarButton(m_palette.getRectangleAction());
		RadioRolloverToolBarButton btn4 = new RadioRolloverToolBarButton(m_palette.getSelectAction());
		RadioRolloverToolBarButton btn5 = new RadioRolloverToolBarButton(m_palette.getLinkAction());
		RolloverToolBarButton btn6 = new RolloverToolBarButton(m_palette.getImageAction());

		// Each mode button is linked to all four others; a new mode button must be linked both
		// ways with each of them.
		btn1.linkButton(btn2);
		btn1.linkButton(btn4);
		btn1.linkButton(btn3);
		btn1.linkButton(btn5);

		btn2.linkButton(btn1);
		btn2.linkButton(btn4);
		btn2.linkButton(btn3);
		btn2.linkButton(btn5);

		btn3.linkButton(btn1);
		btn3.linkButton(btn4);
		btn3.linkButton(btn2);
		btn3.linkButton(btn5);

		btn4.linkButton(btn2);
		btn4.linkButton(btn1);
		btn4.linkButton(btn3);
		btn4.linkButton(btn5);

		btn5.linkButton(btn1);
		btn5.linkButton(btn2);
		btn5.linkButton(btn3);
		btn5.linkButton(btn4);

		// Pencil starts pressed, and the palette is handed that same button.
		btn1.press();

		m_palette.setPencilButton(btn1);

		tb.add(btn1);
		tb.add(btn2);
		tb.add(btn3);
		tb.add(btn4);
		tb.add(btn5);
		tb.add(btn6);

		RolloverToolBarButton clearButton = new RolloverToolBarButton(m_palette.getClearAction());

		tb.add(clearButton);

		add(tb, BorderLayout.WEST);
	}

	public void cleanUI()
	{
		m_palette.cleanUI();
		removeAll();
	}

	/**
	 * Takes the shape collection of a map rather than the Map itself, since MapEditorPanel handles
	 * the name.
	 */
	public void setMap(RHShapeCollection entity)
	{
		m_palette.setMap(entity);
	}

	public void setEntity(Location entity)
	{
		m_palette.setEntity(entity);
	}

	public RHShapeCollection getMap()
	{
		return m_palette.getMap();
	}

	public void addMapChangeListener(MapChangeListener listener)
	{
		m_palette.addMapChangeListener(listener);
	}

	public void removeMapChangeListener(MapChangeListener listener)
	{
		m_palette.removeMapChangeListener(listener);
	}

	public void commitChanges()
	{
		// Pushes pending palette edits into its map; MapEditorPanel calls this before getMap when
		// saving.
		m_palette.commitChanges();
	}

	public void setDateFilterValue(DateEntryField value)
	{
		m_palette.setDateFilterValue(value);
	}

	private MapEditorPalette m_palette = null;
}
