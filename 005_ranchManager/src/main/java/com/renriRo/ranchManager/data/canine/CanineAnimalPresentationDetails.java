package com.renriRo.ranchManager.data.canine;

import com.renriRo.ranchManager.data.model.ChangeHistory;
import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.FieldFormatValue;
import com.renriRo.ranchManager.data.model.LabelFormat;
import com.renriRo.ranchManager.data.model.PresentationDetails;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;
import com.renriRo.ranchManager.ui.canine.CanineAnimalPanel;
import com.renriRo.ranchManager.ui.canine.UIConstants;
import com.renriRo.ranchManager.ui.main.CategoryPanel;
import com.renriRo.ranchManager.utils.SortedVector;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JPanel;

/**
 * Presentation details for the dogs category: the category panel, its title and icon, the lists
 * the editor offers (colours and kinds of id, by LIST_* key), the pedigree label format and the
 * persisted change history.
 *
 * Binary layout: the change history, int list count and for each list its UTF key, int value
 * count and UTF values, then the pedigree label format.
 */
public class CanineAnimalPresentationDetails implements PresentationDetails
{
	/** Keys of the lists. */
	public static final String LIST_COLORS = "S_COLOR_LABEL";
	public static final String LIST_ID_TYPES = "S_ID_TYPE_LABEL";

	public CanineAnimalPresentationDetails()
	{
		m_changeHistory = new ChangeHistory();
		// Each list starts from a comma-separated resource string, split into values and kept
		// sorted.
		m_listData.put(LIST_COLORS, defaultList("S_DEFAULT_COLORS"));
		m_listData.put(LIST_ID_TYPES, defaultList("S_DEFAULT_ID_TYPES"));
		// A new pedigree format holds one field, at position 0, showing the id label.
		m_pedigreeLabelFormat.appendValue(new FieldFormatValue(m_pedigreeLabelFormat, 0, UIConstants.loadString("S_DISPLAY_ID_LABEL")));
	}

	private static SortedVector defaultList(String key)
	{
		SortedVector list = new SortedVector();
		// Tokens are trimmed, so "A, B" gives "A" and "B". StringTokenizer skips empty tokens, so
		// ",," adds nothing.
		for (StringTokenizer values = new StringTokenizer(UIConstants.loadString(key), ","); values.hasMoreTokens(); )
			list.addSortedElement(values.nextToken().trim());
		return list;
	}

	/**
	 * The values of the list with the key.
	 */
	public SortedVector getListData(String key)
	{
		// Null for a key that has no list.
		return (SortedVector)m_listData.get(key);
	}

	/**
	 * A copy of every list, by key, to be edited and handed back through updateListData.
	 */
	public Hashtable getListDataCopy()
	{
		Hashtable copy = new Hashtable();
		// Each list is copied into a new vector, so edits to the copy leave the stored lists alone
		// until updateListData.
		for (Enumeration keys = m_listData.keys(); keys.hasMoreElements(); )
		{
			String key = (String)keys.nextElement();
			SortedVector values = new SortedVector();
			values.addSortedElements((Vector)m_listData.get(key));
			copy.put(key, values);
		}
		return copy;
	}

	public void updateListData(String key, SortedVector values)
	{
		// Stores the given vector itself and marks the details dirty so the change gets saved.
		m_listData.put(key, values);
		m_isDirty = true;
	}

	/**
	 * The format of the dogs' labels in the pedigrees; it starts with the dog's id.
	 */
	public LabelFormat getPedigreeLabelFormat()
	{
		return m_pedigreeLabelFormat;
	}

	public void setPedigreeLabelFormat(LabelFormat format)
	{
		m_pedigreeLabelFormat = format;
		m_isDirty = true;
	}

	public void convertFromPrevious(PresentationDetails previousVersion)
	{
		// Nothing is taken over from the previous version; only a fresh change history is created.
		m_changeHistory = new ChangeHistory();
	}

	public boolean hasSynchChanges(long synchStamp, String targetDevice)
	{
		// Never reports changes, so the lists and formats are never sent during a synch.
		return false;
	}

	public boolean isDirty()
	{
		return m_isDirty;
	}

