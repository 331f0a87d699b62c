package com.renriRo.ranchManager.ui.widgets;

import com.renriRo.ranchManager.utils.LogService;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Support class for drag/drop.
 */
public class DragHelper
	extends JPanel
	implements MouseListener, MouseMotionListener {


	/**
	 * 'LayoutManager' used when dragging.  The drag
	 * component is added to the GlassPane, so the
	 * GlassPane's layout manager is used to layout the
	 * component.  This 'LayoutManager' does not move
	 * components, so they stay at the location they were given.
	 */
	public class DragAndDropLayoutManager implements LayoutManager {

		/**
		 * Default constructor
		 */
		public DragAndDropLayoutManager() {}
		public void addLayoutComponent(String name, Component comp) {}
		/**
		 * Intentionally empty, so drag components keep the positions set by setLocation.
		 */
		public void layoutContainer(Container parent) {}

		/**
		 * Calculates the minimum size dimensions for the
		 * specified container, given the components it contains.
		 *
		 * @param parent 			The container layout to be laid out.
		 * @return					size of this layout manager if 'parent'
		 *							component were to be laid out.
		 *
		 */
		public Dimension minimumLayoutSize(Container parent) {
			return parent.getSize();
		}

		/**
		 * Calculates the preferred size dimensions for the
		 * specified container, given the components it contains.
		 *
		 * @param parent 			The container to be laid out.
		 * @return					size of this layout manager if 'parent'
		 *							component were to be laid out.
		 *
		 */
		public Dimension preferredLayoutSize(Container parent) {
			return parent.getSize();
		}
		public void removeLayoutComponent(Component comp) {}
	}


	/**
	 * Constructor.
	 */
	public DragHelper() {
		super();
		m_handlerList = new Vector(10, 3);
		setLayout(new DragAndDropLayoutManager());
		setOpaque(false);
	}

	/**
	 * Constructor.
	 *
	 * @param	dragDropWindow	window on which the drag/drop takes place.
	 */
	public DragHelper(Window dragDropWindow) {
		super();
		m_handlerList = new Vector(10, 3);
		setLayout(new DragAndDropLayoutManager());
		setOpaque(false);
		initialize(dragDropWindow);
	}

	/**
	 * Find the child under the cursor using relative positioning.
	 */
	protected Component getHandlerComponentAt(int x, int y) {
		// Coordinates are relative to this panel; the loop descends to the deepest visible child
		// containing the point.
		Component picked = getComponentAt(x, y);
		if (picked == null) {
			return null;
		}
		Container c = null;
		Point location = picked.getLocation();
		int relX = x;
		int relY = y;
		while (picked instanceof Container) {
			c = (Container)picked; // cast current component
			int count = c.getComponentCount(); // get children
			if (count == 0) { // no children? we are good, we got it
				break;
			}
			// Each level subtracts the chosen child's offset, e.g. point 50,40 in a child at 10,10
			// becomes 40,30.
			relX = relX - location.x; // translate
			relY = relY - location.y;
			Component child = null;
			// search for child that contains mouse pointer
			int i;
			for (i = 0; i < count; i++) {
				child = c.getComponent(i);
				location = child.getLocation();
				int testX = relX - location.x;
				int testY = relY - location.y;
				if (child.contains(testX, testY) && child.isVisible()) {
					picked = child;
					break;
				}
			}
			// if child not found, return component
			if (i == count) {
				return picked;
			}
		}
		return picked;
	}

	/**
	 * Retrieve the single instance of the DragHelper class.
	 *
	 * @return					the single instance of the DragHelper class.
	 */
	public static DragHelper getInstance() {
		// Lazily created and not synchronized, so it must only be called from the event thread.
		if (m_instance == null) {
			m_instance = new DragHelper();
		}
		return m_instance;
	}

	/**
	 * Install this instance as the glass pane of the supplied window.
	 *
	 * @param	applicationFrame	application frame.
	 */
	public void initialize(Window applicationFrame) {
		m_frame = applicationFrame;
		// Only JFrame and JDialog get the glass pane; other window types are stored but see no
		// drag feedback.
		if (m_frame instanceof JFrame) {
			((JFrame)applicationFrame).getRootPane().setGlassPane(this);
		} else if (m_frame instanceof JDialog) {
			((JDialog)applicationFrame).getRootPane().setGlassPane(this);
		}
	}

	/**
	 * Event handler for mouse click events.
	 *
	 * @param	e				mouse event.
	 */
	public void mouseClicked(MouseEvent e) {
	}

	/**
	 * Event handler for mouse drag events.
	 *
	 * @param	e				mouse event.
	 */
	public void mouseDragged(MouseEvent e) {
		if (m_dragObject == null) {
			return;
		}
		if (m_dragComponent == null) {
			return;
		}
		if (!m_dragComponent.isVisible()) {
			m_dragComponent.setVisible(true);
		}
		Component source = (Component)e.getSource();
		// fall back on the handler's visible reference component
		Point translationPoint = new Point(0, 0);
		// A source that is no longer showing, for example one that was scrolled or swapped out, is
		// replaced by its handler's visible reference component plus translation offset.
		if (!source.isShowing()) {
			Enumeration handlers = m_handlerList.elements();
			while (handlers.hasMoreElements()) {
				DragDropHandler handler = (DragDropHandler)handlers.nextElement();
				if (handler.getDragDropComponent() == source) {
					source = handler.getVisibleReferenceComponent();
					translationPoint = handler.getTranslationPoint();
					break;
				}
			}
		}
		// getLocationOnScreen throws when the pane is not showing, so the drag is ignored until it
		// is visible.
		if (!isShowing()) {
			return;
		}
		Point srcLoc = source.getLocationOnScreen();
		srcLoc.translate(translationPoint.x, translationPoint.y);
		Point glassLoc = getLocationOnScreen();
		int x = e.getX() + (srcLoc.x - glassLoc.x);
		int y = e.getY() + (srcLoc.y - glassLoc.y);

		Point screenLocation = new Point(e.getX(), e.getY());
		screenLocation.x = screenLocation.x + source.getLocationOnScreen().x;
		screenLocation.y = screenLocation.y + source.getLocationOnScreen().y;
		// only check the drop target on every fifth drag event
		if (ticker % 5 == 0) {
			ticker = 0;
			Enumeration handlers = m_handlerList.elements();
			while (handlers.hasMoreElements()) {
				DragDropHandler handler = (DragDropHandler)handlers.nextElement();
				Component targetComponent = handler.getDragDropComponent();
				// if invisible, ignore
				if (!targetComponent.isShowing()) {
					continue;
				}
				if (testHandlerComponent(screenLocation, targetComponent)) {
					Point relativeLoc = targetComponent.getLocationOnScreen();
					relativeLoc.x = screenLocation.x - relativeLoc.x;
					relativeLoc.y = screenLocation.y - relativeLoc.y;
					if (handler.canDropObject(m_dragObject, source, relativeLoc)) {
						m_dragComponent.setEnabled(true);
					} else {
						m_dragComponent.setEnabled(false);
					}
					break;
				}
			}
		} else {
			ticker++;
		}
		// The 15-pixel x offset keeps the drag image beside the cursor, matching mousePressed.
		m_dragComponent.setLocation(x+15, y);
	}

	/**
	 * Event handler for mouse entered events.
	 *
	 * @param	e				mouse event.
	 */
	public void mouseEntered(MouseEvent e) {
	}

	/**
	 * Event handler for mouse exit events.
	 *
	 * @param	e				mouse event.
	 */
	public void mouseExited(MouseEvent e) {
	}

	/**
	 * Event handler for mouse move events.
	 *
	 * @param	e				mouse event.
	 */
	public void mouseMoved(MouseEvent e) {
	}

	/**
	 * Event handler for mouse press events.
	 *
	 * @param	e				mouse event.
	 */
	public void mousePressed(MouseEvent e) {
		// Only left-button presses start a drag.
		if ((e.getModifiers() & InputEvent.BUTTON1_MASK) == 0) {
			return;
		}
		Point screenLocation = new Point(e.getX(), e.getY());
		Component source = (Component)e.getSource();
		screenLocation.x = screenLocation.x + source.getLocationOnScreen().x;
		screenLocation.y = screenLocation.y + source.getLocationOnScreen().y;
		Enumeration handlers = m_handlerList.elements();
		while (handlers.hasMoreElements()) {
			DragDropHandler handler = (DragDropHandler)handlers.nextElement();
			Component targetComponent = handler.getDragDropComponent();
			if (targetComponent == e.getSource()) {
				Point relativeLoc = new Point(screenLocation);
				relativeLoc.x = relativeLoc.x - targetComponent.getLocationOnScreen().x;
				relativeLoc.y = relativeLoc.y - targetComponent.getLocationOnScreen().y;
				m_dragObject = handler.getDragObject(relativeLoc);
				// A null drag object means nothing draggable sits here; the search moves on to the
				// remaining handlers.
				if (m_dragObject == null) {
					continue;
				}
				m_dragComponent = handler.getDragComponent(m_dragObject);
				if (m_dragComponent != null) {
					Dimension size = m_dragComponent.getPreferredSize();
					m_dragComponent.setSize(size);
					// The pane is shown and the parent validated before getLocationOnScreen, which
					// requires a showing component.
					invalidate();
					setVisible(true);
					getParent().validate();
					Point glassLoc = getLocationOnScreen();
					add(m_dragComponent);
					// hide it until the initial move
					m_dragComponent.setVisible(false);
					// Converts to glass-pane coordinates with the same 15-pixel offset used while
					// dragging.
					screenLocation.x -= (glassLoc.x - 15);
					screenLocation.y -= glassLoc.y;
					m_dragComponent.setLocation(screenLocation);
					repaint();
				}
				break;
			}
		}
	}

	/**
	 * Event handler for mouse release events.
	 *
	 * @param	e				mouse event.
	 */
	public void mouseReleased(MouseEvent e) {
		if (isVisible()) {
			setVisible(false);
		}
		// Feedback is torn down on every release, even when no drag was active.
		removeAll();
		if (m_dragObject == null) {
			return;
		}
		Component source = (Component)e.getSource();
		// fall back on the handler's visible reference component
		Point translationPoint = new Point(0, 0);
		if (!source.isShowing()) {
			Enumeration handlers = m_handlerList.elements();
			while (handlers.hasMoreElements()) {
				DragDropHandler handler = (DragDropHandler)handlers.nextElement();
				if (handler.getDragDropComponent() == source) {
					source = handler.getVisibleReferenceComponent();
					translationPoint = handler.getTranslationPoint();
					break;
				}
			}
		}

		Point screenLocation = source.getLocationOnScreen();
		screenLocation.translate(translationPoint.x, translationPoint.y);
		screenLocation.x = screenLocation.x + e.getX();
		screenLocation.y = screenLocation.y + e.getY();
		Enumeration handlers = m_handlerList.elements();
		while (handlers.hasMoreElements()) {
			DragDropHandler handler = (DragDropHandler)handlers.nextElement();
			Component targetComponent = handler.getDragDropComponent();
			// if invisible, ignore
			if (targetComponent == null || !targetComponent.isShowing()) {
				continue;
			}
			if (testHandlerComponent(screenLocation, targetComponent)) {
				Point relativeLoc = targetComponent.getLocationOnScreen();
				relativeLoc.x = screenLocation.x - relativeLoc.x;
				relativeLoc.y = screenLocation.y - relativeLoc.y;
				// dragCompleted is called on the handler under the pointer whether or not it
				// accepts the drop.
				handler.dragCompleted();
				if (handler.canDropObject(m_dragObject, source, relativeLoc)) {
					try {
						handler.dropObject(m_dragObject, source, relativeLoc);
					} catch (Throwable exc) {
						LogService.error(this, exc, "Error in mouseReleased.");
					}
				}
				// The drag object is cleared once the drop has been offered to the handler.
				m_dragObject = null;
				break;
			}
		}
		// A release with no handler under the pointer also ends the drag.
		m_dragObject = null;
	}

	/**
	 * Register a drag/drop handler with the manager.  This handler
	 * will be offered drop events resulting from drag events
	 * originating from *all* handlers.
	 *
	 * @param	handler			drag/drop handler to be registered.
	 * @see     #unregisterDragDropHandler
	 */
	public void registerDragDropHandler(DragDropHandler handler) {
		Component source = handler.getDragDropComponent();
		// Removing before adding makes repeated registration idempotent, with no duplicate
		// listeners or list entries.
		source.removeMouseListener(this);
		source.removeMouseMotionListener(this);
		m_handlerList.removeElement(handler);
		source.addMouseListener(this);
		source.addMouseMotionListener(this);
		m_handlerList.addElement(handler);
		handler.setDragDropMotionListener(this);
	}

	/**
	 * Tests whether a handler component was the actual target component.
	 *
	 * @param	screenLoc		screen position of mouse event.
	 * @param	target			handlers target component.
	 * @return					true if handler components was under the
	 *							mouse event.
	 */
	protected boolean testHandlerComponent(Point screenLoc, Component target) {
		Component parent = target.getParent();
		Component test = parent;
		while (test != null) {
			// Climbs to the enclosing Frame or Dialog so the hit test starts from the window's
			// full component tree.
			if (test instanceof Frame || test instanceof Dialog) break;
			parent = test;
			test = parent.getParent();
		}
		if (parent == null) {
			return false;
		}
		if (test instanceof Frame || test instanceof Dialog) {
			parent = test;
		}
		if (!parent.isShowing()) {
			return false;
		}
		Point parentLoc = parent.getLocationOnScreen();
		int x = screenLoc.x - parentLoc.x;
		int y = screenLoc.y - parentLoc.y;
		Component picked = parent.getComponentAt(x, y);
		if (picked == null) {
			return false;
		}
		if (picked == target) {
			return true;
		}

		Container c = null;
		Point location = picked.getLocation();
		int relX = x;
		int relY = y;
		while (picked instanceof Container) {
			c = (Container)picked; // cast current component
			int count = c.getComponentCount(); // get children
			if (count == 0) { // no children, stop searching
				break;
			}
			relX = relX - location.x; // translate
			relY = relY - location.y;
			Component child = null;
			// search for child that contains mouse pointer, skipping this glass pane
			int i;
			for (i = 0; i < count; i++) {
				child = c.getComponent(i);
				location = child.getLocation();
				int testX = relX - location.x;
				int testY = relY - location.y;
				if (child.contains(testX, testY) && child.isVisible()) {
					// The glass pane covers everything, so it is skipped to reach the real
					// component beneath.
					if (child != this) {
						picked = child;
						if (picked == target) {
							return true;
						}
						break;
					}
				}
			}
			// if child not found, target is not under the pointer
			if (i == count) {
				return false;
			}
		}
		return false;
	}

	/**
	 * De-register a drag/drop handler.
	 *
	 * @param	handler			drag/drop handler to be de-registered.
	 */
	public void unregisterDragDropHandler(DragDropHandler handler) {
		m_handlerList.removeElement(handler);
		handler.getDragDropComponent().removeMouseListener(this);
		handler.getDragDropComponent().removeMouseMotionListener(this);
	}

	/**
	 * De-register all drag/drop handler.
	 */
	public void unregisterAll() {
		// Components returning null are skipped; the list is cleared afterwards, so iterating by
		// index stays valid.
		for (int idx=0; idx < m_handlerList.size(); ++idx) {
			DragDropHandler handler = (DragDropHandler)m_handlerList.get(idx);
			if (handler.getDragDropComponent() != null) {
				handler.getDragDropComponent().removeMouseListener(this);
				handler.getDragDropComponent().removeMouseMotionListener(this);
			}
		}
		m_handlerList.removeAllElements();
		m_frame = null;
	}

	/*  instance variables */
	private Object m_dragObject = null;
	private static DragHelper m_instance = null;
	private Window m_frame = null;
	private Vector m_handlerList = null;
	private Component m_dragComponent = null;
	private int ticker = 0;

}
