package com.renriRo.ranchManager.ui.sheep.eventEditor;

import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.model.Entity;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.sheep.AnimalEvent;
import com.renriRo.ranchManager.ui.sheep.UIConstants;
import com.renriRo.ranchManager.ui.widgets.DateEntryField;
import com.renriRo.ranchManager.utils.SortedVector;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Edits a sheep event's date and description; the editors of the other events add their own
 * fields below. An event names its editor class (AnimalEvent.getEditorClassName), which the
 * animal editor loads by name. setEvent shows an event, saveEvent writes the fields into it.
 */
public class AnimalEventEditor extends JPanel
{
	public AnimalEventEditor()
	{
		// Rows are laid out on a two-column grid: the label in column 0 and the field in column 1.
		super(new GridBagLayout());
		addRow("S_EVENT_DATE_LABEL", m_dateValue);
		addRow("S_DESCRIPTION_LABEL", m_descriptionValue);
	}

	public void setEvent(AnimalEvent event)
	{
		m_event = event;
		m_dateValue.setDate(event.getEventDate());
		m_descriptionValue.setText(event.getDescription());
	}

	public AnimalEvent getEvent()
	{
		return m_event;
	}

	/**
	 * The date as entered, before it is saved into the event.
	 */
	public Date getDateValue()
	{
		return m_dateValue.getDate();
	}

	public void saveEvent()
	{
		// setEvent must come first, because m_event is null until an event is shown.
		m_event.setEventDate(m_dateValue.getDate());
		m_event.setDescription(m_descriptionValue.getText());
	}

	/**
	 * Adds a row of the label the key names and the field.
	 */
	protected void addRow(String labelKey, JComponent field)
	{
		GridBagConstraints gc = new GridBagConstraints();
		// Each row takes the next grid row. Rows that subclasses add in their constructors land
		// below date and description, since this constructor runs first.
		gc.gridy = m_rows++;
		gc.insets = new Insets(2, 5, 2, 5);
		gc.anchor = GridBagConstraints.WEST;
		add(new JLabel(UIConstants.loadString(labelKey)), gc);
		gc.gridx = 1;
		// Only the field column takes extra width, so labels keep their size and fields stretch.
		gc.weightx = 1.0;
		gc.fill = GridBagConstraints.HORIZONTAL;
		add(field, gc);
	}

	/**
	 * A choice of the entities of the category, by name, with an empty first choice for none.
	 */
	public static JComboBox createEntityBox(String categoryId)
	{
		DataCategory category = RanchManagerDataModel.getInstance().retrieveDataCategory(categoryId);
		SortedVector entities = new SortedVector();
		for (Enumeration ids = category.getEntityIds(); ids.hasMoreElements(); )
			entities.addSortedElement(new EntityChoice(category.loadEntity((String)ids.nextElement())));
		Vector choices = new Vector(entities);
		// The empty choice is inserted after sorting, so it always stays first, at index 0.
		choices.insertElementAt(new EntityChoice(null), 0);
		JComboBox box = new JComboBox(choices);
		return box;
	}

	/**
	 * Selects the entity of the id in a box of createEntityBox, or the empty choice.
	 */
	public static void selectEntity(JComboBox box, String entityId)
	{
		for (int idx = 0; idx < box.getItemCount(); idx++)
		{
			// The empty choice's id is "-1". A null id or one not in the box matches nothing and
			// falls through to index 0.
			if (((EntityChoice)box.getItemAt(idx)).getId().equals(entityId))
			{
				box.setSelectedIndex(idx);
				return;
			}
		}
		box.setSelectedIndex(0);
	}

	/**
	 * The id of the entity chosen in a box of createEntityBox, "-1" for none.
	 */
	public static String getSelectedId(JComboBox box)
	{
		// The box must come from createEntityBox and have a selection.
		return ((EntityChoice)box.getSelectedItem()).getId();
	}

	/**
	 * An entity in a choice, shown by its display name.
	 */
	public static class EntityChoice
	{
		public EntityChoice(Entity entity)
		{
			m_entity = entity;
		}

		public Entity getEntity()
		{
			return m_entity;
		}

		String getId()
		{
			// "-1" is the id for no entity. It is the same value the events store for none.
			return m_entity == null ? "-1" : m_entity.getUniqueId();
		}

		public String toString()
		{
			return m_entity == null ? "" : m_entity.getDisplayName();
		}

		private Entity m_entity;
	}

	protected AnimalEvent m_event = null;
	protected DateEntryField m_dateValue = new DateEntryField();
	protected JTextField m_descriptionValue = new JTextField(20);
	private int m_rows = 0;
}
