/*
 * Lets the user draw a brand as a collection of shapes on a canvas, with a vertical toolbar that
 * picks the pencil, line or select tool, plus a clear button. The editor works on its own
 * collection, m_brand. setEntity and getBrand pass it in and out through cloneShape. The inner
 * Canvas turns mouse input into shapes: a press records the start point, a drag extends a stroke
 * or moves the selection, and a release adds a line or picks shapes. The fields m_tool, the two
 * drag points, m_moving and m_selected are shared between the toolbar actions and the canvas.
 */
package com.renriRo.ranchManager.ui.owner;

import com.renriRo.ranchManager.ui.owner.event.BrandChangeEvent;
import com.renriRo.ranchManager.ui.owner.event.BrandChangeListener;
import com.renriRo.ranchManager.ui.widgets.RadioRolloverToolBarButton;
import com.renriRo.ranchManager.ui.widgets.RolloverToolBarButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.border.LineBorder;

/**
 * Draws a brand with the ui.owner shapes: the pencil draws freehand, the line tool straight
 * lines, and the select tool picks the shapes inside a dragged rectangle, which can then be
 * dragged to move them or removed with Delete. Clear removes every shape. Each change is told to
 * the BrandChangeListeners.
 */
public class BrandEditor extends JPanel
{
	public BrandEditor()
	{
		super(new BorderLayout());
		setBorder(new LineBorder(Color.black, 1));

		m_canvas = new Canvas();
		add(m_canvas, BorderLayout.CENTER);

		JToolBar tb = new JToolBar(JToolBar.VERTICAL);
		tb.setFloatable(false);
		// Each ToolAction carries its tool code; pressing a button sets m_tool, which starts as
		// PENCIL to match the first pressed button.
		RadioRolloverToolBarButton pencil = new RadioRolloverToolBarButton(new ToolAction(PENCIL, UIConstants.I_PENCIL));
		RadioRolloverToolBarButton line = new RadioRolloverToolBarButton(new ToolAction(LINE, UIConstants.I_LINE));
		RadioRolloverToolBarButton select = new RadioRolloverToolBarButton(new ToolAction(SELECT, UIConstants.I_SELECT));
		pencil.linkButton(line);
		pencil.linkButton(select);
		line.linkButton(pencil);
		line.linkButton(select);
		select.linkButton(pencil);
		select.linkButton(line);
		// Pencil is the starting tool.
		pencil.press();
		tb.add(pencil);
		tb.add(line);
		tb.add(select);
		// Clear is a plain button outside the linked tool buttons, so pressing it leaves the
		// current tool unchanged.
		tb.add(new RolloverToolBarButton(new ClearAction()));
		add(tb, BorderLayout.WEST);
	}

	/**
	 * Edits a copy of the shapes; getBrand returns the edited copy.
	 */
	public void setEntity(RHShapeCollection brand)
	{
		m_brand = (RHShapeCollection)brand.cloneShape();
		// The old selection points at shapes of the previous collection, so it is dropped.
		m_selected.removeAllElements();
		m_canvas.repaint();
	}

	public RHShapeCollection getBrand()
	{
		return (RHShapeCollection)m_brand.cloneShape();
	}

	/**
	 * Ends a drag still in progress and drops the selection.
	 */
	public void commitChanges()
	{
		// With m_dragStart null, mouseDragged and mouseReleased return at once until the next
		// press.
		m_dragStart = null;
		m_dragEnd = null;
		m_selected.removeAllElements();
		m_canvas.repaint();
	}

	public void cleanUI()
	{
		// Only the canvas's own mouse listeners are removed here; BrandChangeListeners are cleared
		// on the next line.
		m_canvas.removeMouseListener(m_canvas);
		m_canvas.removeMouseMotionListener(m_canvas);
		m_listeners.removeAllElements();
		removeAll();
	}

	public void addBrandChangeListener(BrandChangeListener l)
	{
		m_listeners.add(l);
	}

	public void removeBrandChangeListener(BrandChangeListener l)
	{
		m_listeners.remove(l);
	}

