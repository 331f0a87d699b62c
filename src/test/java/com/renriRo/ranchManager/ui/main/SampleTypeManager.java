package com.renriRo.ranchManager.ui.main;

import com.renriRo.ranchManager.data.model.Entity;
import com.renriRo.ranchManager.data.model.ParentEntity;
import com.renriRo.ranchManager.data.model.PresentationDetails;
import com.renriRo.ranchManager.data.model.RanchManagerPresentationDetails;
import com.renriRo.ranchManager.ui.main.moduleSupport.CategoryExtension;
import com.renriRo.ranchManager.ui.main.moduleSupport.EditorExtension;
import com.renriRo.ranchManager.utils.SortedVector;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;

/** Type manager of the tests' sample category: a tab titled "Sample" with an empty panel. */
public class SampleTypeManager implements com.renriRo.ranchManager.data.model.EntityTypeManager
{
	public String getAttributeName(int attributeID) { return "name"; }
	public int getAttributeType(int attributeID) { return 0; }
	public SortedVector getAvailableAttributes() { return new SortedVector(); }
	public void filterDataCategory(Enumeration selectedCategories) {}
	public void validateEntity(Entity targetEntity) {}
	public void validateEntityAddition(Entity targetEntity) {}
	public void validateEntityRemoval(Entity targetEntity) {}
	public void postUpdateEntity(Entity oldEntity, Entity newEntity) {}
	public void postDeleteEntity(Entity targetEntity) {}
	public void postAddEntity(Entity targetEntity) {}
	public long getPresentationDetailsVersion() { return 1; }
	public boolean supportsCalendarEvents() { return false; }
	public EditorExtension[] getEditorExtensions(String viewMode) { return new EditorExtension[0]; }
	public CategoryExtension[] getCategoryExtensions(String viewMode) { return new CategoryExtension[0]; }
	public void entityPreCreated(ParentEntity parentEntity) {}
	public String getTypeString() { return "Sample"; }
	public int getEntityCacheSize() { return 0; }
	public long getEntityTimeoutInterval() { return 0; }
	public PresentationDetails getPresentationDetails() { return m_presentationDetails; }
	public void setPresentationDetails(PresentationDetails details) { m_presentationDetails = details; }
	public PresentationDetails instantiatePresentationDetails() { return new Details(); }
	public long getVersion() { return 1; }
	public boolean isCacheAllEnabled() { return true; }
	public void updateDisplayName(ParentEntity targetEntity, String displayName) {}
	public void forceDelete(String entityId) {}
	public void appendImageNames(Vector<String> images) {}
	public void appendMissingImageNames(Vector<String> images) {}
	public String getEntityXMLTag() { return "Sample"; }

	private PresentationDetails m_presentationDetails;

	public static class Details extends RanchManagerPresentationDetails
	{
		public String getTitle() { return "Sample"; }
		public boolean saveOrCancel(boolean forceSave) { return true; }
		public CategoryPanel getComponent()
		{
			return new CategoryPanel() {
				public void showEditor() {}
				public void showEditor(ViewIdentifier view) {}
				public void showView(ViewIdentifier view) {}
				public JComponent getView(ViewIdentifier view) { return this; }
				public void cleanUI() {}
			};
		}
	}
}
