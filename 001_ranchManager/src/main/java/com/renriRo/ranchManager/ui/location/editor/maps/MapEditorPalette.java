/*
 * Edits a map, a collection of shapes, with the mouse. setMap takes a clone of the given
 * collection, the mouse handlers add, select and move shapes in that copy according to the tool
 * that the ToolAction buttons set, and getMap hands back another clone. A press records the drag
 * start, each drag moves the drag end while drawing pencil strokes or moving the selection, and
 * the release commits a line, rectangle, selection or link. Changes to the shapes are announced to
 * the MapChangeListeners; selecting alone is not. setEntity and setDateFilterValue must be given
 * before links can be placed or their tips shown.
 */
package com.renriRo.ranchManager.ui.location.editor.maps;

import com.renriRo.ranchManager.data.location.FencedLocation;
import com.renriRo.ranchManager.data.location.FencedLocationID;
import com.renriRo.ranchManager.data.location.Location;
import com.renriRo.ranchManager.ui.location.UIConstants;
import com.renriRo.ranchManager.ui.location.editor.RHImage;
import com.renriRo.ranchManager.ui.location.editor.RHLine;
import com.renriRo.ranchManager.ui.location.editor.RHLocationLink;
import com.renriRo.ranchManager.ui.location.editor.RHRectangle;
import com.renriRo.ranchManager.ui.location.editor.RHShape;
import com.renriRo.ranchManager.ui.location.editor.RHShapeCollection;
import com.renriRo.ranchManager.ui.location.editor.event.MapChangeEvent;
import com.renriRo.ranchManager.ui.location.editor.event.MapChangeListener;
import com.renriRo.ranchManager.ui.main.RanchManagerErrorDialog;
import com.renriRo.ranchManager.ui.widgets.DateEntryField;
import com.renriRo.ranchManager.ui.widgets.RadioRolloverToolBarButton;
import com.renriRo.ranchManager.utils.LogService;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.ToolTipManager;

/**
 * The drawing surface of a map. The pencil draws freehand, the line tool straight lines, the
 * rectangle tool boxes, the link tool places a marker linked to a fenced location of the location,
 * and the select tool picks the shapes inside a dragged rectangle, which can then be dragged to
 * move them or removed with Delete. The image action places an image file and clear removes every
 * shape. A link's tool tip lists the fenced location's residents on the filter date. Each change
 * is told to the MapChangeListeners.
 */