	protected void fireBrandChangedEvent()
	{
		// The event carries m_brand itself, not a clone, so listeners see the live collection.
		BrandChangeEvent ev = new BrandChangeEvent(this, m_brand);
		for (int i = 0; i < m_listeners.size(); i++)
		{
			((BrandChangeListener)m_listeners.elementAt(i)).brandChanged(ev);
		}
	}

	/**
	 * The bounds of the selected shapes, or null when none is selected.
	 */
	private Rectangle selectionBounds()
	{
		Rectangle bounds = null;
		for (int i = 0; i < m_selected.size(); i++)
		{
			RHShape shape = (RHShape)m_selected.elementAt(i);
			Rectangle r = new Rectangle(shape.getTopLeft(), shape.getDimension());
			// Example: shapes at (0,0) size 10x10 and at (20,5) size 5x5 give bounds (0,0) size
			// 25x10.
			bounds = (bounds == null) ? r : bounds.union(r);
		}
		return bounds;
	}

	/**
	 * The drawing surface; it handles the mouse for the current tool and Delete for the selection.
	 */
	class Canvas extends JComponent implements java.awt.event.MouseListener, java.awt.event.MouseMotionListener
	{
		Canvas()
		{
			setPreferredSize(new Dimension(150, 150));
			// The canvas must be focusable for its key listener to receive Delete; mousePressed
			// requests the focus.
			setFocusable(true);
			addMouseListener(this);
			addMouseMotionListener(this);
			addKeyListener(new KeyAdapter()
			{
				public void keyPressed(KeyEvent e)
				{
					// Delete and Backspace both remove every selected shape. With an empty
					// selection nothing happens and no event fires.
					if ((e.getKeyCode() == KeyEvent.VK_DELETE || e.getKeyCode() == KeyEvent.VK_BACK_SPACE) && !m_selected.isEmpty())
					{
						for (int i = 0; i < m_selected.size(); i++)
							m_brand.removeShape((RHShape)m_selected.elementAt(i));
						m_selected.removeAllElements();
						repaint();
						fireBrandChangedEvent();
					}
				}
			});
		}

		public void paintComponent(Graphics g)
		{
			g.setColor(Color.white);
			g.fillRect(0, 0, getWidth(), getHeight());
			// Painting order: white background, the shapes, the blue selection outline with a 2
			// pixel margin, then the drag preview.
			m_brand.draw(g);
			g.setColor(Color.blue);
			Rectangle bounds = selectionBounds();
			if (bounds != null)
				g.drawRect(bounds.x - 2, bounds.y - 2, bounds.width + 4, bounds.height + 4);
			// The preview is drawn only for the line and select tools when no move is under way;
			// pencil strokes go straight into the brand.
			if (m_dragStart != null && m_dragEnd != null && !m_moving)
			{
				if (m_tool == LINE)
					new RHLine(m_dragStart.x, m_dragStart.y, m_dragEnd.x, m_dragEnd.y, POINT_SIZE).draw(g);
				else if (m_tool == SELECT)
				{
					// A Rectangle built from a point has zero size, and add grows it to cover the
					// end point. A drag up or to the left therefore still gives a positive width
					// and height.
					Rectangle r = new Rectangle(m_dragStart);
					r.add(m_dragEnd);
					g.drawRect(r.x, r.y, r.width, r.height);
				}
			}
		}

		public void mousePressed(MouseEvent e)
		{
			// Taking the focus here lets a following Delete reach the key listener.
			requestFocusInWindow();
			m_dragStart = e.getPoint();
			m_dragEnd = e.getPoint();
			m_changed = false;
			Rectangle bounds = selectionBounds();
			// With the select tool, a press inside the current selection bounds starts a move. A
			// press anywhere else clears the selection and starts a new rubber band.
			m_moving = m_tool == SELECT && bounds != null && bounds.contains(e.getPoint());
			if (m_tool == SELECT && !m_moving)
				m_selected.removeAllElements();
			repaint();
		}

