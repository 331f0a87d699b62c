package com.renriRo.ranchManager.ui.widgets;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseMotionListener;

/**
 * Interface that a class must implement in order to provide
 * drag/drop functionality.
 */
public interface DragDropHandler {


	/**
	 * Retrieve the component to be used as the drag/drop source.
	 *
	 * @return					component to be used as the drag/drop source.
	 */
	public Component getDragDropComponent();

	/**
	 * Retrieve the object provided by this handler to be dragged/dropped.
	 *
	 * @param	location		location of mouse event.
	 * @return					object to be dragged/dropped.
	 */
	public Object getDragObject(Point location);

	/**
	 * Retrieve the component that visually represents the dragged object.
	 *
	 * @param	dragObject	the drag object.
	 * @return					drag visual representation.
	 */
	public Component getDragComponent(Object dragObject);

	/**
	 * Drop an object on this handler.
	 *
	 * @param	dropObject		object to be dropped on this handler.
	 * @param	source			component from which events originated.
	 * @param	location		location of mouse event in handler components coordinates.
	 */
	public void dropObject(Object dropObject, Component source, Point location);

	/**
	 * Determine whether an object can be dropped on this handler.
	 *
	 * @param	dropObject		object to be dropped on this handler.
	 * @param	source			component from which events originated.
	 * @param	location		location of mouse event in handler components coordinates.
	 * @return					true if this object can be dropped on this handler.
	 */
	public boolean canDropObject(Object dropObject, Component source, Point location);

	/**
	 * Called by framework to notify the handler that the drag has
	 * completed.  This can be used by handlers to update UI.
	 */
	public void dragCompleted();

	/**
	 * Sets a mouse motion listener for drag/drop objects to use.
	 *
	 * @param	listener		mouse motion listener handler.
	 */
	public void setDragDropMotionListener(MouseMotionListener listener);

	/**
	 * Provides the parent with a hook into this handler component.
	 *
	 * @return					mouse motion listener handler of the
	 *							parent, or null.
	 */
	public MouseMotionListener getDragDropMotionListener();

	/**
	 * Offset applied to the location of getVisibleReferenceComponent()
	 * when translating coordinates. Return (0, 0) if no offset is needed.
	 *
	 * @return Point for translating coordinates.
	 */
	public Point getTranslationPoint();

	/**
	 * Retrieve the visible component used as reference for coordinates
	 * when the drag/drop component itself is not showing.
	 *
	 * @return					visible reference component for this component.
	 */
	public Component getVisibleReferenceComponent();


}