	public String getTitle()
	{
		return UIConstants.loadString("S_CANINE_TITLE");
	}

	/**
	 * The category panel, created on first request and reused after that.
	 */
	public CategoryPanel getComponent()
	{
		if (m_panel == null)
		{
			m_panel = new CanineAnimalPanel();
		}
		return m_panel;
	}

	public boolean isTab()
	{
		return false;
	}

	public Icon getIcon()
	{
		return UIConstants.loadImage("I_CANINE");
	}

	public void readObject(DataStream file) throws IOException
	{
		// The read order must match writeObject: change history, lists, then pedigree format.
		m_changeHistory = new ChangeHistory();
		m_changeHistory.readObject(file);
		// Replaces the defaults from the constructor, so a list missing from the stream is missing
		// afterwards and getListData returns null for it.
		m_listData = new Hashtable();
		// A count of 0 or less reads no lists.
		for (int count = file.readInt(); count > 0; count--)
		{
			String key = file.readUTF();
			SortedVector values = new SortedVector();
			for (int valueCount = file.readInt(); valueCount > 0; valueCount--)
				values.addSortedElement(file.readUTF());
			m_listData.put(key, values);
		}
		m_pedigreeLabelFormat = new LabelFormat();
		m_pedigreeLabelFormat.readObject(file);
		// The state now matches the stream, so it is clean.
		m_isDirty = false;
	}

	public void writeObject(DataStream file) throws IOException
	{
		m_changeHistory.writeObject(file);
		file.writeInt(m_listData.size());
		// Keys come out in Hashtable order; readObject takes them by key, so the order does not
		// matter.
		for (Enumeration keys = m_listData.keys(); keys.hasMoreElements(); )
		{
			String key = (String)keys.nextElement();
			Vector values = (Vector)m_listData.get(key);
			file.writeUTF(key);
			file.writeInt(values.size());
			for (int idx = 0; idx < values.size(); idx++)
				file.writeUTF((String)values.get(idx));
		}
		m_pedigreeLabelFormat.writeObject(file);
		m_isDirty = false;
	}

	public boolean saveOrCancel(boolean forceSave)
	{
		// Without a panel there is nothing to save or cancel, so this succeeds.
		return m_panel == null || m_panel.saveOrCancel(forceSave);
	}

	public Vector getToolBar()
	{
		return m_panel == null ? null : m_panel.getToolBar();
	}

	public Vector getSubNavActions()
	{
		return m_panel == null ? null : m_panel.getSubNavActions();
	}

	/**
	 * The panel's options, as the frame's Options menu.
	 */
	public Vector getOptionActions()
	{
		return m_panel == null ? null : m_panel.getOptionActions();
	}

	public JPanel getStatusBar()
	{
		return m_panel == null ? null : m_panel.getStatusBar();
	}

	public String getHelpID()
	{
		return "top";
	}

	/** The lists and formats stay on the device; the XML carries none. */
	public void writeXML(RMXMLFile file) throws IOException
	{
		file.writeStartToken("CanineAnimalPresentationDetails");
		file.writeEndToken("CanineAnimalPresentationDetails");
	}

	public void readXML(RMXMLFile file) throws IOException
	{
		// Skips the element's contents, so the lists and the pedigree format keep their current
		// values.
		file.readThrough("CanineAnimalPresentationDetails");
		m_changeHistory = new ChangeHistory();
	}

	public void readXML(String data)
	{
	}

	public boolean processChangesXML(RMXMLFile file, String incomingDevice, String incomingObjectId) throws IOException
	{
		// Only consumes the element; there are no changes to apply.
		file.readThrough("CanineAnimalPresentationDetails");
		return true;
	}

	public boolean writeChangesXML(RMXMLFile file, long synchStamp, String targetDevice) throws IOException
	{
		writeXML(file);
		return true;
	}

	public ChangeHistory getChangeHistory()
	{
		return m_changeHistory;
	}

	private CanineAnimalPanel m_panel = null;
	private ChangeHistory m_changeHistory = null;
	private Hashtable m_listData = new Hashtable();
	private LabelFormat m_pedigreeLabelFormat = new LabelFormat();
	private boolean m_isDirty = false;
}