		public void mouseDragged(MouseEvent e)
		{
			if (m_dragStart == null)
				return;
			Point p = e.getPoint();
			if (m_tool == PENCIL)
			{
				// Each drag event adds one short segment from the previous point. Example: events
				// at (10,10) and then (13,12) add a line from (10,10) to (13,12).
				m_brand.addShape(new RHLine(m_dragEnd.x, m_dragEnd.y, p.x, p.y, POINT_SIZE));
				m_changed = true;
			}
			else if (m_moving)
			{
				// Shapes move by the offset since the last event, not since the press, so the
				// total movement matches the drag.
				for (int i = 0; i < m_selected.size(); i++)
					((RHShape)m_selected.elementAt(i)).translate(p.x - m_dragEnd.x, p.y - m_dragEnd.y);
				m_changed = true;
			}
			// m_dragEnd is updated only after it has served as the previous point above.
			m_dragEnd = p;
			repaint();
		}

		public void mouseReleased(MouseEvent e)
		{
			if (m_dragStart == null)
				return;
			// Replaying the drag at the release point adds the last pencil segment or move step,
			// and leaves m_dragEnd at the release point.
			mouseDragged(e);
			// A click without movement leaves start and end equal, so no zero-length line is
			// added.
			if (m_tool == LINE && !m_dragStart.equals(m_dragEnd))
			{
				m_brand.addShape(new RHLine(m_dragStart.x, m_dragStart.y, m_dragEnd.x, m_dragEnd.y, POINT_SIZE));
				m_changed = true;
			}
			else if (m_tool == SELECT && !m_moving)
			{
				Rectangle r = new Rectangle(m_dragStart);
				r.add(m_dragEnd);
				Vector shapes = m_brand.getShapes();
				for (int i = 0; i < shapes.size(); i++)
				{
					RHShape shape = (RHShape)shapes.elementAt(i);
					// The rectangle is passed as top, left, bottom, right, and only shapes inside
					// it join the selection.
					if (shape.isContainedBy(r.y, r.x, r.y + r.height, r.x + r.width))
						m_selected.add(shape);
				}
			}
			m_dragStart = null;
			m_dragEnd = null;
			m_moving = false;
			repaint();
			// Making a selection alone does not set m_changed, so it fires no event.
			if (m_changed)
				fireBrandChangedEvent();
		}

		public void mouseMoved(MouseEvent e)
		{
		}

		public void mouseClicked(MouseEvent e)
		{
		}

		public void mouseEntered(MouseEvent e)
		{
		}

		public void mouseExited(MouseEvent e)
		{
		}
	}

	/**
	 * Makes its tool the current one.
	 */
	class ToolAction extends AbstractAction
	{
		ToolAction(int tool, String imageKey)
		{
			super("", UIConstants.loadImage(imageKey));
			m_actionTool = tool;
		}

		public void actionPerformed(ActionEvent e)
		{
			// Switching tools ends any drag and drops the selection through commitChanges.
			m_tool = m_actionTool;
			commitChanges();
		}

		private int m_actionTool;
	}

	class ClearAction extends AbstractAction
	{
		ClearAction()
		{
			super("", UIConstants.loadImage(UIConstants.I_CLEAR));
		}

		public void actionPerformed(ActionEvent e)
		{
			// The event fires even when the brand was already empty.
			m_brand.removeAllShapes();
			commitChanges();
			fireBrandChangedEvent();
		}
	}

	/**
	 * Compared with m_tool in the canvas handlers and set through ToolAction.
	 */
	static final int PENCIL = 0;
	static final int LINE = 1;
	static final int SELECT = 2;
	/** The width of the lines drawn. */
	static final int POINT_SIZE = 3;

	Canvas m_canvas = null;
	int m_tool = PENCIL;
	private RHShapeCollection m_brand = new RHShapeCollection();
	private Vector /*RHShape*/ m_selected = new Vector();
	private Point m_dragStart = null;
	private Point m_dragEnd = null;
	private boolean m_moving = false;
	/**
	 * Reset on every press, and set by any drag or release that altered the brand.
	 */
	private boolean m_changed = false;
	private Vector /*BrandChangeListener*/ m_listeners = new Vector();
}