public class MapEditorPalette extends JComponent implements MouseListener, MouseMotionListener
{
	public MapEditorPalette()
	{
		setPreferredSize(new Dimension(600, 400));
		// The palette must be focusable for Delete and Backspace to reach its key listener;
		// mousePressed asks for the focus.
		setFocusable(true);
		addMouseListener(this);
		addMouseMotionListener(this);
		// Once registered, Swing asks getToolTipText for the text at the mouse position.
		ToolTipManager.sharedInstance().registerComponent(this);
		addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent e)
			{
				// Delete and Backspace both remove the selection; with nothing selected the key is
				// ignored and no change is reported.
				if ((e.getKeyCode() == KeyEvent.VK_DELETE || e.getKeyCode() == KeyEvent.VK_BACK_SPACE) && !m_selected.isEmpty())
				{
					// The selected shapes were taken from the map's own shape list when selecting,
					// so each is removed from the map itself.
					for (int i = 0; i < m_selected.size(); i++)
						m_map.removeShape((RHShape)m_selected.elementAt(i));
					m_selected.removeAllElements();
					repaint();
					fireMapChangedEvent();
				}
			}
		});
	}

	public Action getPencilAction()
	{
		return m_pencilAction;
	}

	public Action getLineAction()
	{
		return m_lineAction;
	}

	public Action getRectangleAction()
	{
		return m_rectangleAction;
	}

	public Action getSelectAction()
	{
		return m_selectAction;
	}

	public Action getLinkAction()
	{
		return m_linkAction;
	}

	public Action getImageAction()
	{
		return m_imageAction;
	}

	public Action getClearAction()
	{
		return m_clearAction;
	}

	/**
	 * The pencil's button, pressed again when another map is shown.
	 */
	public void setPencilButton(RadioRolloverToolBarButton button)
	{
		m_pencilButton = button;
	}

	public void setDateFilterValue(DateEntryField value)
	{
		m_dateFilter = value;
	}

	/**
	 * The location whose fenced locations the links point to.
	 */
	public void setEntity(Location entity)
	{
		m_location = entity;
	}

	/**
	 * Edits a copy of the shapes with the pencil; getMap returns the edited copy.
	 */
	public void setMap(RHShapeCollection map)
	{
		// The clone keeps the caller's collection unchanged while editing; the tool goes back to
		// the pencil and its button is pressed so the tool bar shows the same tool.
		m_map = (RHShapeCollection)map.cloneShape();
		m_tool = PENCIL;
		if (m_pencilButton != null)
			m_pencilButton.press();
		// Drops any drag and selection left from the previous map, whose shapes are no longer in
		// m_map.
		commitChanges();
	}

	public RHShapeCollection getMap()
	{
		// A second clone, so later edits here do not reach the map returned.
		return (RHShapeCollection)m_map.cloneShape();
	}

	/**
	 * Ends a drag still in progress and drops the selection.
	 */
	public void commitChanges()
	{
		// With no drag start, drag and release events are ignored until the next press.
		m_dragStart = null;
		m_dragEnd = null;
		m_selected.removeAllElements();
		repaint();
	}

	public void cleanUI()
	{
		ToolTipManager.sharedInstance().unregisterComponent(this);
		removeMouseListener(this);
		removeMouseMotionListener(this);
		m_listeners.removeAllElements();
	}

	public void addMapChangeListener(MapChangeListener l)
	{
		m_listeners.add(l);
	}

	public void removeMapChangeListener(MapChangeListener l)
	{
		m_listeners.remove(l);
	}

	protected void fireMapChangedEvent()
	{
		MapChangeEvent ev = new MapChangeEvent(this);
		// One event object is passed to every listener, in the order they were added.
		for (int i = 0; i < m_listeners.size(); i++)
			((MapChangeListener)m_listeners.elementAt(i)).mapChanged(ev);
	}

	/**
	 * Places a marker at the point linked to the fenced location of the location.
	 */
	void addLink(Point point, FencedLocation fencedLocation)
	{
		// mouseReleased passes the point where the drag started.
		RHLocationLink link = new RHLocationLink(point.x, point.y);
		FencedLocationID id = new FencedLocationID();
		// The link keeps the ids of the location and of the chosen fenced location rather than the
		// objects.
		id.setFencedLocation(m_location.getUniqueId(), fencedLocation.getUniqueId());
		link.setLocationID(id);
		m_map.addShape(link);
		repaint();
		fireMapChangedEvent();
	}

	/**
	 * Over a link, the residents of its fenced location on the filter date.
	 */
	public String getToolTipText(MouseEvent e)
	{
		Vector shapes = m_map.getShapes();
		// Scans from the end of the shape list, so where links overlap the one latest in the list
		// gives the tip; away from every link the answer is null and no tip shows.
		for (int i = shapes.size() - 1; i >= 0; i--)
		{
			if (shapes.elementAt(i) instanceof RHLocationLink && ((RHLocationLink)shapes.elementAt(i)).containsPoint(e.getPoint()))
				return ((RHLocationLink)shapes.elementAt(i)).getToolTipText(m_dateFilter.getDate());
		}
		return null;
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
			// Each shape's box comes from its top left corner and size, and union widens the
			// total: boxes at (0,0) sized 10 by 10 and at (20,5) sized 5 by 5 give (0,0) sized 25
			// by 10.
			Rectangle r = new Rectangle(shape.getTopLeft(), shape.getDimension());
			bounds = (bounds == null) ? r : bounds.union(r);
		}
		return bounds;
	}

	public void paintComponent(Graphics g)
	{
		g.setColor(Color.white);
		g.fillRect(0, 0, getWidth(), getHeight());
		m_map.draw(this, g);
		g.setColor(Color.blue);
		Rectangle bounds = selectionBounds();
		if (bounds != null)
			g.drawRect(bounds.x - 2, bounds.y - 2, bounds.width + 4, bounds.height + 4);
		// No preview while moving, since the moved shapes show the drag, and none for the pencil,
		// whose strokes are already in the map.
		if (m_dragStart != null && m_dragEnd != null && !m_moving)
		{
			// Preview shapes are built on each repaint and never added to the map. Dragging up or
			// left gives the rectangle a negative size: from (50,50) to (20,30) it is -30 wide and
			// -20 high.
			if (m_tool == LINE)
				new RHLine(m_dragStart.x, m_dragStart.y, m_dragEnd.x, m_dragEnd.y, POINT_SIZE).draw(g);
			else if (m_tool == RECTANGLE)
				new RHRectangle(m_dragStart.x, m_dragStart.y, m_dragEnd.x - m_dragStart.x, m_dragEnd.y - m_dragStart.y, POINT_SIZE).draw(g);
			else if (m_tool == SELECT)
			{
				// Adding the end point to a rectangle at the start point covers either drag
				// direction: from (50,50) to (20,30) it becomes (20,30) sized 30 by 20.
				Rectangle r = new Rectangle(m_dragStart);
				r.add(m_dragEnd);
				g.drawRect(r.x, r.y, r.width, r.height);
			}
		}
	}

	public void mousePressed(MouseEvent e)
	{
		requestFocusInWindow();
		// Both ends start at the press point, so a click without a drag leaves them equal and the
		// line and rectangle tools add nothing on release.
		m_dragStart = e.getPoint();
		m_dragEnd = e.getPoint();
		// Tracks whether this gesture changed the map, so the release reports at most one change.
		m_changed = false;
		Rectangle bounds = selectionBounds();
		// With the select tool, a press inside the selection's bounds starts a move; a press
		// anywhere else drops the selection and starts a new selection rectangle.
		m_moving = m_tool == SELECT && bounds != null && bounds.contains(e.getPoint());
		if (m_tool == SELECT && !m_moving)
			m_selected.removeAllElements();
		repaint();
	}

	public void mouseDragged(MouseEvent e)
	{
		// Drags with no press recorded, such as after commitChanges mid drag, are ignored.
		if (m_dragStart == null)
			return;
		Point p = e.getPoint();
		if (m_tool == PENCIL)
		{
			// Each drag event adds a short line from the previous point to this one, so one
			// freehand stroke becomes many lines in the map.
			m_map.addShape(new RHLine(m_dragEnd.x, m_dragEnd.y, p.x, p.y, POINT_SIZE));
			m_changed = true;
		}
		else if (m_moving)
		{
			for (int i = 0; i < m_selected.size(); i++)
				((RHShape)m_selected.elementAt(i)).translate(p.x - m_dragEnd.x, p.y - m_dragEnd.y);
			m_changed = true;
		}
		m_dragEnd = p;
		repaint();
	}

	public void mouseReleased(MouseEvent e)
	{
		if (m_dragStart == null)
			return;
		// Passing the release through mouseDragged takes the pencil stroke or the move to the
		// final position before the gesture is committed.
		mouseDragged(e);
		Point start = m_dragStart;
		// A drag that ends where it started adds no line or rectangle.
		if (m_tool == LINE && !start.equals(m_dragEnd))
		{
			m_map.addShape(new RHLine(start.x, start.y, m_dragEnd.x, m_dragEnd.y, POINT_SIZE));
			m_changed = true;
		}
		else if (m_tool == RECTANGLE && !start.equals(m_dragEnd))
		{
			m_map.addShape(new RHRectangle(start.x, start.y, m_dragEnd.x - start.x, m_dragEnd.y - start.y, POINT_SIZE));
			m_changed = true;
		}
		else if (m_tool == SELECT && !m_moving)
		{
			Rectangle r = new Rectangle(start);
			r.add(m_dragEnd);
			Vector shapes = m_map.getShapes();
			for (int i = 0; i < shapes.size(); i++)
			{
				RHShape shape = (RHShape)shapes.elementAt(i);
				// Edges go top, left, bottom, right: the rectangle (20,30) sized 30 by 20 is
				// passed as 30, 20, 50, 50.
				if (shape.isContainedBy(r.y, r.x, r.y + r.height, r.x + r.width))
					m_selected.add(shape);
			}
		}
		// The drag state is cleared before the change event and the link dialog, so neither sees a
		// drag in progress.
		m_dragStart = null;
		m_dragEnd = null;
		m_moving = false;
		repaint();
		if (m_changed)
			fireMapChangedEvent();
		// The link tool acts only on release, at the press point; with no location, or one without
		// fenced locations, it does nothing, and cancelling the choice adds no link.
		if (m_tool == LINK && m_location != null && m_location.getFencedLocations().length > 0)
		{
			// the fenced location to link is asked for once the mouse is released
			FencedLocation[] choices = m_location.getFencedLocations();
			Object chosen = JOptionPane.showInputDialog(this, UIConstants.loadString("S_LINK_LOCATION_LABEL"), UIConstants.loadString("S_LINK_TIP"),
				JOptionPane.QUESTION_MESSAGE, null, choices, choices[0]);
			if (chosen != null)
				addLink(start, (FencedLocation)chosen);
		}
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

	/**
	 * Makes its tool the current one.
	 */
	class ToolAction extends AbstractAction
	{
		ToolAction(int tool, String imageKey, String tipKey)
		{
			super("", UIConstants.loadImage(imageKey));
			putValue(SHORT_DESCRIPTION, UIConstants.loadString(tipKey));
			m_actionTool = tool;
		}

		public void actionPerformed(ActionEvent e)
		{
			// Choosing a tool ends any drag and drops the selection, so a selection never carries
			// over to another tool.
			m_tool = m_actionTool;
			commitChanges();
		}

		private int m_actionTool;
	}

	/**
	 * Places a chosen image file at the top left corner.
	 */
	class ImageAction extends AbstractAction
	{
		ImageAction()
		{
			super("", UIConstants.loadImage("I_IMAGE"));
			putValue(SHORT_DESCRIPTION, UIConstants.loadString("S_IMAGE_TIP"));
		}

		public void actionPerformed(ActionEvent e)
		{
			try
			{
				JFileChooser chooser = new JFileChooser();
				if (chooser.showOpenDialog(MapEditorPalette.this) != JFileChooser.APPROVE_OPTION)
					return;
				// The image goes at the top left corner, (0,0).
				m_map.addShape(new RHImage(chooser.getSelectedFile().getPath(), 0, 0));
				repaint();
				fireMapChangedEvent();
			}
			catch (Throwable exc)
			{
				// Any exception from the chooser, the new shape or a listener is logged and shown
				// in the error dialog.
				RanchManagerErrorDialog.displayError(LogService.error(this, exc, exc.getMessage()));
			}
		}
	}

	class ClearAction extends AbstractAction
	{
		ClearAction()
		{
			super("", UIConstants.loadImage("I_CLEAR"));
			putValue(SHORT_DESCRIPTION, UIConstants.loadString("S_CLEAR_TIP"));
		}

		public void actionPerformed(ActionEvent e)
		{
			// commitChanges then drops the selection, which would still hold the shapes just
			// removed.
			m_map.removeAllShapes();
			commitChanges();
			fireMapChangedEvent();
		}
	}

	/**
	 * The tools, as values of m_tool.
	 */
	static final int PENCIL = 0;
	static final int LINE = 1;
	static final int RECTANGLE = 2;
	static final int SELECT = 3;
	static final int LINK = 4;
	/** The width of the lines drawn. */
	static final int POINT_SIZE = 2;

	/**
	 * The current tool, set by the ToolActions and by setMap.
	 */
	int m_tool = PENCIL;
	private Action m_pencilAction = new ToolAction(PENCIL, "I_PENCIL", "S_PENCIL_TIP");
	private Action m_lineAction = new ToolAction(LINE, "I_LINE", "S_LINE_TIP");
	private Action m_rectangleAction = new ToolAction(RECTANGLE, "I_RECTANGLE", "S_RECTANGLE_TIP");
	private Action m_selectAction = new ToolAction(SELECT, "I_SELECT", "S_SELECT_TIP");
	private Action m_linkAction = new ToolAction(LINK, "I_LINK", "S_LINK_TIP");
	private Action m_imageAction = new ImageAction();
	private Action m_clearAction = new ClearAction();
	private RadioRolloverToolBarButton m_pencilButton = null;
	private DateEntryField m_dateFilter = null;
	private Location m_location = null;
	private RHShapeCollection m_map = new RHShapeCollection();
	/**
	 * Shapes of m_map chosen with the select tool, moved or deleted together.
	 */
	private Vector /*RHShape*/ m_selected = new Vector();
	/**
	 * Both ends are null when no gesture is in progress.
	 */
	private Point m_dragStart = null;
	private Point m_dragEnd = null;
	/**
	 * True while a select-tool drag moves the selection rather than drawing a selection rectangle.
	 */
	private boolean m_moving = false;
	private boolean m_changed = false;
	private Vector /*MapChangeListener*/ m_listeners = new Vector();
}
